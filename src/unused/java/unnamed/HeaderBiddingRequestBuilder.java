/*
 * Builds the header-bidding parts of an ad request for one AdContentType.
 * buildHeaderBiddingPlacement starts a prepare task for each network ad unit of every initialized
 * header-bidding adapter, waits on one shared latch with a timeout, and gathers the units that are
 * ready. buildPlacement then wraps that result together with format, placement id and custom data
 * into a Placement message. toBidParams turns a response Ad back into parameters, and subclasses
 * supply ad parsing and the request message through buildAd and createRequestMessage.
 */
package unnamed;

import android.text.TextUtils;

import com.explorestack.protobuf.Message;
import com.explorestack.protobuf.StringValue;
import com.explorestack.protobuf.Struct;
import com.explorestack.protobuf.adcom.Ad;

import io.bidmachine.AdContentType;
import io.bidmachine.AdFormat;
import io.bidmachine.AdPlacementConfig;
import io.bidmachine.AdsType;
import io.bidmachine.BidMachineTrackingObject;
import io.bidmachine.ContextProvider;
import io.bidmachine.CustomParams;
import io.bidmachine.HeaderBiddingAdapter;
import io.bidmachine.NetworkAdUnit;
import io.bidmachine.NetworkAdapter;
import io.bidmachine.NetworkConfig;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.TrackEventType;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingAd;
import io.bidmachine.protobuf.headerbidding.HeaderBiddingPlacement;
import io.bidmachine.protobuf.sdk.Placement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class HeaderBiddingRequestBuilder<UnifiedAdRequestParamsType extends UnifiedAdRequestParams> {
    public final AdContentType adContentType;
    public final HeaderBiddingHelper headerBiddingHelper = new HeaderBiddingHelper();

    public abstract ParsedAd buildAd(Ad ad);

    public abstract Message.Builder createRequestMessage(ContextProvider contextProvider, UnifiedAdRequestParamsType requestParams, AdsType adsType, Collection<NetworkConfig> collection, List<NetworkAdUnit> list, AdPlacementConfig adPlacementConfig, int i) throws Exception;

    public HeaderBiddingRequestBuilder(AdContentType adContentType) {
        this.adContentType = adContentType;
    }

    public final HeaderBiddingParams toBidParams(Ad ad) {
        HeaderBiddingParams params = null;
        HeaderBiddingAd headerBiddingAd = HeaderBiddingHelper.extractHeaderBiddingAd(ad);
        if (headerBiddingAd != null) {
            params = new HeaderBiddingParams(ad);
            // Client parameters go in first and server parameters after them, so a key present in
            // both ends up with the server value.
            params.getParams().putAll(headerBiddingAd.getClientParamsMap());
            params.getParams().putAll(headerBiddingAd.getServerParamsMap());
        }
        // Null when the ad carries no header-bidding payload.
        return params;
    }

    /**
     * Prepares one header-bidding ad unit per network ad unit of each qualifying network and waits
     * up to timeoutSeconds seconds. Returns a placement builder with the units that were ready, or null if none
     * were or no network qualified. Every created network ad unit is appended to list, even if its
     * preparation never finishes.
     */
    public final HeaderBiddingPlacement.Builder buildHeaderBiddingPlacement(ContextProvider contextProvider, UnifiedAdRequestParamsType requestParams, AdsType adsType, Collection<NetworkConfig> collection, List<NetworkAdUnit> list, int timeoutSeconds) {
        HeaderBiddingPlacement.Builder builder = null;
        ArrayList arrayList = new ArrayList();
        for (NetworkConfig networkConfig : collection) {
            NetworkAdapter adapter = NetworkRegistry.getAdapter(networkConfig.getNetworkKey());
            // Networks whose adapter is null, is not a HeaderBiddingAdapter, or is not yet
            // initialized contribute neither units nor tasks.
            if ((adapter instanceof HeaderBiddingAdapter) && adapter.isInitialized(contextProvider)) {
                for (NetworkAdUnit networkAdUnit : networkConfig.createNetworkAdUnitList(adsType, requestParams, this.adContentType, adapter)) {
                    list.add(networkAdUnit);
                    arrayList.add(new HeaderBiddingHelper.PrepareTask(contextProvider, (HeaderBiddingAdapter) adapter, adsType, this.adContentType, requestParams, networkAdUnit));
                }
            }
        }
        if (!arrayList.isEmpty()) {
            EventTracker trackingObject = new BidMachineTrackingObject();
            trackingObject.eventStart(TrackEventType.HeaderBiddingNetworksPrepare);
            try {
                // The latch holds one count per task, so it reaches zero only when every task has
                // counted down, which lets await return before the timeout.
                CountDownLatch countDownLatch = new CountDownLatch(arrayList.size());
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((HeaderBiddingHelper.PrepareTask) it.next()).start(countDownLatch);
                }
                // Zero or negative timeouts fall back to 10 seconds; for example, timeoutSeconds 0
                // waits at most 10 seconds.
                if (timeoutSeconds <= 0) {
                    timeoutSeconds = 10;
                }
                try {
                    countDownLatch.await(timeoutSeconds, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Logger.error(e);
                }
                ArrayList arrayList2 = null;
                Iterator it3 = arrayList.iterator();
                while (it3.hasNext()) {
                    HeaderBiddingHelper.PrepareTask task = (HeaderBiddingHelper.PrepareTask) it3.next();
                    HeaderBiddingPlacement.AdUnit adUnit = task.adUnit;
                    // A task contributes only if it produced an ad unit; for example, three tasks
                    // with two ready units give a placement with two units.
                    if (adUnit != null) {
                        if (arrayList2 == null) {
                            arrayList2 = new ArrayList();
                        }
                        arrayList2.add(adUnit);
                    } else if (!task.finished && !task.finished) {
                        Logger.debug(task.network.getKey(), new LogMessage(task, 6));
                        task.finished = true;
                        task.latch.countDown();
                    }
                }
                // With no ready unit the builder stays null, which buildPlacement treats as having
                // no header-bidding placement.
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    builder = HeaderBiddingPlacement.newBuilder();
                    builder.addAllAdUnits(arrayList2);
                }
            } finally {
                // This sits in finally so the prepare event is finished even if starting or
                // collecting the tasks throws.
                trackingObject.eventFinish(TrackEventType.HeaderBiddingNetworksPrepare, adsType, null, null);
            }
        }
        return builder;
    }

    /**
     * Sets format and ad type from the config's AdFormat, then adds each optional part only when
     * it carries data.
     */
    public static Placement buildPlacement(AdPlacementConfig adPlacementConfig, HeaderBiddingPlacement.Builder builder) {
        Placement.Builder newBuilder = Placement.newBuilder();
        AdFormat adFormat = adPlacementConfig.getAdFormat();
        newBuilder.setAdFormat(FormatMapper.toProtoFormat(adFormat));
        newBuilder.setAdType(adFormat.getAdsType().getName());
        String placementId = adPlacementConfig.getPlacementId();
        // A null or empty placement id is left unset.
        if (!TextUtils.isEmpty(placementId)) {
            newBuilder.setPlacementId(StringValue.of(placementId));
        }
        CustomParams customParams = adPlacementConfig.getCustomParams();
        if (customParams != null) {
            Struct.Builder newBuilder2 = Struct.newBuilder();
            customParams.fillStructBuilder(newBuilder2);
            // Custom params that add no fields leave customData unset rather than sending an empty
            // Struct.
            if (newBuilder2.getFieldsCount() > 0) {
                newBuilder.setCustomData(newBuilder2);
            }
        }
        if (builder != null) {
            newBuilder.setHbPlacement(builder);
        }
        return newBuilder.build();
    }
}
