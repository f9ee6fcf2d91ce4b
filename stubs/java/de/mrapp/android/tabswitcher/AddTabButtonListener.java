// Stand-in for de.mrapp's tab switcher: the switcher's own add-tab button was pressed.
package de.mrapp.android.tabswitcher;

public interface AddTabButtonListener {

    void onAddTab(TabSwitcher tabSwitcher);
}
