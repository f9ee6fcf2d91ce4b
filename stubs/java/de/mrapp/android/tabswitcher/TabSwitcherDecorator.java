// Stand-in for de.mrapp's tab switcher: makes and fills the view of each tab.
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TabSwitcherDecorator {

    public abstract View onInflateView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onShowTab(Context context, TabSwitcher tabSwitcher, View view, Tab tab, int index,
                                   int viewType, Bundle savedInstanceState);

    public int getViewType(Tab tab, int index) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public void onSaveInstanceState(View view, Tab tab, int index, int viewType, Bundle outState) {
    }
}
