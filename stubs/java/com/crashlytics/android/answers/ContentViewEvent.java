// Stand-in for Crashlytics Answers' ContentViewEvent: chainable setters that keep nothing.
package com.crashlytics.android.answers;

/**
 * Each put method drops its value and returns this, so nothing set on the event is kept for
 * logContentView.
 */
public class ContentViewEvent {

    public ContentViewEvent putContentName(String name) {
        return this;
    }

    public ContentViewEvent putContentType(String type) {
        return this;
    }

    public ContentViewEvent putContentId(String id) {
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, Number value) {
        return this;
    }

    public ContentViewEvent putCustomAttribute(String key, String value) {
        return this;
    }
}
