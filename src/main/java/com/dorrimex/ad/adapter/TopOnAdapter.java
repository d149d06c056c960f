/*
 * Connects the TopOn ad SDK (the com.anythink packages) to the app's AdManager and implements
 * banner, interstitial, rewarded video, native, float and splash ads on top of the flags and
 * callbacks inherited from AdBaseAdapter. A static initializer registers one instance with
 * AdManager. initAd starts the SDK and sets isInit, and every load method checks that flag before
 * requesting anything. Each format follows a load-then-show cycle: a load method creates or reuses
 * an SDK object and sets its loading flag, the SDK listener updates the ready and loading flags,
 * and the show method either displays a ready ad or starts a load instead. Native and float ads
 * are drawn by hand into views added to the activity's content, and their close and click events
 * are routed through AdManager. Impression callbacks pass the ad info to ReportRevenue, which
 * forwards revenue to AnalyticsManager.
 */
package com.dorrimex.ad.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorrimex.MOMUtil;
import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.config.AdConfig;
import com.dorrimex.analytics.AnalyticsManager;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Readiness and loading flags, the per-format callbacks, mActivity and mConfigValue are inherited.
 * This class sets the flags from SDK listeners and reads them in its guards. A loading flag that
 * stays true makes the matching load method return at once, so every listener path that ends a
 * load also clears that flag.
 */
public class TopOnAdapter extends AdBaseAdapter {
    /**
     * Every debug line is logged under the "AdManager" log tag, with this name in brackets so
     * lines from different adapters can be told apart.
     */
    private static final String TAG = "TopOn";

    private ATSplashAd mSplashAd;
    private ATInterstitial mInterstitialAd;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Created on the first loadNativeAds call and reused by every later load; each makeAdRequest
     * refills it, and showNative takes one ad out of it with getNativeAd.
     */
    private ATNative mNativeAdRequest;
    /**
     * The native ad currently built into the card. It is destroyed before it is replaced, when the
     * card is hidden, and at the start of each new load.
     */
    private NativeAd mNativeAd;
    /**
     * Same role as mNativeAdRequest, for the float placement.
     */
    private ATNative mFloatAdRequest;
    private NativeAd mFloatAd;
    /**
     * Replaced on every loadBannerAds call, so it always refers to the latest banner request,
     * whether or not that request has finished loading.
     */
    private ATBannerView mBannerAd;
    /**
     * Full-screen frame the splash ad is drawn into; it is detached on click or dismiss.
     */
    private FrameLayout mSplashView;
    /**
     * Holds the hand-built card and sits inside mNativeAdView, which is the view actually placed
     * in the activity. Both views are rebuilt on each showNative call and nulled by hideNative.
     */
    private FrameLayout mNativeRenderView;
    private ATNativeAdView mNativeAdView;
    private FrameLayout mFloatRenderView;
    private ATNativeAdView mFloatAdView;
    /**
     * Set by showFloat and cleared by hideFloat. While it is set, a finished float load calls
     * showFloat again, so a show asked for before the ad arrived still happens.
     */
    private boolean isTryShowFloat;

    static {
        // Runs once when the class is first loaded and adds a single instance to AdManager's list
        // of adapters.
        AdManager.ins().addAdapter(new TopOnAdapter());
    }

    /**
     * Starts the SDK only when both appId and appKey are configured. Otherwise isInit is not set
     * here, and every load method returns at its first guard.
     */
    public void initAd(Activity activity) {
        super.initAd(activity);
        // Debug builds turn on the SDK's network logging and its integration check before
        // initialization.
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] Init Ad - " + mConfigValue.toString());
            ATSDK.setNetworkLogDebug(true);
            ATSDK.integrationChecking(activity);
        }

        if (!TextUtils.isEmpty(mConfigValue.appId) && !TextUtils.isEmpty(mConfigValue.appKey)) {
            // Registered before ATSDK.init is called. The controller tells that ad network it may
            // not use phone state, and supplies an empty IMEI string when one is asked for.
            TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
                @Override
                public boolean isCanUsePhoneState() {
                    return false;
                }

                @Override
                public String getDevImei() {
                    return "";
                }

            });

            ATSDK.init(activity, mConfigValue.appId, mConfigValue.appKey);
            if (isDebug) {
                // In debug builds, logs the test-mode device info that the SDK hands back through
                // this callback.
                ATSDK.testModeDeviceInfo(activity, new DeviceInfoCallback() {
                    public void deviceInfo(String deviceInfo) {
                        Log.i("AdManager", "[" + TAG + " - init] testModeDeviceInfo :  " + deviceInfo);
                    }
                });
            }

            // Only reached with both keys present; all six load methods check this flag first.
            isInit = true;
        }
    }

    @Override
    public void showBanner(AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }
        isTryShowBanner = true;
        adBannerCallBack = callBack;
        if (mBannerAd != null) {
            // The banner is detached first because this path also runs when the banner is already
            // attached, for example on a second showBanner call. Android throws if a view that
            // still has a parent is added again.
            MOMUtil.removeSelfFromParent(mBannerAd);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spans the full width at its own height and is pinned to the bottom of the activity's
            // content frame.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mActivity.addContentView(mBannerAd, params);
            mBannerAd.setVisibility(View.VISIBLE);
        } else loadBannerAds();
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }
        isTryShowBanner = false;
        if (mBannerAd != null && mBannerAd.getVisibility() == View.VISIBLE) {
            MOMUtil.removeSelfFromParent(mBannerAd);
            mBannerAd.setVisibility(View.GONE);
            if (adBannerCallBack != null) {
                // The callback is finished once and then dropped, so the next show has to supply
                // its own.
                adBannerCallBack.onFinish(new JSONObject());
                adBannerCallBack = null;
            }

            // Starts a replacement banner. isTryShowBanner is now false, so onBannerLoaded does
            // not put the new banner on screen when it arrives.
            loadBannerAds();
        }
    }

    @Override
    public boolean isInterReady() {
        return super.isInterReady() || super.isNativeReady();
    }

    @Override
    public void showInter(AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }
        adInterCallBack = callBack;
        // A ready interstitial is shown first. Failing that, a ready native request is shown as
        // the interstitial with the same callback. Otherwise a load starts and nothing is shown
        // for this call.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady())
            mInterstitialAd.show(mActivity);
        else if (mNativeAdRequest != null && mNativeAdRequest.checkAdStatus().isReady())
            showNative(null, callBack);
        else
            loadInterAds();
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }
        // Before initialization this returns false and never tries to load.
        if (!isInit) return false;
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) loadRewardAds();
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }
        adVideoCallBack = callBack;
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            isVideoPlayFinish = false;
            mRewardVideoAd.show(mActivity);
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showNative(ViewGroup viewGroup, AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showNative");
        }
        adNativeCallBack = callBack;
        // A missing or not-ready request starts a load and ends the call. onNativeAdLoaded only
        // updates flags, so showing the ad takes another call to this method once it is ready.
        if (mNativeAdRequest == null || !mNativeAdRequest.checkAdStatus().isReady()) {
            loadNativeAds();
            return;
        }
        // The previous NativeAd is destroyed and its card taken off the screen before a new one
        // is taken from the request, so only one ad object is held and shown at a time.
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (mNativeAdView != null) MOMUtil.removeSelfFromParent(mNativeAdView);
        // A null ad is handled the same way as a request that is not ready: load again and return.
        mNativeAd = mNativeAdRequest.getNativeAd();
        if (mNativeAd == null) {
            loadNativeAds();
            return;
        }

        ATNativePrepareInfo info = new ATNativePrepareInfo();
        // The render view that wraps the whole card goes first into the list of views the SDK
        // treats as clickable.
        mNativeRenderView = new FrameLayout(mActivity);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mNativeRenderView);
        FrameLayout alphView = new FrameLayout(mActivity);
        View videoView = mNativeAd.getAdMaterial().getAdMediaView();//可能为null
        // The media source is chosen in this order: the SDK's own media view, then a video URL
        // played in a VideoView, then the main image URL, then the first entry of the image list,
        // then the icon.
        if (videoView != null) {
            // The media view's background is made fully transparent so the card's white fill shows
            // through around the video.
            if (videoView.getBackground() != null)
                videoView.getBackground().setAlpha(0);
            // With 150 units of padding at the top and at the bottom, the media sits in the middle
            // band of the 840-unit card: 840 - 2 × 150 = 540. That matches the 960 by 540 size the
            // pictures are resized to.
            videoView.setPadding(0, MOMUtil.adjustPx(mActivity, 150), 0, MOMUtil.adjustPx(mActivity, 150));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            alphView.addView(videoView, videoParams);
            clickViewList.add(videoView);
        } else if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getVideoUrl())) {
            // start() is called straight away. When the player is prepared, the listener mutes
            // both channels (volume 0, 0), starts playback and turns on looping, so the video
            // plays silently on repeat.
            VideoView videoPlayer = new VideoView(mActivity);
            videoPlayer.setVideoURI(Uri.parse(mNativeAd.getAdMaterial().getVideoUrl()));
            videoPlayer.setPadding(0, MOMUtil.adjustPx(mActivity, 150), 0, MOMUtil.adjustPx(mActivity, 150));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            alphView.addView(videoPlayer, videoParams);
            videoPlayer.start();
            videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            // Returning true marks the error as handled, so VideoView does not show its own error
            // dialog. Playback stops and the rest of the card stays on screen.
            videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoPlayer.stopPlayback();
                    return true;
                }
            });
            // The player is registered in the main-image role. Unlike the SDK media view, it is
            // not added to the click list.
            info.setMainImageView(videoPlayer);
        } else {
            ImageView imageView = new ImageView(mActivity);
            if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getMainImageUrl())) {
                // Picasso resizes the picture to 960 by 540 pixels, and noFade shows it without a
                // fade-in.
                Picasso.get().load(mNativeAd.getAdMaterial().getMainImageUrl()).noFade().resize(960, 540).into(imageView);
                info.setMainImageView(imageView);
            } else if (mNativeAd.getAdMaterial().getImageUrlList() != null && !mNativeAd.getAdMaterial().getImageUrlList().isEmpty()) {
                Picasso.get().load(mNativeAd.getAdMaterial().getImageUrlList().get(0)).noFade().resize(960, 540).into(imageView);
                info.setMainImageView(imageView);
            } else {
                // With no main picture at all, the icon is drawn in the same large view and
                // registered as the icon instead of the main image. If there is no icon URL
                // either, the view stays empty.
                if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getIconImageUrl())) {
                    Picasso.get().load(mNativeAd.getAdMaterial().getIconImageUrl()).noFade().resize(960, 540).into(imageView);
                }
                info.setIconView(imageView);
            }
            // The image view is added with FrameLayout's default match-parent size, so FIT_CENTER
            // scales the picture into the 540-unit band that the padding leaves.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setPadding(0, MOMUtil.adjustPx(mActivity, 150), 0, MOMUtil.adjustPx(mActivity, 150));

            alphView.addView(imageView);
        }
        String title = mNativeAd.getAdMaterial().getTitle();
        TextView titleView = new TextView(mActivity);
        titleView.setText(title);
        titleView.setTextSize(16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // The title fills the card, and its 690-unit bottom padding leaves an 840 - 690 = 150-unit
        // band at the top, where the text is centered, clear of the 90-unit side margins.
        titleView.setPadding(MOMUtil.adjustPx(mActivity, 90), 0, MOMUtil.adjustPx(mActivity, 90), MOMUtil.adjustPx(mActivity, 690));
        alphView.addView(titleView);
        info.setTitleView(titleView);

        String descStr = mNativeAd.getAdMaterial().getDescriptionText();
        TextView descView = new TextView(mActivity);
        descView.setText(descStr);
        descView.setTextSize(16);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        // The 690-unit top padding moves the description into the bottom 150-unit band. The
        // 200-unit right padding keeps it out of the call-to-action corner.
        descView.setPadding(MOMUtil.adjustPx(mActivity, 30), MOMUtil.adjustPx(mActivity, 690), MOMUtil.adjustPx(mActivity, 200), 0);
        alphView.addView(descView);
        info.setDescView(descView);

        ImageView closeImageView = new ImageView(mActivity);
        // The close image comes from the app's assets and is registered with the SDK as the close
        // view. It sits in the top-right corner at closeSize by closeSize.
        closeImageView.setImageBitmap(MOMUtil.getImageFromAssets(mActivity, "btn_close.png"));
        closeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // closeSize is used for the close button square and, doubled, for the width of the logo
        // slot in the opposite corner: 50 × 2 = 100 units wide, 50 units high.
        int closeSize = MOMUtil.adjustPx(mActivity, 50);
        FrameLayout.LayoutParams closeImageParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeImageParams.gravity = Gravity.TOP | Gravity.END;
        alphView.addView(closeImageView, closeImageParams);
        info.setCloseView(closeImageView);

        TextView ctaView = new TextView(mActivity);
        ctaView.setText(mNativeAd.getAdMaterial().getCallToActionText());
        ctaView.setTextSize(15);
        ctaView.setTextColor(Color.parseColor("#0B84FF"));
        ctaView.setGravity(Gravity.CENTER);
        // With 760 units of left padding and 690 of top padding, the call-to-action text lands in
        // the bottom-right area, 960 - 760 = 200 units wide. That is the same width the
        // description leaves free.
        ctaView.setPadding(MOMUtil.adjustPx(mActivity, 760), MOMUtil.adjustPx(mActivity, 690), 0, 0);
        alphView.addView(ctaView);
        info.setCtaView(ctaView);

        ImageView adlogoImgView = new ImageView(mActivity);
        // The logo is chosen in this order: the ad-choice icon URL, then the material's logo
        // bitmap. With neither, the view is hidden but still added and registered.
        if (!TextUtils.isEmpty(mNativeAd.getAdMaterial().getAdChoiceIconUrl())) {
            Picasso.get().load(mNativeAd.getAdMaterial().getAdChoiceIconUrl()).noFade().into(adlogoImgView);
        } else if (mNativeAd.getAdMaterial().getAdLogo() != null) {
            adlogoImgView.setImageBitmap(mNativeAd.getAdMaterial().getAdLogo());
        } else {
            adlogoImgView.setImageBitmap(null);
            adlogoImgView.setVisibility(View.GONE);
        }
        adlogoImgView.setScaleType(ImageView.ScaleType.FIT_END);
        FrameLayout.LayoutParams logoImgLayoutParams = new FrameLayout.LayoutParams(closeSize * 2, closeSize);
        logoImgLayoutParams.gravity = Gravity.TOP | Gravity.START;
        alphView.addView(adlogoImgView, logoImgLayoutParams);
        // The same view is registered both as the ad logo and as the ad-from view, and its layout
        // params are given to the SDK for placing the choice view.
        info.setChoiceViewLayoutParams(logoImgLayoutParams);
        info.setAdLogoView(adlogoImgView);
        info.setAdFromView(adlogoImgView);

        // Rounded white fill with a corner radius of 20 units.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(MOMUtil.adjustPx(mActivity, 20));
        alphView.setBackground(drawable);
        FrameLayout.LayoutParams alphViewParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 960), MOMUtil.adjustPx(mActivity, 840));
        alphViewParams.gravity = Gravity.CENTER;
        mNativeRenderView.addView(alphView, alphViewParams);

        // The ad view gets the same 960 by 840 size and centered gravity as the card inside it.
        // The render view between them takes FrameLayout's default match-parent size, so the card
        // fills the ad view exactly.
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 960), MOMUtil.adjustPx(mActivity, 840));
        adViewParams.gravity = Gravity.CENTER;
        mNativeAdView = new ATNativeAdView(mActivity);
        mNativeAdView.addView(mNativeRenderView);
        // The ad view is added on top of the activity's existing content and stays there until
        // hideNative detaches it.
        mActivity.addContentView(mNativeAdView, adViewParams);
        mNativeRenderView.setVisibility(View.VISIBLE);

        // A tap on the close view hides the card through AdManager rather than by calling this
        // adapter's hideNative directly.
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdCloseButtonClick");
                }
                AdManager.ins().hideNative();
            }
        });

        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean success) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onDeeplinkCallback");
                }
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdImpressed");
                }
                // The impression is what fires the caller's onStart and the revenue report;
                // drawing the card alone does neither.
                if (adNativeCallBack != null) {
                    adNativeCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdClicked");
                }
                if (adNativeCallBack != null) {
                    adNativeCallBack.onClick(new JSONObject());
                }
                // After the click callback, the card is also closed through AdManager.
                AdManager.ins().hideNative();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdVideoStart");
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdVideoEnd");
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - NativeAd] onAdVideoProgress: " + progress);
                }
            }
        });
        // The click list is set last, after the media branch had its chance to add the SDK media
        // view to it.
        info.setClickViewList(clickViewList);
        // The container is rendered first, and prepare runs only after every view, role and
        // listener has been set.
        mNativeAd.renderAdContainer(mNativeAdView, mNativeRenderView);
        mNativeAd.prepare(mNativeAdView, info);
    }

    @Override
    public void hideNative() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideNative");
        }
        if (mNativeRenderView != null) {
            mNativeRenderView.setVisibility(View.GONE);
            // Children are removed and both views are detached and nulled, so the next showNative
            // builds new ones.
            mNativeRenderView.removeAllViews();
            MOMUtil.removeSelfFromParent(mNativeRenderView);
            mNativeRenderView = null;
        }
        if (mNativeAdView != null) {
            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
                adNativeCallBack = null;
            }
            mNativeAdView.setVisibility(View.GONE);
            mNativeAdView.removeAllViews();
            MOMUtil.removeSelfFromParent(mNativeAdView);
            mNativeAdView = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        // A replacement ad is requested so a later showNative can find a ready request.
        loadNativeAds();
    }

    @Override
    public void showFloat(ViewGroup viewGroup, AdManager.AdCallBack callBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showFloat");
        }
        isTryShowFloat = true;
        adFloatCallBack = callBack;
        if (mFloatAdRequest == null || !mFloatAdRequest.checkAdStatus().isReady()) {
            loadFloatAds();
            return;
        }
        // The previous float ad is destroyed and its view detached before a new ad is taken, so
        // only one float ad is held at a time.
        if (mFloatAd != null) {
            mFloatAd.destory();
            mFloatAd = null;
        }
        if (mFloatAdView != null) MOMUtil.removeSelfFromParent(mFloatAdView);
        mFloatAd = mFloatAdRequest.getNativeAd();
        if (mFloatAd == null) {
            loadFloatAds();
            return;
        }

        ATNativePrepareInfo info = new ATNativePrepareInfo();
        mFloatRenderView = new FrameLayout(mActivity);
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(mFloatRenderView);
        FrameLayout alphView = new FrameLayout(mActivity);
        View videoView = mFloatAd.getAdMaterial().getAdMediaView();//可能为null
        if (videoView != null) {
            if (videoView.getBackground() != null)
                videoView.getBackground().setAlpha(0);
            // With 120 units of padding at the top and bottom, the media gets a 680 - 240 =
            // 440-unit band in the middle of the card.
            videoView.setPadding(0, MOMUtil.adjustPx(mActivity, 120), 0, MOMUtil.adjustPx(mActivity, 120));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            alphView.addView(videoView, videoParams);
            clickViewList.add(videoView);
        } else if (!TextUtils.isEmpty(mFloatAd.getAdMaterial().getVideoUrl())) {
            VideoView videoPlayer = new VideoView(mActivity);
            videoPlayer.setVideoURI(Uri.parse(mFloatAd.getAdMaterial().getVideoUrl()));
            videoPlayer.setPadding(0, MOMUtil.adjustPx(mActivity, 120), 0, MOMUtil.adjustPx(mActivity, 120));
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            videoParams.gravity = Gravity.CENTER_VERTICAL;
            alphView.addView(videoPlayer, videoParams);
            videoPlayer.start();
            videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);
                }
            });
            videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    videoPlayer.stopPlayback();
                    return true;
                }
            });
            info.setMainImageView(videoPlayer);
        } else {
            ImageView imageView = new ImageView(mActivity);
            if (!TextUtils.isEmpty(mFloatAd.getAdMaterial().getMainImageUrl())) {
                Picasso.get().load(mFloatAd.getAdMaterial().getMainImageUrl()).noFade().resize(960, 540).into(imageView);
                info.setMainImageView(imageView);
            } else if (mFloatAd.getAdMaterial().getImageUrlList() != null && !mFloatAd.getAdMaterial().getImageUrlList().isEmpty()) {
                Picasso.get().load(mFloatAd.getAdMaterial().getImageUrlList().get(0)).noFade().resize(960, 540).into(imageView);
                info.setMainImageView(imageView);
            } else {
                if (!TextUtils.isEmpty(mFloatAd.getAdMaterial().getIconImageUrl())) {
                    Picasso.get().load(mFloatAd.getAdMaterial().getIconImageUrl()).noFade().resize(960, 540).into(imageView);
                }
                info.setIconView(imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            imageView.setPadding(0, MOMUtil.adjustPx(mActivity, 120), 0, MOMUtil.adjustPx(mActivity, 120));

            alphView.addView(imageView);
        }
        String title = mFloatAd.getAdMaterial().getTitle();
        TextView titleView = new TextView(mActivity);
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        // A 560-unit bottom padding leaves a 680 - 560 = 120-unit title band at the top of the
        // float card.
        titleView.setPadding(MOMUtil.adjustPx(mActivity, 100), 0, MOMUtil.adjustPx(mActivity, 100), MOMUtil.adjustPx(mActivity, 560));
        alphView.addView(titleView);
        info.setTitleView(titleView);

        String descStr = mFloatAd.getAdMaterial().getDescriptionText();
        TextView descView = new TextView(mActivity);
        descView.setText(descStr);
        descView.setTextSize(14);
        descView.setTypeface(Typeface.DEFAULT_BOLD);
        descView.setGravity(Gravity.CENTER_VERTICAL);
        // A 560-unit top padding puts the description in the bottom 120-unit band. The 250-unit
        // right padding leaves room for the call-to-action text.
        descView.setPadding(MOMUtil.adjustPx(mActivity, 30), MOMUtil.adjustPx(mActivity, 560), MOMUtil.adjustPx(mActivity, 250), 0);
        alphView.addView(descView);
        info.setDescView(descView);

        ImageView closeImageView = new ImageView(mActivity);
        closeImageView.setImageBitmap(MOMUtil.getImageFromAssets(mActivity, "btn_close.png"));
        closeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int closeSize = MOMUtil.adjustPx(mActivity, 50);
        FrameLayout.LayoutParams closeImageParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        closeImageParams.gravity = Gravity.TOP | Gravity.END;
        alphView.addView(closeImageView, closeImageParams);
        info.setCloseView(closeImageView);

        TextView ctaView = new TextView(mActivity);
        ctaView.setText(mFloatAd.getAdMaterial().getCallToActionText());
        ctaView.setTextSize(14);
        ctaView.setTextColor(Color.parseColor("#0B84FF"));
        ctaView.setGravity(Gravity.CENTER);
        // With 550 units of left padding, the call-to-action text sits in the bottom-right area,
        // 800 - 550 = 250 units wide. That matches the description's right padding.
        ctaView.setPadding(MOMUtil.adjustPx(mActivity, 550), MOMUtil.adjustPx(mActivity, 560), 0, 0);
        alphView.addView(ctaView);
        info.setCtaView(ctaView);

        ImageView adlogoImgView = new ImageView(mActivity);
        if (!TextUtils.isEmpty(mFloatAd.getAdMaterial().getAdChoiceIconUrl())) {
            Picasso.get().load(mFloatAd.getAdMaterial().getAdChoiceIconUrl()).noFade().into(adlogoImgView);
        } else if (mFloatAd.getAdMaterial().getAdLogo() != null) {
            adlogoImgView.setImageBitmap(mFloatAd.getAdMaterial().getAdLogo());
        } else {
            adlogoImgView.setImageBitmap(null);
            adlogoImgView.setVisibility(View.GONE);
        }
        adlogoImgView.setScaleType(ImageView.ScaleType.FIT_END);
        FrameLayout.LayoutParams logoImgLayoutParams = new FrameLayout.LayoutParams(closeSize * 2, closeSize);
        logoImgLayoutParams.gravity = Gravity.TOP | Gravity.START;
        alphView.addView(adlogoImgView, logoImgLayoutParams);
        info.setChoiceViewLayoutParams(logoImgLayoutParams);
        info.setAdLogoView(adlogoImgView);
        info.setAdFromView(adlogoImgView);

        GradientDrawable drawable = new GradientDrawable();
        // Yellow fill in place of the native card's white.
        drawable.setColor(Color.parseColor("#FDD100"));
        drawable.setCornerRadius(MOMUtil.adjustPx(mActivity, 20));
        alphView.setBackground(drawable);
        FrameLayout.LayoutParams alphViewParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 800), MOMUtil.adjustPx(mActivity, 680));
        alphViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mFloatRenderView.addView(alphView, alphViewParams);

        // Both the card and the ad view are bottom-centered. The render view fills the ad view,
        // which is 730 - 680 = 50 units taller than the card, so that strip stays empty above the
        // card.
        FrameLayout.LayoutParams adViewParams = new FrameLayout.LayoutParams(MOMUtil.adjustPx(mActivity, 800), MOMUtil.adjustPx(mActivity, 730));
        adViewParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        mFloatAdView = new ATNativeAdView(mActivity);
        mFloatAdView.addView(mFloatRenderView);
        mActivity.addContentView(mFloatAdView, adViewParams);
        mFloatRenderView.setVisibility(View.VISIBLE);

        mFloatAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdCloseButtonClick");
                }
                // Close and click both route through AdManager.hideFloat, as the native card does
                // with hideNative.
                AdManager.ins().hideFloat();
            }
        });

        mFloatAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean success) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onDeeplinkCallback");
                }
            }

            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdImpressed");
                }
                if (adFloatCallBack != null) {
                    adFloatCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdClicked");
                }
                if (adFloatCallBack != null) {
                    adFloatCallBack.onClick(new JSONObject());
                }
                AdManager.ins().hideFloat();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdVideoStart");
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdVideoEnd");
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - FloatAd] onAdVideoProgress: " + progress);
                }
            }
        });
        info.setClickViewList(clickViewList);
        mFloatAd.renderAdContainer(mFloatAdView, mFloatRenderView);
        mFloatAd.prepare(mFloatAdView, info);
    }

    @Override
    public void hideFloat() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideFloat");
        }
        isTryShowFloat = false;
        if (mFloatRenderView != null) {
            mFloatRenderView.setVisibility(View.GONE);
            mFloatRenderView.removeAllViews();
            MOMUtil.removeSelfFromParent(mFloatRenderView);
            mFloatRenderView = null;
        }
        if (mFloatAdView != null) {
            if (adFloatCallBack != null) {
                // The callback finishes only when a float view existed, and it is then dropped so
                // it fires at most once.
                adFloatCallBack.onFinish(new JSONObject());
                adFloatCallBack = null;
            }
            mFloatAdView.setVisibility(View.GONE);
            mFloatAdView.removeAllViews();
            MOMUtil.removeSelfFromParent(mFloatAdView);
            mFloatAdView = null;
        }
        if (mFloatAd != null) {
            mFloatAd.destory();
            mFloatAd = null;
        }

        // Requests a replacement float ad for the next showFloat.
        loadFloatAds();
    }

    @Override
    public void onDestroy() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] onDestroy");
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
        if (mFloatAd != null) {
            mFloatAd.destory();
        }
    }

    @Override
    public void loadBannerAds() {
        // No load starts before initialization, while a banner load is already running, or after
        // ads were removed. An empty bannerKey also stops it, after the debug log line.
        if (!isInit || isBannerLoading || isRemoveAds) return;
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        }
        if (TextUtils.isEmpty(mConfigValue.bannerKey)) return;
        // Every load builds a new ATBannerView and destroys the old one, even if that one is on
        // screen.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
        mBannerAd = new ATBannerView(mActivity);
        mBannerAd.setPlacementId(mConfigValue.bannerKey);
        mBannerAd.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerLoaded");
                }
                isBannerReady = true;
                isBannerLoading = false;
                // If a show was asked for while the banner was loading, it is shown now with the
                // stored callback.
                if(isTryShowBanner) showBanner(adBannerCallBack);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerFailed :" + adError.getDesc());
                }
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerClicked");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onClick(new JSONObject());
                }
                // A click starts a new banner load, which destroys the clicked view and puts a new
                // one in mBannerAd.
                loadBannerAds();
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerShow");
                }
                if (adBannerCallBack != null) {
                    adBannerCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerClose");
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerAutoRefreshed");
                }
                // An automatic refresh is treated as a fresh impression: onStart fires again and
                // revenue is reported for the new ad.
                if (adBannerCallBack != null) {
                    adBannerCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onBannerAutoRefreshFail : " + adError.getDesc());
                }
            }
        });
        // The flags are set before loadAd, so a repeat call during the request is turned away by
        // the guard.
        isBannerLoading = true;
        isBannerReady = false;
        int screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        // The height is the screen width divided by 6.4, giving a 6.4 to 1 strip. On a
        // 1080-pixel-wide screen that is 1080 / 6.4 = 168.75, truncated to 168 pixels.
        int bannerHeight = (int)(screenWidth/6.4f);
        Map<String, Object> localParams = new HashMap<>();
        // The same width and height are passed to the SDK as local extras under key_width and
        // key_height, matching the view's own layout size.
        localParams.put("key_width", screenWidth);
        localParams.put("key_height", bannerHeight);
        mBannerAd.setLocalExtra(localParams);
        mBannerAd.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, bannerHeight));
        mBannerAd.loadAd();
    }

    @Override
    public void loadInterAds() {
        if (!isInit || isInterLoading || isRemoveAds) return;
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadInterAds");
        }
        if (TextUtils.isEmpty(mConfigValue.interKey)) return;
        mInterstitialAd = new ATInterstitial(mActivity, mConfigValue.interKey);

        mInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdLoaded");
                }
                isInterReady = true;
                isInterLoading = false;

                // The load outcome is passed back to the base class: success to
                // finishTryLoadInterAds here, failure to tryLoadInterAds below.
                finishTryLoadInterAds();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdLoadFail :" + adError.getDesc());
                }
                isInterReady = false;
                isInterLoading = false;
                tryLoadInterAds();
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdClicked");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdShow");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdClose");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    adInterCallBack = null;
                }
                // Close finishes the caller's callback once and immediately starts loading the
                // next interstitial.
                loadInterAds();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdVideoStart");
                }

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdVideoEnd");
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialAdVideoError : " + adError.getDesc());
                }
                // A video error hands the show to showNative with the interstitial's callback. If
                // a native ad is ready, that callback then receives the native card's start, click
                // and finish events; otherwise a native load starts.
                TopOnAdapter.this.showNative(null,adInterCallBack);
            }
        });
        // Flags are set before load() so a second call during the request returns at the guard.
        isInterLoading = true;
        isInterReady = false;
        mInterstitialAd.load();
    }

    @Override
    public void loadRewardAds() {
        if (!isInit || isVideoLoading) return;
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        }
        if (TextUtils.isEmpty(mConfigValue.videoKey)) return;
        mRewardVideoAd = new ATRewardVideoAd(mActivity, mConfigValue.videoKey);

        Map<String, Object> userExtraData = new HashMap<String, Object>();
        // A persistent user id is sent as a local extra. The first time, it is created as a random
        // UUID with its hyphens removed (36 characters minus 4 = 32) and saved, so later loads
        // send the same id.
        String user_id = MOMUtil.loadDataforKey(mActivity, "user_id");
        if (TextUtils.isEmpty(user_id)) {
            user_id = UUID.randomUUID().toString().replace("-", "");
            MOMUtil.saveDataforKey(mActivity, "user_id", user_id);
        }
        userExtraData.put("user_id", user_id);
        mRewardVideoAd.setLocalExtra(userExtraData);
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdLoaded");
                }
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdFailed :" + adError.getDesc());
                }
                isVideoReady = false;
                isVideoLoading = false;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdPlayStart");
                }
                // Cleared again when playback starts, so only an onReward during this playback can
                // make the close report success.
                isVideoPlayFinish = false;
                if (adVideoCallBack != null) {
                    adVideoCallBack.onStart(new JSONObject());
                }
                ReportRevenue(entity);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdPlayEnd");
                }
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdPlayFailed : " + adError.getDesc());
                }
                // Ends the show as a close: Status false (showVideo cleared it) and a reload.
                onRewardedVideoAdClosed(entity);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdClosed");
                }
                // Status carries isVideoPlayFinish, which only onReward sets to true. A close
                // before the reward therefore reports false.
                if (adVideoCallBack != null) {
                    JSONObject result = new JSONObject();
                    try {
                        // JSONObject.put throws its checked JSONException only for a null key, so
                        // this catch is there only because the exception is checked.
                        result.put("Status", isVideoPlayFinish);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adVideoCallBack.onFinish(result);
                    adVideoCallBack = null;
                }
                // Each close, including one forwarded from a failed play, starts loading the next
                // reward ad.
                loadRewardAds();
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedVideoAdPlayClicked");
                }
                if (adVideoCallBack != null) {
                    adVideoCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onReward");
                }
                // The only place the reward outcome becomes true; the close handler reads it.
                isVideoPlayFinish = true;
            }
        });
        isVideoReady = false;
        isVideoLoading = true;
        mRewardVideoAd.load();
    }

    @Override
    public void loadNativeAds() {
        if (!isInit || isNativeLoading || isRemoveAds) return;
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadNativeAds");
        }
        if (TextUtils.isEmpty(mConfigValue.nativeKey)) return;
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        if (mNativeAdRequest == null)
            mNativeAdRequest = new ATNative(mActivity, mConfigValue.nativeKey, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - NativeAd] onNativeAdLoaded");
                    }
                    isNativeReady = true;
                    // A successful load only updates flags; unlike the float ad, nothing is shown
                    // automatically.
                    isNativeLoading = false;
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - NativeAd] onNativeAdLoadFail :" + adError.getDesc());
                    }
                    isNativeReady = false;
                    isNativeLoading = false;
                }
            });
        // The flags are set before the request so overlapping calls are turned away by the guard.
        isNativeLoading = true;
        isNativeReady = false;
        mNativeAdRequest.makeAdRequest();
    }

    @Override
    public void loadFloatAds() {
        if (!isInit || isFloatLoading || isRemoveAds) return;

        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadFloatAds");
        }
        if (TextUtils.isEmpty(mConfigValue.floatKey)) return;
        if (mFloatAd != null) {
            mFloatAd.destory();
            mFloatAd = null;
        }
        if (mFloatAdRequest == null) {
            mFloatAdRequest = new ATNative(mActivity, mConfigValue.floatKey, new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoaded() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - FloatAd] onNativeAdLoaded");
                    }
                    isFloatReady = true;
                    isFloatLoading = false;
                    // If showFloat was called while the ad was loading, it runs again now with the
                    // stored callback and draws the card.
                    if(isTryShowFloat) showFloat(null,adFloatCallBack);
                }

                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - FloatAd] onNativeAdLoadFail :" + adError.getDesc());
                    }
                    isFloatReady = false;
                    isFloatLoading = false;

                }
            });
        }
        isFloatLoading = true;
        isFloatReady = false;
        mFloatAdRequest.makeAdRequest();
    }

    @Override
    public void loadSplashAds() {
        if (!isInit || isRemoveAds || !hasFirstInit) {
            // Not being initialized yet is not reported as finished
            if ((!hasFirstInit || isRemoveAds) && adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }
        // The time elapsed since mSplashLoadTime is compared with the same limit the SDK is given.
        // Once that limit is passed, no request is made and the caller is finished.
        if (System.currentTimeMillis() - mSplashLoadTime > AdConfig.SPLASH_TIMEOUT) {
            if (isDebug) {
                Log.i("AdManager", "[" + TAG + " - SplashAd] onTimeOut");
            }
            if (adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadSplashAds");
        }
        if (TextUtils.isEmpty(mConfigValue.splashKey)) {
            if (adSplashCallBack != null) adSplashCallBack.onFinish(null);
            return;
        }
        mSplashAd = new ATSplashAd(mActivity, mConfigValue.splashKey, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean timeout) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onAdLoaded Timeout:" + timeout);
                }
                // The AdManager-wide splashShowed flag is checked and set here, so once a splash
                // has been shown this adapter will not show another. The ad is drawn in a
                // full-screen frame added to the activity's content.
                if (!AdManager.ins().splashShowed && !timeout) {
                    AdManager.ins().splashShowed = true;
                    mSplashView = new FrameLayout(mActivity);
                    mActivity.addContentView(mSplashView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mSplashAd.show(mActivity, mSplashView);
                } else {
                    // A load that arrives after the timeout sends onStart(null), not onFinish. An
                    // in-time load when a splash has already been shown sends nothing.
                    if (timeout) {
                        if (adSplashCallBack != null) adSplashCallBack.onStart(null);
                    }
                }
            }

            @Override
            public void onAdLoadTimeout() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onAdLoadTimeout");
                }
                // A load timeout reported by the SDK ends the wait with onFinish(null).
                if (adSplashCallBack != null) adSplashCallBack.onFinish(null);
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onNoAdError : " + adError.getDesc());
                }
                // An empty fill is reported as onStart(null); no splash frame has been added at
                // this point.
                if (adSplashCallBack != null) adSplashCallBack.onStart(null);
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onAdShow");
                }
                if (adSplashCallBack != null) adSplashCallBack.onStart(new JSONObject());
                ReportRevenue(entity);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onAdClick");
                }
                if (adSplashCallBack != null) adSplashCallBack.onClick(new JSONObject());
                // A click takes the splash frame off the screen right away; onFinish is sent only
                // from onAdDismiss.
                if (mSplashView != null) MOMUtil.removeSelfFromParent(mSplashView);
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - SplashAd] onAdDismiss");
                }
                if (adSplashCallBack != null) adSplashCallBack.onFinish(new JSONObject());
                // Dismissal finishes the caller with an empty JSON object, unlike the null sent by
                // the early exits, and detaches the frame.
                if (mSplashView != null) MOMUtil.removeSelfFromParent(mSplashView);
            }
        }, AdConfig.SPLASH_TIMEOUT, "");

        mSplashAd.loadAd();
    }

    /**
     * Skipped when the ad info is null. The revenue fields are packed into a JSON object, and its
     * string form becomes the single "iaa" value of an st_iaa_revenue event sent to
     * AnalyticsManager. Any exception is printed and dropped, so reporting never interrupts an ad
     * callback.
     */
    private void ReportRevenue(ATAdInfo entity) {
        if (entity != null) {
            try {
                JSONObject params = new JSONObject();
                params.put("revenue", entity.getPublisherRevenue());
                params.put("currency", entity.getCurrency());
                params.put("sdk", "TopOn");
                // The network name comes from the firm id through GetNetworkName; the format and
                // placement id are the values TopOn reports for the ad.
                params.put("ad_network", GetNetworkName(entity.getNetworkFirmId()));
                params.put("ad_type", entity.getTopOnAdFormat());
                params.put("ad_unit_name", entity.getTopOnPlacementId());
                HashMap<String, Object> event = new HashMap<String, Object>();
                event.put("iaa", params.toString());
                AnalyticsManager.ins().reportEvent("st_iaa_revenue", event);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Maps a TopOn network firm id to the reported network name
    private String GetNetworkName(int firmId) {
        switch (firmId) {
            case 1:
                return "facebook";
            case 2:
                return "admob";
            case 5:
                return "applovin";
            case 39:
                return "huawei";
            case 13:
                return "vungle";
            case 10:
                return "tapjoy";
            case 50:
                return "pangle";
            case 11:
                return "ironsource";
            case 15:
                return "csj";
            case 8:
                return "gdt";
            case 12:
                return "unityads";
            case 32:
                return "mytarget";
            // Any id not listed above is reported as "undefine".
            default:
                return "undefine";
        }
    }

    @Override
    public String adName() {
        return "TopOn";
    }

}
