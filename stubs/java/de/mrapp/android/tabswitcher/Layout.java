// Stand-in for de.mrapp's tab switcher: the layout it uses.
package de.mrapp.android.tabswitcher;

public enum Layout {
    PHONE,
    TABLET
}
