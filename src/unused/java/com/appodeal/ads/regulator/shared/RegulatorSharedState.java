/*
 * One static LazyValue, wrapping a LazyProvider, shared process-wide.
 */
package com.appodeal.ads.regulator.shared;

import unnamed.LazyProvider;
import unnamed.LazyValue;

public abstract class RegulatorSharedState {
    public static final LazyValue changes = new LazyValue(new LazyProvider(3));
}
