/*
 * Loads one Bigo banner for a mediation instance and reports its lifecycle to the base banner
 * event. loadAd validates the parameters and picks an ad size from the server banner description.
 * When the ad loads, it attaches an interaction listener, keeps the ad in mBannerAd, and hands its
 * view to onInsReady. Each load or interaction callback that reports to the base class first
 * checks isDestroyed; destroy sets that flag after releasing the ad.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBanner extends BaseBannerEvent {

    private final static String TAG = "BigoBanner";
    /**
     * Holds the loaded ad so destroy can release it. It is null before a load completes and after
     * destroy.
     */
    private BannerAd mBannerAd;

    @Override
    public void loadAd(Activity activity, Map<String, String> serverParams) throws Throwable {
        super.loadAd(activity, serverParams);
        // A false result from check stops the load before any SDK request is made.
        if (!check(activity, serverParams, "Banner"))
            return;
        // mInstancesKey serves as the Bigo slot id, and the size comes from getAdSize.
        BannerAdRequest request = new BannerAdRequest.Builder()
                .withSlotId(mInstancesKey)
                .withAdSizes(getAdSize(activity, serverParams))
                .build();
        BannerAdLoader loader = new BannerAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<BannerAd>() {
                    @Override
                    public void onError(AdError error) {
                        log("onError: " + error.getMessage());
                        if (isDestroyed) {
                            return;
                        }
                        onInsError(AdapterErrorBuilder.buildLoadError("Banner",
                                mAdapterName,
                                error.getCode(),
                                error.getMessage()));
                    }

                    @Override
                    public void onAdLoaded(final BannerAd bannerAd) {
                        log("onAdLoaded");
                        if (isDestroyed) {
                            return;
                        }
                        // The listener is attached before the view is handed over, so impressions
                        // and clicks on that view reach onInsShowSuccess and onInsClicked.
                        bannerAd.setAdInteractionListener(new AdInteractionListener() {
                            @Override
                            public void onAdOpened() {
                                log("onAdOpened");
                            }

                            @Override
                            public void onAdImpression() {
                                log("onAdImpression");
                                if (isDestroyed) {
                                    return;
                                }
                                onInsShowSuccess();
                            }

                            @Override
                            public void onAdClicked() {
                                log("onAdClicked");
                                if (isDestroyed) {
                                    return;
                                }
                                onInsClicked();
                            }

                            @Override
                            public void onAdClosed() {
                                log("onAdClosed");
                            }

                            @Override
                            public void onAdError(final AdError error) {
                                log("onAdError: " + error.getMessage());
                                if (isDestroyed) {
                                    return;
                                }
                                // Errors after loading go through onInsError with a load error
                                // built the same way as load failures.
                                onInsError(AdapterErrorBuilder.buildLoadError("Banner",
                                        mAdapterName,
                                        error.getCode(),
                                        error.getMessage()));
                            }
                        });
                        // The ad is kept before onInsReady so destroy can release it once the view
                        // is in use.
                        mBannerAd = bannerAd;
                        onInsReady(bannerAd.adView());
                    }
                })
                .build();
        loader.loadAd(request);
    }


    private AdSize getAdSize(Context context, Map<String, String> serverParams) {
        String bannerDesc = getBannerDesc(serverParams);
        // Maps the server description to a Bigo size: LEADERBOARD gives LARGE_RECTANGLE, and
        // RECTANGLE gives MEDIUM_RECTANGLE. SMART gives LARGE_RECTANGLE on a large screen and
        // BANNER otherwise, and any other value gives BANNER.
        switch (bannerDesc) {
            case "LEADERBOARD":
                return AdSize.LARGE_RECTANGLE;
            case "SMART":
                return isLargeScreen(context) ? AdSize.LARGE_RECTANGLE : AdSize.BANNER;
            case "RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            default:
                return AdSize.BANNER;
        }
    }


    @Override
    public void destroy(Activity activity) {
        // Releases the loaded ad and raises the flag the listeners check. Callbacks that still
        // arrive afterwards are dropped.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        isDestroyed = true;
    }

    @Override
    public int getMediation() {
        // Same network id that the adapter reports.
        return 25;
    }

    private void log(String message) {
        // Verbose log under the BigoBanner tag.
        MLog.v(TAG, message);
    }
}
