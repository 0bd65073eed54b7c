/*
 * Either builds JSON for an auction's waterfall or serializes a list, depending on kind. With kind
 * 0 the source is an AuctionInfo. The earliest fill start and the latest fill finish across its ad
 * units give the waterfall latency, which is written together with the configuration uid and a
 * network_responses array from AdUnitsBuilder. Any other kind hands the source list and the array
 * builder to BidonSerializer.b and returns its result.
 */
package com.appodeal.ads.adapters.bidon.ext;

import com.appodeal.ads.ext.JsonObjectBuilder;
import com.appodeal.ads.ext.JsonObjectBuilderKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bidon.sdk.ads.AdUnitInfo;
import org.bidon.sdk.ads.AuctionInfo;
import org.bidon.sdk.utils.json.JsonArrayBuilder;
import org.bidon.sdk.utils.serializer.BidonSerializer;

import unnamed.ListUtils;

public final class WaterfallInfoBuilder implements Function1 {

    public final Object source;
    public final int kind;

    public WaterfallInfoBuilder(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object object) {
        switch(this.kind) {
            case 0:
                AuctionInfo auctionInfo = (AuctionInfo)this.source;
                JsonObjectBuilder waterfallInfo = (JsonObjectBuilder)object;
                try {
                    Long latency = null;
                    Long startTs = null;
                    Iterable adUnits = auctionInfo.getAdUnits();
                    Long finishTs = null;
                    if(adUnits != null) {
                        // Only units with a finish timestamp count. Their maximum is the
                        // waterfall's end, or null if no unit has one.
                        Collection fillFinishTs = new ArrayList();
                        Iterator iterator = adUnits.iterator();
                        while(iterator.hasNext()) {
                            Object adUnitInfo = iterator.next();
                            Object adUnitTs = ((AdUnitInfo)adUnitInfo).getFillFinishTs();
                            if(adUnitTs != null) {
                                fillFinishTs.add(adUnitTs);
                            }
                        }
                        finishTs = (Long) ListUtils.maxOrNull(fillFinishTs);
                    }

                    Iterable adUnits2 = auctionInfo.getAdUnits();
                    if(adUnits2 != null) {
                        // A second pass over the ad units takes the minimum start timestamp as the
                        // waterfall's beginning.
                        Collection fillStartTs = new ArrayList();
                        Iterator iterator2 = adUnits2.iterator();
                        while(iterator2.hasNext()) {
                            Object adUnitInfo2 = iterator2.next();
                            Object adUnitTs2 = ((AdUnitInfo)adUnitInfo2).getFillStartTs();
                            if(adUnitTs2 != null) {
                                fillStartTs.add(adUnitTs2);
                            }
                        }
                        startTs = (Long) ListUtils.minOrNull(fillStartTs);
                    }

                    waterfallInfo.hasValue("waterfall_name", auctionInfo.getAuctionConfigurationUid());
                    // Latency runs from the earliest start to the latest finish, divided by 1000
                    // and truncated. For example, starts 100 and 400 with finishes 2600 and 1900
                    // give (2600 - 100) / 1000 = 2. If either end is missing, latency stays null.
                    if(startTs != null && finishTs != null) {
                        long duration = finishTs.longValue() - startTs.longValue();
                        latency = Long.valueOf(duration / 1000);
                    }

                    waterfallInfo.hasValue("waterfall_latency", latency);
                    // AdUnitsBuilder writes the responding units first and then the no-bid units
                    // into this array.
                    waterfallInfo.hasArray("network_responses", JsonObjectBuilderKt.jsonArray(new AdUnitsBuilder(auctionInfo)));
                    return Unit.INSTANCE;
                }
                catch(Throwable unused_ex) {
                }

                // An exception while building is swallowed and Unit is still returned, keeping
                // whatever fields were already written.
                return Unit.INSTANCE;
            default:
                // The source must be a List and the argument must be the Bidon JsonArrayBuilder,
                // not the ext builder used above; other types throw ClassCastException.
                return BidonSerializer.b((List)this.source, (JsonArrayBuilder)object);
        }
    }
}
