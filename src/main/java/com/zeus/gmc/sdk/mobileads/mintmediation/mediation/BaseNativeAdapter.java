package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView;

import java.util.Map;

/**
 * Base of the native adapters (ad types 1 and 5 in AdapterUtil). Each load gets its own
 * AdNetworkingNativeAd from the subclass, which reads the instance key from mInstancesKey.
 */
public abstract class BaseNativeAdapter extends BaseAdsAdapter {
    protected String TAG = getClass().getSimpleName();
    protected String mInstancesKey;

    /**
     * Loads one ad of the instance key; it answers the callback. The returned ad is the one to
     * register views on and to destroy.
     */
    public AdNetworkingNativeAd loadNativeAd(Activity activity, String key, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback) {
        mInstancesKey = key;
        AdNetworkingNativeAd ad = createNativeAd(activity, key, extras, options, callback);
        ad.internalLoad();
        return ad;
    }

    public void registerNativeAdView(AdNetworkingNativeAd ad, NativeAdView nativeAdView) {
        ad.registerNativeView(nativeAdView);
    }

    public void destroyNativeAd(AdNetworkingNativeAd ad) {
        ad.destroy();
    }

    protected abstract AdNetworkingNativeAd createNativeAd(Activity activity, String key, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback);

    /**
     * One load of the network's native ad and what it loaded.
     */
    public abstract static class AdNetworkingNativeAd {
        protected Context context;
        protected Map<String, String> extras;
        protected NativeAdOptions options;
        protected NativeAdCallback callback;

        protected AdNetworkingNativeAd(Context context, String key, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback) {
            this.context = context;
            this.extras = extras;
            this.options = options;
            this.callback = callback;
        }

        protected abstract void internalLoad();

        protected abstract void destroy();

        /**
         * Binds the loaded ad to the app's views, so that they take its clicks.
         */
        protected abstract void registerNativeView(NativeAdView nativeAdView);
    }
}
