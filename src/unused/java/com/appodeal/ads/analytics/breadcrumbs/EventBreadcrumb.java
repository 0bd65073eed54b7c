/*
 * A breadcrumb filed under a key chosen by the caller. Its map always holds the event under
 * "Event" and adds "Message" only when a message is given.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import java.util.Map;

import unnamed.BuildableMap;

public final class EventBreadcrumb implements Breadcrumb {

    public final String key;
    public final String event;
    public final String message;

    public EventBreadcrumb(String key, String event, String message) {
        this.key = key;
        this.event = event;
        this.message = message;
    }

    @Override
    public final Map toMap() {
        BuildableMap map = new BuildableMap<>();
        map.put("Event", event);
        String str = message;
        // A null message leaves the key out of the map instead of mapping it to null; for example,
        // a message of null with event "click" yields only Event.
        if (str != null) {
            map.put("Message", str);
        }
        return map.build();
    }

    @Override
    public final String getKey() {
        return key;
    }
}
