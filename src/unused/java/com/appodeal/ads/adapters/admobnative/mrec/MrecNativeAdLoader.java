/*
 * Turns a loaded native ad into an MREC view. onNativeAdLoaded stores the ad in a view holder,
 * inflates the banner layout as a NativeAdView, binds the ad's assets to it, attaches a revenue
 * listener and hands the view to the MREC callback. The three untyped fields are cast according to
 * the method being called, so the constructor arguments must have the types that method casts them
 * to. Any exception during view setup is logged and reported as an internal load failure.
 */
package com.appodeal.ads.adapters.admobnative.mrec;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.applovin.impl.n;
import com.applovin.impl.n2;
import com.applovin.impl.p;
import com.applovin.impl.sdk.l;
import com.applovin.mediation.MaxDebuggerWaterfallSegmentsActivity;
import com.appodeal.ads.adapters.admob.R;
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener;
import com.appodeal.ads.networking.LoadingError;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.utils.Log;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public final class MrecNativeAdLoader implements NativeAd.OnNativeAdLoadedListener, com.applovin.impl.d.b {

    // Used in two roles: as a native ad listener (view holder, context, callback)
    // and as a debugger activity callback (the arguments passed on to p.b)
    public final Object owner;
    public final Object argument;
    public final Object handler;

    public MrecNativeAdLoader(Object owner, Object argument, Object handler) {
        this.owner = owner;
        this.argument = argument;
        this.handler = handler;
    }

    @Override
    public void a(Activity activity) {
        // The fields and the activity are cast to the types p.b takes; an instance built with
        // other types throws ClassCastException here.
        p.b((n) this.owner, (n2) this.argument, (l) this.handler, (MaxDebuggerWaterfallSegmentsActivity) activity);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // These casts run outside the try, so a wrong field type throws to the caller instead of
        // reaching onAdLoadFailed.
        MrecViewHolder holder = (MrecViewHolder) owner;
        Context context = (Context) argument;
        UnifiedMrecCallback callback = (UnifiedMrecCallback) handler;
        try {
            // The ad is assigned before inflation and stays in the holder even if a later step
            // throws.
            holder.nativeAd = nativeAd;
            // Inflated with a null parent, so the view is not attached to any hierarchy when it is
            // handed to the callback.
            View inflate = LayoutInflater.from(context).inflate(R.layout.apd_admob_banner, null);
            // The layout root must be a NativeAdView; otherwise this cast throws and the catch
            // reports InternalError.
            NativeAdView nativeAdView = (NativeAdView) inflate;
            holder.nativeAdView = nativeAdView;
            NativeAdBinder.bind(nativeAdView, nativeAd);
            nativeAd.setOnPaidEventListener(new UnifiedAdRevenueListener(callback, nativeAd.getResponseInfo()));
            callback.onAdLoaded(nativeAdView);
        } catch (Exception e) {
            Log.log(e);
            callback.onAdLoadFailed(LoadingError.InternalError);
        }
    }
}
