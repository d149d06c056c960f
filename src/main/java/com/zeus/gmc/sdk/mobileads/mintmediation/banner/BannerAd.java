/*
 * Loads banners for one placement through a Loader, made on the first loadAd and reused after
 * that. The Loader takes the type-0 placement from the config of the last init when it is created,
 * passes the ad size to the networks, and turns load, fail and click into listener calls.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.banner;

import android.app.Activity;
import android.view.View;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.EventWaterfall;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.SdkUtil;

import java.util.Map;

/**
 * A banner of a banner placement (type 0; an empty id means the default one). Its instances are the
 * networks' banner classes; the view of the first that loads goes to onAdReady.
 */
public class BannerAd {
    private static final int BANNER = 0;

    private final Activity mActivity;
    private final String mPlacementId;
    private final BannerAdListener mListener;
    /**
     * Read in putParams, which passes the enum's name to the networks.
     */
    private AdSize mAdSize = AdSize.BANNER;
    private Loader mLoader;

    public BannerAd(Activity activity, String placementId, BannerAdListener listener) {
        mActivity = activity;
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void loadAd() {
        SdkUtil.printApiLog("BannerAd.loadAd", mPlacementId, mAdSize);
        // Created once, so the placement is looked up only at the first load; later loads reuse
        // it.
        if (mLoader == null) {
            mLoader = new Loader();
        }
        mLoader.load();
    }

    public void destroy() {
        // Does nothing if loadAd was never called.
        if (mLoader != null) {
            mLoader.destroy();
        }
    }

    private final class Loader extends EventWaterfall {
        Loader() {
            // getPlacement gives null when there is no config or no such placement; that null is
            // passed on as is.
            super(BANNER, AdManager2.getInstance().getPlacement(BANNER, mPlacementId));
        }

        @Override
        protected Activity getActivity() {
            return mActivity;
        }

        @Override
        protected void putParams(Map<String, String> params) {
            params.put(BaseBannerEvent.PARAMS_BANNER_DESC, mAdSize.name());
        }

        @Override
        protected void onLoaded() {
            // The loaded object is taken to be the banner's View.
            mListener.onAdReady((View) mAdObject);
        }

        @Override
        protected void onLoadFailed(String message) {
            mListener.onAdFailed(message);
        }

        @Override
        public void onEventClicked() {
            mListener.onAdClicked();
        }
    }
}
