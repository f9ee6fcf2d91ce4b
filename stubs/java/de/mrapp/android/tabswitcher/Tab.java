// Stand-in for de.mrapp's tab switcher: one tab (title and parameters).
package de.mrapp.android.tabswitcher;

import android.os.Bundle;

public class Tab {

    private final CharSequence title;
    private Bundle parameters;

    public Tab(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public Bundle getParameters() {
        return parameters;
    }
}
