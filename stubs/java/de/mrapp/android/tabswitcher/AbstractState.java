// Stand-in for de.mrapp's tab switcher: base of a decorator's per-tab state.
package de.mrapp.android.tabswitcher;

import android.os.Bundle;

public abstract class AbstractState {

    private final Tab tab;

    public AbstractState(Tab tab) {
        this.tab = tab;
    }

    public final Tab getTab() {
        return tab;
    }

    public void saveInstanceState(Bundle outState) {
    }

    public void restoreInstanceState(Bundle savedInstanceState) {
    }
}
