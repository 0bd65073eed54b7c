/*
 * Fills a JSON array builder with one object per ad unit of an auction. The responding ad units
 * come first and the no-bid units after them, each built by AdUnitInfoBuilder. Both groups go into
 * the same array.
 */
package com.appodeal.ads.adapters.bidon.ext;

import com.appodeal.ads.ext.JsonArrayBuilder;
import com.appodeal.ads.ext.JsonObjectBuilderKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.bidon.sdk.ads.AdUnitInfo;
import org.bidon.sdk.ads.AuctionInfo;

import unnamed.IterableUtils;

public final class AdUnitsBuilder implements Function1 {

    public final AuctionInfo auctionInfo;

    public AdUnitsBuilder(AuctionInfo auctionInfo) {
        this.auctionInfo = auctionInfo;
    }

    @Override
    public final Object invoke(Object object) {
        JsonArrayBuilder dsp = (JsonArrayBuilder)object;
        Iterable adUnits = this.auctionInfo.getAdUnits();
        List noBidObjects = null;
        List adUnitObjects = adUnits == null ? null : new ArrayList(
                IterableUtils.sizeOrDefault(adUnits, 10));
        if(adUnits != null) {
            Iterator iterator = adUnits.iterator();
            while(iterator.hasNext()) {
                Object adUnitInfo = iterator.next();
                adUnitObjects.add(JsonObjectBuilderKt.jsonObject(new AdUnitInfoBuilder(((AdUnitInfo)adUnitInfo))));
            }
        }

        // When the auction has no ad units, null is passed here unchanged.
        dsp.putValues(adUnitObjects);
        Iterable noBids = this.auctionInfo.getNoBids();
        if(noBids != null) {
            noBidObjects = new ArrayList(IterableUtils.sizeOrDefault(noBids, 10));
            Iterator iterator2 = noBids.iterator();
            while(iterator2.hasNext()) {
                Object adUnitInfo2 = iterator2.next();
                noBidObjects.add(JsonObjectBuilderKt.jsonObject(new AdUnitInfoBuilder(((AdUnitInfo)adUnitInfo2))));
            }
        }

        // Appended after the ad units, so the array holds responses first and then no-bids.
        dsp.putValues(noBidObjects);
        return Unit.INSTANCE;
    }
}
