// Stand-in for de.mrapp's tab switcher: told of the switcher's visibility, selection, adds and removals.
package de.mrapp.android.tabswitcher;

public interface TabSwitcherListener {

    void onSwitcherShown(TabSwitcher tabSwitcher);

    void onSwitcherHidden(TabSwitcher tabSwitcher);

    void onSelectionChanged(TabSwitcher tabSwitcher, int selectedTabIndex, Tab selectedTab);

    void onTabAdded(TabSwitcher tabSwitcher, int index, Tab tab, Animation animation);

    void onTabRemoved(TabSwitcher tabSwitcher, int index, Tab tab, Animation animation);

    void onAllTabsRemoved(TabSwitcher tabSwitcher, Tab[] tabs, Animation animation);
}
