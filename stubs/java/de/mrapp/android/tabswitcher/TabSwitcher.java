// Stand-in for de.mrapp's TabSwitcher: keeps one view per tab (made once by the decorator) and shows the
// selected one; while the switcher is shown, a toolbar and a list of the tabs (tap one to select it, or
// add one) cover it. Listeners hear of adds, removals, selection and the switcher's visibility.
package de.mrapp.android.tabswitcher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabSwitcher extends FrameLayout {

    private final List<Tab> tabs = new ArrayList<>();
    private final Map<Tab, View> views = new HashMap<>();
    private final Map<Tab, Bundle> savedStates = new HashMap<>();
    private final List<TabSwitcherListener> listeners = new ArrayList<>();
    private final List<DragGesture> dragGestures = new ArrayList<>();
    private final FrameLayout content;
    private final LinearLayout overview;
    private final LinearLayout tabList;
    private final Toolbar toolbar;
    private final TextView countButton;
    private TabSwitcherDecorator decorator;
    private AddTabButtonListener addTabButtonListener;
    private Tab selectedTab;
    private boolean switcherShown;
    private boolean toolbarsShown;
    private boolean clearSavedStatesWhenRemovingTabs = true;

    public TabSwitcher(Context context) {
        this(context, null);
    }

    public TabSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        overview = new LinearLayout(context);
        overview.setOrientation(LinearLayout.VERTICAL);
        overview.setBackgroundColor(Color.DKGRAY);
        overview.setVisibility(GONE);
        toolbar = new Toolbar(context);
        countButton = new TextView(context);
        countButton.setGravity(Gravity.CENTER);
        countButton.setTextColor(Color.WHITE);
        countButton.setPadding(24, 0, 24, 0);
        toolbar.addView(countButton, new Toolbar.LayoutParams(Gravity.END));
        overview.addView(toolbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        tabList = new LinearLayout(context);
        tabList.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(tabList);
        overview.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setupWithMenu(TabSwitcher tabSwitcher, OnClickListener listener) {
        tabSwitcher.countButton.setText(String.valueOf(tabSwitcher.getCount()));
        tabSwitcher.countButton.setOnClickListener(listener);
    }

    public void setDecorator(TabSwitcherDecorator decorator) {
        this.decorator = decorator;
    }

    public void addListener(TabSwitcherListener listener) {
        listeners.add(listener);
    }

    public void clearSavedStatesWhenRemovingTabs(boolean clear) {
        clearSavedStatesWhenRemovingTabs = clear;
    }

    public void showToolbars(boolean show) {
        toolbarsShown = show;
        toolbar.setVisibility(show ? VISIBLE : GONE);
    }

    public Toolbar[] getToolbars() {
        return toolbarsShown ? new Toolbar[] {toolbar} : null;
    }

    public void inflateToolbarMenu(int resourceId, Toolbar.OnMenuItemClickListener listener) {
        toolbar.getMenu().clear();
        toolbar.inflateMenu(resourceId);
        toolbar.setOnMenuItemClickListener(listener);
    }

    public void setToolbarNavigationIcon(int resourceId, OnClickListener listener) {
        toolbar.setNavigationIcon(resourceId);
        toolbar.setNavigationOnClickListener(listener);
    }

    public void showAddTabButton(AddTabButtonListener listener) {
        addTabButtonListener = listener;
        refreshOverview();
    }

    /**
     * The gestures are only stored here and this stub never reacts to a swipe or drag, unlike the
     * library, where added drag gestures let the user switch tabs or show the switcher by
     * dragging.
     */
    public void addDragGesture(DragGesture dragGesture) {
        dragGestures.add(dragGesture);
    }

    /**
     * Empty in this stub, and no preview listener is ever kept or asked, unlike the library, which
     * asks its preview listeners before it draws a tab's preview.
     */
    public void removeTabPreviewListener(TabPreviewListener listener) {
    }

    public Layout getLayout() {
        return getResources().getConfiguration().smallestScreenWidthDp >= 600 ? Layout.TABLET : Layout.PHONE;
    }

    public int getCount() {
        return tabs.size();
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    public boolean isSwitcherShown() {
        return switcherShown;
    }

    public void toggleSwitcherVisibility() {
        setSwitcherShown(!switcherShown);
    }

    public void addTab(Tab tab) {
        addTab(tab, getCount());
    }

    public void addTab(Tab tab, int index) {
        // This stub never animates: it passes an empty Animation only so that listeners get one,
        // while the library plays the given animation when a tab is added or removed.
        addTab(tab, index, new Animation() {
        });
    }

    /** The added tab becomes the selected one and the switcher is hidden. */
    public void addTab(Tab tab, int index, Animation animation) {
        insert(tab, index, animation);
        select(tab);
        setSwitcherShown(false);
    }

    /** Adds the tabs from the index on; the first becomes selected when none is. */
    public void addAllTabs(Tab[] added, int index) {
        Animation animation = new Animation() {
        };
        for (int i = 0; i < added.length; i++) {
            insert(added[i], Math.min(index + i, tabs.size()), animation);
        }
        if (selectedTab == null && added.length > 0) {
            select(added[0]);
        }
        refreshOverview();
    }

    public void removeTab(Tab tab) {
        int index = tabs.indexOf(tab);
        if (index < 0) {
            return;
        }
        Animation animation = new Animation() {
        };
        tabs.remove(index);
        View view = views.remove(tab);
        if (clearSavedStatesWhenRemovingTabs) {
            savedStates.remove(tab);
        }
        if (tab == selectedTab) {
            content.removeView(view);
            selectedTab = null;
            if (!tabs.isEmpty()) {
                select(tabs.get(Math.max(0, index - 1)));
            }
        }
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onTabRemoved(this, index, tab, animation);
        }
        if (tabs.isEmpty()) {
            setSwitcherShown(true);
        }
        refreshOverview();
    }

    public void clear() {
        Tab[] removed = tabs.toArray(new Tab[0]);
        tabs.clear();
        views.clear();
        if (clearSavedStatesWhenRemovingTabs) {
            savedStates.clear();
        }
        content.removeAllViews();
        selectedTab = null;
        Animation animation = new Animation() {
        };
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onAllTabsRemoved(this, removed, animation);
        }
        setSwitcherShown(true);
        refreshOverview();
    }

    public void clearSavedState(Tab tab) {
        savedStates.remove(tab);
    }

    private void insert(Tab tab, int index, Animation animation) {
        tabs.add(index, tab);
        // Each tab's view is inflated once here and kept until the tab is removed; the view type
        // is asked, but no view is ever reused, unlike the library, which recycles views by type.
        View view = decorator.onInflateView(LayoutInflater.from(getContext()), content,
                decorator.getViewType(tab, index));
        views.put(tab, view);
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onTabAdded(this, index, tab, animation);
        }
    }

    /** Detaches the selected tab's view (saving its state) and attaches and shows the given tab's. */
    private void select(Tab tab) {
        if (selectedTab != null && selectedTab != tab) {
            View old = views.get(selectedTab);
            int oldIndex = tabs.indexOf(selectedTab);
            Bundle outState = new Bundle();
            decorator.onSaveInstanceState(old, selectedTab, oldIndex, decorator.getViewType(selectedTab, oldIndex),
                    outState);
            savedStates.put(selectedTab, outState);
            content.removeView(old);
        }
        View view = views.get(tab);
        int index = tabs.indexOf(tab);
        if (view.getParent() == null) {
            content.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        selectedTab = tab;
        decorator.onShowTab(getContext(), this, view, tab, index, decorator.getViewType(tab, index),
                savedStates.get(tab));
        for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
            listener.onSelectionChanged(this, index, tab);
        }
    }

    private void setSwitcherShown(boolean shown) {
        boolean changed = switcherShown != shown;
        switcherShown = shown;
        refreshOverview();
        overview.setVisibility(shown ? VISIBLE : GONE);
        content.setVisibility(shown ? INVISIBLE : VISIBLE);
        if (changed) {
            for (TabSwitcherListener listener : new ArrayList<>(listeners)) {
                if (shown) {
                    listener.onSwitcherShown(this);
                } else {
                    listener.onSwitcherHidden(this);
                }
            }
        }
    }

    /** One row per tab (tap: select it and hide the switcher), then the add-tab button if shown. */
    private void refreshOverview() {
        // Rebuilt on each change as plain title rows, where the library draws previews of the tabs
        // themselves.
        tabList.removeAllViews();
        for (final Tab tab : tabs) {
            TextView row = new TextView(getContext());
            row.setText(tab.getTitle());
            row.setTextColor(tab == selectedTab ? Color.YELLOW : Color.WHITE);
            row.setPadding(32, 32, 32, 32);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab);
                    setSwitcherShown(false);
                }
            });
            tabList.addView(row);
        }
        if (addTabButtonListener != null) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextColor(Color.WHITE);
            add.setPadding(32, 32, 32, 32);
            add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTabButtonListener.onAddTab(TabSwitcher.this);
                }
            });
            tabList.addView(add);
        }
    }
}
