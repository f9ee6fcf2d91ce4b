// Stand-in for de.mrapp's tab switcher: the animation a tab is added or removed with (not played here).
package de.mrapp.android.tabswitcher;

public abstract class Animation {

    protected Animation() {
    }
}
