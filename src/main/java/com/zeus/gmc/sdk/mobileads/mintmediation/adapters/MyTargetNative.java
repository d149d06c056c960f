/*
 * Supplies native ads from the MyTarget SDK to the mediation layer. initSDKInternal applies
 * optional test devices and starts the SDK, and createNativeAd hands each request to a
 * MyTargetNativeImpl built on the application context. That inner object parses the instance key
 * as a slot, applies the age and gender stored by setUserAge and setUserGender, and loads either
 * from a bid payload or normally. Its NativeAd listener callbacks forward results to the
 * NativeAdCallback. After onLoad, registerNativeView binds the banner's icon and a media view into
 * the host's NativeAdView, and destroy undoes that binding and drops the references.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.my.target.common.MyTargetConfig;
import com.my.target.common.MyTargetManager;
import com.my.target.common.models.ImageData;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseNativeAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.NativeAdCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.AdInfo;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.MediaView;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.nativead.NativeAdView;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.imageview.NetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyTargetNative extends BaseNativeAdapter {

    /**
     * These are the unset defaults. They are read when internalLoad runs, so values set after a
     * request has started do not affect it.
     */
    private int mUserAge = -1;
    private String mUserGender = null;

    private static final String PAY_LOAD = "pay_load";

    @Override
    public void setUserAge(Context context, int userAge) {
        super.setUserAge(context, userAge);
        this.mUserAge = userAge;
    }

    @Override
    public void setUserGender(Context context, String userGender) {
        super.setUserGender(context, userGender);
        this.mUserGender = userGender;
    }

    @Override
    protected void initSDKInternal(Context context, Map<String, Object> serverExtras, CustomAdInitCallback initCallback) throws Exception {
        MyTargetConfig.Builder builder = new MyTargetConfig.Builder();
        List<String> testDevices = getTestDeviceList(serverExtras);
        if (testDevices != null) {
            builder.withTestDevices(testDevices.toArray(new String[0]));
        }
        MyTargetManager.setSdkConfig(builder.build());
        MyTargetManager.initSdk(context);
        initCallback.onAdapterInitSucceed(getAdNetworkId());
    }

    @Override
    protected AdNetworkingNativeAd createNativeAd(Activity activity, String key, Map<String, String> localExtras, NativeAdOptions options, NativeAdCallback callback) {
        // Only the application context is handed to the impl, and from there to the NativeAd it
        // creates.
        return new MyTargetNativeImpl(activity.getApplicationContext(), key, localExtras, options, callback);
    }

    /**
     * One load per instance. myTargetAd is the request object. promoBanner is the loaded promo
     * banner and stays null until onLoad.
     */
    private class MyTargetNativeImpl extends AdNetworkingNativeAd implements NativeAd.NativeAdListener {

        private NativePromoBanner promoBanner;
        /**
         * This field is overwritten in onLoad by the NativeAd the SDK passes back, and
         * registerNativeView and destroy act on it.
         */
        private NativeAd myTargetAd;

        protected MyTargetNativeImpl(Context context, String key, Map<String, String> extras, NativeAdOptions options, NativeAdCallback callback) {
            super(context, key, extras, options, callback);
        }

        @Override
        protected void internalLoad() {

            int slotId;
            // The slot comes from the outer adapter's mInstancesKey, not from the key given to the
            // constructor. A failed parse reports a load error and creates no NativeAd.
            try {
                slotId = Integer.parseInt(MyTargetNative.this.mInstancesKey);
            } catch (Exception e) {
                MLog.e(MyTargetNative.this.TAG, "Get SlotId Error", e);
                if (callback != null) {
                    callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native", MyTargetNative.this.mAdapterName, 211, "Can Not Get SoltId"));
                }
                return;
            }

            myTargetAd = new NativeAd(slotId, context);
            // Targeting and the listener are set before load, so both apply to this request.
            MyTargetAdapter.setAdCustomParams(myTargetAd.getCustomParams(), mUserAge, mUserGender);
            myTargetAd.setListener(this);
            // When the payload key is present the request goes through loadFromBid with the raw
            // map value; otherwise a plain load is made.
            if (extras != null && extras.containsKey(PAY_LOAD)) {
                myTargetAd.loadFromBid(extras.get(PAY_LOAD));
            } else {
                myTargetAd.load();
            }

        }

        @Override
        protected void registerNativeView(NativeAdView nativeAdView) {

            // Without a loaded banner there is nothing to bind, so calls made before onLoad or
            // after destroy do nothing.
            if (promoBanner == null) {
                return;
            }

            try {
                // Collects only the host views that exist, so the list passed to registerView may
                // be empty.
                List<View> clickableViews = new ArrayList<>();

                View titleView = nativeAdView.getTitleView();
                if (titleView != null) {
                    clickableViews.add(titleView);
                }

                View descView = nativeAdView.getDescView();
                if (descView != null) {
                    clickableViews.add(descView);
                }

                RelativeLayout iconLayout = nativeAdView.getAdIconView();
                if (iconLayout != null) {
                    // Existing children are cleared so that repeated registrations do not stack
                    // icons. The layout is clickable even when the banner has no icon.
                    iconLayout.removeAllViews();
                    clickableViews.add(iconLayout);

                    ImageData imageData = promoBanner.getIcon();
                    if (imageData != null) {

                        NetworkImageView imageView = new NetworkImageView(iconLayout.getContext());
                        final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView.setLayoutParams(lp);

                        // A preloaded bitmap is shown directly; otherwise NetworkImageView fetches
                        // the icon from its URL.
                        Bitmap bitmap = imageData.getBitmap();
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageURL(imageData.getUrl());
                        }

                        iconLayout.addView(imageView);
                    }
                }

                View callToActionView = nativeAdView.getCallToActionView();
                if (callToActionView != null) {
                    clickableViews.add(callToActionView);
                }

                MediaAdView mediaView = new MediaAdView(nativeAdView.getContext().getApplicationContext());

                MediaView mediaViewLayout = nativeAdView.getMediaView();
                if (mediaViewLayout != null) {
                    // Clears the host's media slot so that only this media view sits in it, and
                    // makes the slot visible.
                    mediaViewLayout.removeAllViews();
                    if (mediaView.getParent() != null) {
                        ViewParent viewParent = mediaView.getParent();
                        if (viewParent instanceof ViewGroup) {
                            ((ViewGroup) viewParent).removeView(mediaView);
                        }
                    }

                    mediaViewLayout.addView(mediaView);
                    mediaViewLayout.setVisibility(View.VISIBLE);
                }

                // The clickable list holds only the title, description, icon and call-to-action
                // views that exist. Without a media layout to hold the media view, the ad view
                // itself is the tracked view.
                myTargetAd.registerView(mediaViewLayout != null ? mediaView : nativeAdView, clickableViews);
                mediaView.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                // Any exception thrown during binding is logged and swallowed, so the host gets no
                // failure callback from registration.
                MLog.e(MyTargetNative.this.TAG, "Register Native View Error", e);
            }
        }

        /**
         * Unregisters the SDK view binding and drops all references. Afterwards registerNativeView
         * returns early because promoBanner is null.
         */
        @Override
        protected void destroy() {
            if (context != null) {
                context = null;
            }


            // unregisterView runs before the reference is dropped, which undoes the registerView
            // binding made in registerNativeView.
            if (myTargetAd != null) {
                myTargetAd.unregisterView();
                myTargetAd = null;
            }

            if (promoBanner != null) {
                promoBanner = null;
            }
        }

        @Override
        public void onLoad(NativePromoBanner nativePromoBanner, NativeAd nativeAd) {
            MyTargetNative.this.log("onLoad ad=" + nativeAd + " banner=" + nativePromoBanner);

            // Builds the AdInfo from the banner's title, description, call-to-action text and
            // rating, with this impl set as the ad object and the network id as its type.
            AdInfo adInfo = new AdInfo();
            adInfo.setTitle(nativePromoBanner.getTitle());
            adInfo.setAdObject(this);
            adInfo.setDesc(nativePromoBanner.getDescription());
            adInfo.setType(MyTargetNative.this.getAdNetworkId());
            adInfo.setCallToActionText(nativePromoBanner.getCtaText());
            adInfo.setStarRating(nativePromoBanner.getRating());

            // Both references are stored before the success callback, so a host that registers its
            // view from inside onNativeAdLoadSuccess finds promoBanner already set.
            this.promoBanner = nativePromoBanner;
            this.myTargetAd = nativeAd;

            if (callback != null) {
                callback.onNativeAdLoadSuccess(adInfo);
            }


        }

        @Override
        public void onNoAd(String reason, NativeAd nativeAd) {
            MyTargetNative.this.log("onNoAd ad=" + nativeAd + " message=" + reason);

            if (callback != null) {
                // The SDK's reason text is passed unchanged as the error message.
                callback.onNativeAdLoadFailed(AdapterErrorBuilder.buildLoadError("Native", MyTargetNative.this.mAdapterName, 251, reason));
            }
        }

        @Override
        public void onClick(NativeAd nativeAd) {
            MyTargetNative.this.log("onClick ad=" + nativeAd);

            if (callback != null) {
                callback.onNativeAdClick();
            }
        }

        @Override
        public void onShow(NativeAd nativeAd) {
            MyTargetNative.this.log("onShow ad=" + nativeAd);

            if (callback != null) {
                callback.onNativeAdShowSuccess();
            }
        }

        @Override
        public void onVideoPlay(NativeAd nativeAd) {
            // Video events are only logged; no callback is made for them.
            MyTargetNative.this.log("onVideoPlay ad=" + nativeAd);
        }

        @Override
        public void onVideoPause(NativeAd nativeAd) {
            MyTargetNative.this.log("onVideoPause ad=" + nativeAd);
        }

        @Override
        public void onVideoComplete(NativeAd nativeAd) {
            MyTargetNative.this.log("onVideoComplete ad=" + nativeAd);
        }
    }

    @Override
    public int getAdNetworkId() {
        // The same id is used as the AdInfo type and in the init success report.
        return 16;
    }

    @Override
    public String getAdapterVersion() {
        return "5.16.5.1.9.7.0";
    }

    @Override
    public String getMediationVersion() {
        return "5.16.5";
    }

}
