// Stand-in for de.mrapp's tab switcher: asked before a tab's preview is drawn.
package de.mrapp.android.tabswitcher;

public interface TabPreviewListener {

    boolean onLoadTabPreview(TabSwitcher tabSwitcher, Tab tab);
}
