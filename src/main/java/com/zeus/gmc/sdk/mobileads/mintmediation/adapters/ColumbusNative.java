/*
 * Connects the network's native ads to the mediation native adapter. initSDKInternal starts the
 * network SDK from an app key split on "#". createNativeAd returns a ColumbusNativeAdImpl for one
 * placement, which loads either one NativeAd or, when the "multiple" extra is true, a batch
 * through NativeAdManager. Loaded ads become AdInfo objects passed to the mediation callback.
 * registerNativeView later fills the publisher's NativeAdView with the network media view and
 * icon, then registers the click views. Network click, impression and error events go to the same
 * NativeAdCallback.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zeus.gmc.sdk.mobileads.columbus.a_2;
import com.zeus.gmc.sdk.mobileads.columbus.ad.AdGlobalSdk;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.AdListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.AdManagerListener;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.NativeAdManager;
import com.zeus.gmc.sdk.mobileads.columbus.ad.nativead.VideoController;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseNativeAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.NativeAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdIconView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaController;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.imageview.NetworkImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColumbusNative extends BaseNativeAdapter {

    private final String TAG = "ColumbusNative";

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> reserve, CustomAdInitCallback initCallback) throws Exception {
        String pid;
        String tid;
        // The app key needs at least two parts joined by "#": "abc#def" gives pid "abc" and tid
        // "def". A key with no "#" makes keys[1] throw ArrayIndexOutOfBoundsException, so the
        // method exits before success is reported.
        String[] keys = mAppKey.split("#");
        pid = keys[0];
        tid = keys[1];
        // Consent is passed before initialize, and debug mode is switched on only when the reserve
        // map asks for test mode.
        AdGlobalSdk.setGDPRConsent(mUserConsent);
        AdGlobalSdk.initialize(context, pid, tid);
        if (isTestMode(reserve)) {
            AdGlobalSdk.setDebugOn(true);
        }
        // Success is reported as soon as initialize returns, tagged with the network ID from
        // getAdNetworkId.
        initCallback.onAdapterInitSucceed(getAdNetworkId());
    }

    @Override
    public String getAdapterVersion() {
        try {
            // the SDK version is read from a private static field of the network SDK
            Field field = a_2.class.getDeclaredField("f");
            field.setAccessible(true);
            return (String) field.get(null);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        // Fallback version, returned when the reflective read fails in any way, since every
        // Throwable is caught.
        return "1.5.0.1";
    }

    @Override
    public int getAdNetworkId() {
        return 18;
    }

    /**
     * @return mediation version of the adapter
     */
    @Override
    public String getMediationVersion() {
        return "Q29sdW1idXM=";
    }

    /**
     * @param activity        activity
     * @param placementId     current instance's pid
     * @param serverExtra     server extras
     * @param nativeAdOptions nativeAdOptions
     * @param nativeAdCallback nativeAdCallback
     * @return instance of the implementation class
     */
    @Override
    protected AdNetworkingNativeAd createNativeAd(Activity activity, String placementId, Map<String, String> serverExtra, NativeAdOptions nativeAdOptions, NativeAdCallback nativeAdCallback) {
        // The impl gets the application context rather than the activity passed in.
        return new ColumbusNativeAdImpl(activity.getApplicationContext(), placementId, serverExtra, nativeAdOptions, nativeAdCallback);
    }


    /**
     * Serves one load for one placement. It holds mNativeAd in single mode or mNativeAdManager in
     * batch mode, and acts as the listener for both, turning network events into NativeAdCallback
     * calls.
     */
    private class ColumbusNativeAdImpl extends AdNetworkingNativeAd implements AdListener, AdManagerListener {

        private static final String ID_PREFIX = "COLUMBUS_";
        private NativeAd mNativeAd;
        private NativeAdManager mNativeAdManager;

        protected ColumbusNativeAdImpl(Context context, String placementId, Map<String, String> serverExtra,
                                       NativeAdOptions nativeAdOptions, NativeAdCallback nativeAdCallback) {
            super(context, placementId, serverExtra, nativeAdOptions, nativeAdCallback);
        }

        /**
         * load adapter, this method will call sdk method to load an ad.
         */
        @Override
        protected void internalLoad() {
            // Batch mode is chosen only when the "multiple" extra parses as true.
            // Boolean.parseBoolean ignores case, so "TRUE" turns it on, while "yes", "1" or a
            // missing key keep single mode.
            boolean multiple = false;
            if (extras.containsKey("multiple")
                    && extras.get("multiple") != null
                    && Boolean.parseBoolean(extras.get("multiple"))) {
                multiple = true;
            }
            if (multiple) {
                // In batch mode the result arrives through onAdsLoaded rather than onAdLoaded.
                mNativeAdManager = new NativeAdManager(context, mInstancesKey, 3);
                mNativeAdManager.setListener(this);
                if (options != null) {
                    if (options.getAdCategory() != null) {
                        mNativeAdManager.setAdCategory(options.getAdCategory());
                    }
                }
                mNativeAdManager.loadAds();
            } else {
                mNativeAd = new NativeAd(context, mInstancesKey);

                if (options != null) {
                    if (options.getAdCategory() != null) {
                        mNativeAd.setAdCategory(options.getAdCategory());
                    }
                }

                // The listener is set before loadAd so that the single ad's result reaches
                // onAdLoaded or onAdError.
                mNativeAd.setAdEventListener(this);
                mNativeAd.loadAd();

            }
        }

        /**
         * In this method release the necessary resources, if necessary, to avoid memory leaks
         */
        @Override
        protected void destroy() {
            // Drops the context and destroys the single ad; the batch manager reference is only
            // cleared.
            if (context != null) {
                context = null;
            }

            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }

            if (mNativeAdManager != null) {
                mNativeAdManager = null;
            }
        }

        /**
         * @param nativeAdView nativeAdView Use this API to handle the operation of clicking on the creatives.
         *                     It is also necessary to pass the necessary information about the native ad to the view
         */
        @Override
        protected void registerNativeView(final NativeAdView nativeAdView) {

            // Nothing is registered while mNativeAd is null, which holds before a single ad has
            // loaded and after destroy.
            if (mNativeAd == null) {
                return;
            }

            // Click views are collected in a fixed order: media, icon, title, description, call to
            // action, then any extra clickable views the publisher supplied.
            List<View> clickViews = new ArrayList<>();

            MediaView mediaView = null;
            AdIconView iconView = null;

            if (nativeAdView.getMediaView() != null) {
                mediaView = nativeAdView.getMediaView();
                clickViews.add(mediaView);
            }

            if (nativeAdView.getAdIconView() != null) {
                iconView = nativeAdView.getAdIconView();
                clickViews.add(iconView);
            }

            if (nativeAdView.getTitleView() != null) {
                clickViews.add(nativeAdView.getTitleView());
            }

            if (nativeAdView.getDescView() != null) {
                clickViews.add(nativeAdView.getDescView());
            }

            if (nativeAdView.getCallToActionView() != null) {
                clickViews.add(nativeAdView.getCallToActionView());
            }

            if (nativeAdView.getClickableViews() != null) {
                clickViews.addAll(nativeAdView.getClickableViews());
            }

            //register adMediaView
            com.zeus.gmc.sdk.mobileads.columbus.ad.MediaView adMediaView = new com.zeus.gmc.sdk.mobileads.columbus.ad.MediaView(nativeAdView.getContext());

            // The network MediaView is bound to the loaded ad and fills its parent. It is always
            // built but is attached only when the publisher supplied a media view.
            ViewGroup.LayoutParams mediaLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adMediaView.setLayoutParams(mediaLayoutParams);

            adMediaView.setNativeAd(mNativeAd);

            if (mediaView != null) {
                // replace mediaView's child views with the network's media view
                mediaView.removeAllViews();
                mediaView.addView(adMediaView);
            }

            if (iconView != null) {
                // The icon is replaced by an image loaded from the network only when the ad has an
                // icon URL; otherwise the icon view keeps its current children.
                if (!TextUtils.isEmpty(mNativeAd.getAdIconUrl())) {
                    iconView.removeAllViews();
                    NetworkImageView iconImage = new NetworkImageView(iconView.getContext());
                    RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
                    iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    iconImage.setLayoutParams(iconLayoutParams);
                    iconImage.setImageURL(mNativeAd.getAdIconUrl());
                    iconView.addView(iconImage);
                }
            }

            // Registration comes last, once the media and icon views are in place, and covers the
            // whole ad view together with the collected click views.
            mNativeAd.registerViewForInteraction(nativeAdView, clickViews);
        }


        @Override
        public void onAdLoaded(NativeAd nativeAd) {
            log("Native onAdLoaded ad=" + nativeAd);
            // Stores the delivered ad so that registerNativeView can bind to it later.
            mNativeAd = nativeAd;
            // The ad ID gets a prefix here, so an ID "123" becomes "COLUMBUS_123".
            HashMap<String, String> adExtras = new HashMap<>();
            adExtras.put("adid", ID_PREFIX + mNativeAd.getID());
            adExtras.put("pid", mInstancesKey);
            AdInfo adInfo = new AdInfo();
            adInfo.setExtras(adExtras);
            adInfo.setType(getAdNetworkId());
            adInfo.setTitle(mNativeAd.getAdTitle());
            adInfo.setDesc(mNativeAd.getAdBody());
            adInfo.setCallToActionText(mNativeAd.getAdCallToAction());
            adInfo.setCategoryName(mNativeAd.getCategoryName());
            // The ad's video controller is set to allow playback control and to play unmuted
            // before its duration is copied into the AdInfo.
            final VideoController vc = nativeAd.getVideoController();
            vc.setCanControlsVideoPlay(true);
            vc.mute(false);
            adInfo.setVideoDuration(mNativeAd.getVideoController().getVideoDuration());
            adInfo.setAdIconUrl(nativeAd.getAdIconUrl());
            adInfo.setVideoAd(nativeAd.isVideoAd());
            adInfo.setAdCoverImageUrl(nativeAd.getAdCoverImageUrl());
            // Forwards the mediation side's play and pause to the network video controller, and
            // reports that controller's duration and current time.
            final MediaController mc = new MediaController() {

                @Override
                public void pause() {
                    if (vc != null) {
                        vc.pause();
                    }
                }

                @Override
                public void play() {
                    if (vc != null) {
                        vc.play();
                    }
                }

                @Override
                public float getVideoDuration() {
                    return vc != null ? vc.getVideoDuration() : super.getVideoDuration();
                }

                @Override
                public float getVideoCurrentTime() {
                    return vc != null ? vc.getVideoCurrentTime() : super.getVideoCurrentTime();
                }

                @Override
                public void bindIconView(View iconView) {

                }

            };
            // Network video events are passed to whatever callback the mediation side attaches to
            // mc. The callback is looked up on every event, so one attached after loading is still
            // reached. Completion is reported as onVideoEnd, and stop is not forwarded.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoStart() {
                    super.onVideoStart();
                    if (mc.getMediaControllerCallback() != null) {
                        mc.getMediaControllerCallback().onVideoStart();
                    }
                }

                @Override
                public void onVideoPlay() {
                    super.onVideoPlay();
                    if (mc.getMediaControllerCallback() != null) {
                        mc.getMediaControllerCallback().onVideoPlay();
                    }
                }

                @Override
                public void onVideoPause() {
                    super.onVideoPause();
                    if (mc.getMediaControllerCallback() != null) {
                        mc.getMediaControllerCallback().onVideoPause();
                    }
                }

                @Override
                public void onVideoComplete() {
                    super.onVideoComplete();
                    if (mc.getMediaControllerCallback() != null) {
                        mc.getMediaControllerCallback().onVideoEnd();
                    }
                }

                @Override
                public void onVideoStop() {
                    super.onVideoStop();
                }

                @Override
                public void onVideoMute(boolean isMute) {
                    super.onVideoMute(isMute);
                    if (mc.getMediaControllerCallback() != null) {
                        mc.getMediaControllerCallback().onVideoMute(isMute);
                    }
                }
            });

            adInfo.setMediaController(mc);
            // In single mode the ad object is this impl; in batch mode it is the network NativeAd
            // itself.
            adInfo.setAdObject(this);
            if (callback != null) {
                callback.onNativeAdLoadSuccess(adInfo);
            }
        }

        /**
         * Batch result. A null or empty list is reported as a no-fill load failure.
         */
        @Override
        public void onAdsLoaded() {
            log("Native onAdsLoaded");
            // A batch result that arrives after destroy, or in single mode, is ignored.
            if (mNativeAdManager == null) {
                return;
            }
            List<NativeAd> nativeAds = mNativeAdManager.getAdsList();
            if (nativeAds == null || nativeAds.isEmpty()) {
                onAdError(NativeAdError.NO_FILL);
                return;
            }
            log("Native adsList size: " + nativeAds.size());
            List<AdInfo> adInfos = new ArrayList<>();
            // Each batch ad gets only type, title, description, call to action and category.
            // Unlike the single-ad path, no extras, icon, cover image or media controller are set.
            for (NativeAd nativeAd : nativeAds) {
                AdInfo adInfo = new AdInfo();
                adInfo.setType(getAdNetworkId());
                adInfo.setTitle(nativeAd.getAdTitle());
                adInfo.setDesc(nativeAd.getAdBody());
                adInfo.setCallToActionText(nativeAd.getAdCallToAction());
                adInfo.setCategoryName(nativeAd.getCategoryName());
                adInfo.setAdObject(nativeAd);
                // Every ad gets its own listener that passes clicks and impressions to the shared
                // callback. Its load and error events are ignored because the batch result already
                // covers loading.
                nativeAd.setAdEventListener(new AdListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {

                    }

                    @Override
                    public void onAdError(NativeAdError error) {

                    }

                    @Override
                    public void onAdClicked(NativeAd nativeAd) {
                        log("Native onAdClicked ad=" + nativeAd);
                        if (callback != null) {
                            callback.onNativeAdClick();
                        }
                    }

                    @Override
                    public void onLoggingImpression(NativeAd nativeAd) {
                        log("Native onLoggingImpression ad=" + nativeAd);
                        if (callback != null) {
                            callback.onNativeAdShowSuccess();
                        }
                    }
                });
                adInfos.add(adInfo);
            }
            // All ads are delivered in one call, in the order the manager listed them.
            if (callback != null) {
                callback.onNativeAdsLoadSuccess(adInfos);
            }
        }

        @Override
        public void onAdError(NativeAdError error) {
            log("Native onAdError error=" + error);
            if (callback != null) {
                // Load errors, including the no-fill raised for an empty batch, carry the
                // translated mediation code, with the raw code and message in the text.
                callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native",
                        mAdapterName, ColumbusAdapter.loadCode2Mint(error.getErrorCode()), "code=" + error.getErrorCode() + ",message=" + error.getErrorMessage()));
            }
        }

        @Override
        public void onAdClicked(NativeAd nativeAd) {
            log("Native onAdClicked ad=" + nativeAd);
            if (callback != null) {
                callback.onNativeAdClick();
            }
        }

        @Override
        public void onLoggingImpression(NativeAd nativeAd) {
            log("Native onLoggingImpression ad=" + nativeAd);
            if (callback != null) {
                callback.onNativeAdShowSuccess();
            }
        }

    }

}
