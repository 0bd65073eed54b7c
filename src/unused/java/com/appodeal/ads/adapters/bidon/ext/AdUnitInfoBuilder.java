/*
 * Fills a JSON object builder with one ad unit's result: network name, load state, whether it bid
 * by RTB, fill latency and parsed credentials. Any exception stops the filling at that point and
 * still returns Unit, so the fields written so far are kept.
 */
package com.appodeal.ads.adapters.bidon.ext;

import com.appodeal.ads.ext.JsonObjectBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bidon.sdk.ads.AdUnitInfo;
import org.bidon.sdk.stats.models.BidType;
import org.json.JSONObject;

import unnamed.ObjectEqualityUtils;

public final class AdUnitInfoBuilder implements Function1 {

    public final AdUnitInfo adUnit;

    public AdUnitInfoBuilder(AdUnitInfo adUnit) {
        this.adUnit = adUnit;
    }

    @Override
    public final Object invoke(Object object) {
        try {
            Long latency = null;
            ((JsonObjectBuilder)object).hasValue("network_name", this.adUnit.getDemandId());
            ((JsonObjectBuilder)object).hasValue("ad_load_state", this.adUnit.getStatus());
            ((JsonObjectBuilder)object).hasValue("bidding", ObjectEqualityUtils.areEqual(this.adUnit.getBidType(), BidType.RTB.getCode()));
            Long latStart = this.adUnit.getFillStartTs();
            Long latEnd = this.adUnit.getFillFinishTs();
            // Latency is the fill duration divided by 1000 and truncated; for example, start 1000
            // and finish 3500 give 2500 / 1000 = 2. If either timestamp is missing, latency is
            // written as null.
            if(latStart != null && latEnd != null) {
                latency = Long.valueOf((latEnd - latStart) / 1000);
            }

            ((JsonObjectBuilder)object).hasValue("latency", latency);
            String rawCredentials = this.adUnit.getExt();

            ((JsonObjectBuilder)object).hasObject("credentials", new JSONObject(rawCredentials == null || rawCredentials.length() == 0 ? "{}" : rawCredentials));
            return Unit.INSTANCE;
        }
        catch(Throwable unused_ex) {
            return Unit.INSTANCE;
        }
    }
}
