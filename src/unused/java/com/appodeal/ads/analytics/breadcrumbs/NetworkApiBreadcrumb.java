/*
 * A breadcrumb filed under the fixed key "Network API". It records a request string and, when an
 * ad type is given, that type's display name.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import com.appodeal.ads.modules.common.internal.adtype.AdType;

import java.util.Map;

import unnamed.BuildableMap;

public final class NetworkApiBreadcrumb implements Breadcrumb {

    public final String request;
    public final AdType adType;

    /**
     * Arguments come in the order adType, request, the reverse of the field declarations.
     */
    public NetworkApiBreadcrumb(AdType adType, String request) {
        this.request = request;
        this.adType = adType;
    }

    @Override
    public final Map toMap() {
        BuildableMap map = new BuildableMap<>();
        map.put("Request", request);
        AdType adType = this.adType;
        // A null ad type omits the "Ad type" entry, while the "Request" entry is written on every
        // call.
        if (adType != null) {
            map.put("Ad type", adType.getDisplayName());
        }
        return map.build();
    }

    @Override
    public final String getKey() {
        return "Network API";
    }

}
