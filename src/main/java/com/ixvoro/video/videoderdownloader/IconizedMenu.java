package com.ixvoro.video.videoderdownloader;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.View;

/**
 * The "more" popup menu anchored to a view. The support PopupMenu already has every member the
 * callers use: getMenuInflater(), getMenu(), show() and setOnMenuItemClickListener with the nested
 * OnMenuItemClickListener (reached here as IconizedMenu.OnMenuItemClickListener).
 */
public class IconizedMenu extends PopupMenu {

    public IconizedMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
