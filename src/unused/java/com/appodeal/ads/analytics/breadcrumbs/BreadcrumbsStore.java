/*
 * Owns a task scope, built from a fresh job and a shared dispatcher, in which breadcrumb
 * coroutines are launched. It also owns a state holder created with EmptyState as its first value.
 */
package com.appodeal.ads.analytics.breadcrumbs;

import kotlin.coroutines.CoroutineContext;

import unnamed.DispatcherHolder;
import unnamed.EmptyState;
import unnamed.JobProvider;
import unnamed.StateHolder;
import unnamed.StateHolders;
import unnamed.TaskScope;

public final class BreadcrumbsStore {

    public final TaskScope scope;
    public final StateHolder state;

    public BreadcrumbsStore() {
        this.scope = kotlinx.coroutines.d.a(CoroutineContext.a.a_2.c(JobProvider.newJob(), DispatcherHolder.dispatcher));
        this.state = StateHolders.create(EmptyState.instance);
    }

}
