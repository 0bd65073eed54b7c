/*
 * A breadcrumb filed under the fixed key "Navigation" whose map pairs "State" and "Screen" with
 * its two strings.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import java.util.Map;

import kotlin.Pair;

import unnamed.MapUtil;

public final class NavigationBreadcrumb implements Breadcrumb {

    public final String state;
    public final String screen;

    public NavigationBreadcrumb(String state, String screen) {
        this.state = state;
        this.screen = screen;
    }

    @Override
    public final Map toMap() {
        // Both entries are written on every call; neither field is checked for null here.
        return MapUtil.mapOf(new Pair("State", state), new Pair("Screen", screen));
    }

    @Override
    public final String getKey() {
        return "Navigation";
    }

}
