// Stand-in for de.mrapp's tab switcher: a decorator that keeps one state object per tab.
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public abstract class StatefulTabSwitcherDecorator<S> extends TabSwitcherDecorator {

    private final Map<Tab, S> states = new HashMap<>();

    protected abstract S onCreateState(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index,
                                       int viewType, Bundle savedInstanceState);

    protected void onClearState(S state) {
    }

    protected void onSaveInstanceState(View view, Tab tab, int index, int viewType, S state, Bundle outState) {
    }

    public abstract void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index,
                                   int viewType, S state, Bundle savedInstanceState);

    public final S getState(Tab tab) {
        return states.get(tab);
    }

    public final void clearState(Tab tab) {
        S state = states.remove(tab);
        if (state != null) {
            onClearState(state);
        }
    }

    @Override
    public final void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index,
                                int viewType, Bundle savedInstanceState) {
        S state = states.get(tab);
        if (state == null) {
            state = onCreateState(context, tabSwitcher, view, tab, index, viewType, savedInstanceState);
            if (state != null) {
                states.put(tab, state);
            }
        }
        onShowTab(context, tabSwitcher, view, tab, index, viewType, state, savedInstanceState);
    }

    @Override
    public final void onSaveInstanceState(View view, Tab tab, int index, int viewType, Bundle outState) {
        onSaveInstanceState(view, tab, index, viewType, states.get(tab), outState);
    }
}
