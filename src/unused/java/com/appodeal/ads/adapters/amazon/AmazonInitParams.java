/*
 * Holds the app key used for initialization; for example, appKey "abc" prints as
 * AmazonInitParams(appKey='abc').
 */
package com.appodeal.ads.adapters.amazon;

import com.appodeal.ads.InitializeParams;

import unnamed.StringTemplates;

public final class AmazonInitParams implements InitializeParams {
    public final String appKey;

    public AmazonInitParams(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final String toString() {
        return StringTemplates.concat("AmazonInitParams(appKey='", this.appKey, "')");
    }
}
