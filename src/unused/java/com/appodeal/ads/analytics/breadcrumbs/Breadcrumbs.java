/*
 * Single shared entry point for recording breadcrumbs. Add hands the supplied function to a
 * BreadcrumbsStoreCoroutine, which is launched in the scope of the one store this instance owns.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import kotlin.jvm.functions.Function0;

import unnamed.CoroutineLaunchers;

public final class Breadcrumbs {

    public static final Breadcrumbs instance = new Breadcrumbs();
    public final BreadcrumbsStore store = new BreadcrumbsStore();

    public final void add(Function0 function0) {
        BreadcrumbsStore breadcrumbsStore = this.store;
        CoroutineLaunchers.launch(breadcrumbsStore.scope, null, null, new BreadcrumbsStoreCoroutine(breadcrumbsStore, function0, null, 0), 3);
    }
}
