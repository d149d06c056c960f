/*
 * Adapts a MyTargetView banner to the mediation banner event. loadAd validates its input, replaces
 * any earlier view, parses the instance key as a numeric slot, applies stored age and gender
 * targeting, picks a size, and then either loads from a bid payload or makes a plain request. The
 * view reports back through the listener methods on this object, which forward load, no-fill, show
 * and click events to the base class unless destroy has set isDestroyed. setUserAge and
 * setUserGender must run before loadAd for their values to reach the request.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;

import com.my.target.ads.MyTargetView;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

public class MyTargetBanner extends BaseBannerEvent implements MyTargetView.MyTargetViewListener {

    private final String TAG = "MyTargetBanner";

    private MyTargetView mAdView;

    /**
     * -1 and null are the unset defaults that get passed to MyTargetAdapter.setAdCustomParams when
     * no age or gender was given.
     */
    private int mUserAge = -1;
    private String mUserGender = null;

    /**
     * The presence of this key in localExtras switches loadAd from a plain load to loadFromBid.
     */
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
    public int getMediation() {
        return 16;
    }


    @Override
    public void loadAd(Activity activity, Map<String, String> localExtras) {

        if (!check(activity, localExtras, "Banner")) {
            return;
        }

        // Destroys the view from an earlier load so the adapter holds one MyTargetView at a time.
        // The new view is created before the slot is parsed, so a bad key still leaves a fresh,
        // unloaded view in mAdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new MyTargetView(activity);

        int slotId;
        // A non-numeric or null mInstancesKey makes parseInt throw. The failure is reported as a
        // load error and no request is made.
        try {
            slotId = Integer.parseInt(mInstancesKey);
        } catch (Exception e) {
            MLog.e(TAG, "Load Ad Failed", e);
            onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, 211, "Can Not Get SoltId"));
            return;
        }

        MyTargetAdapter.setAdCustomParams(mAdView.getCustomParams(), mUserAge, mUserGender);

        mAdView.setSlotId(slotId);
        mAdView.setAdSize(getAdSize(activity, localExtras));
        mAdView.setListener(this);


        // The payload goes through String.valueOf, so a key mapped to null sends the text "null"
        // to loadFromBid rather than falling back to load().
        if (localExtras != null && localExtras.containsKey(PAY_LOAD)) {
            mAdView.loadFromBid(String.valueOf(localExtras.get(PAY_LOAD)));
        } else {
            mAdView.load();
        }


    }

    @Override
    public void destroy(Activity activity) {
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
        // This is set even when no view existed, so listener callbacks that arrive after destroy
        // are dropped by the isDestroyed guards.
        isDestroyed = true;
    }

    /**
     * Maps the banner description to a fixed MyTarget size. For example, "SMART" gives 728x90 on a
     * large screen and 320x50 otherwise, and any unrecognised description falls back to 320x50.
     */
    private MyTargetView.AdSize getAdSize(Context context, Map<String, String> localExtras) {

        String bannerSize = getBannerDesc(localExtras);

        switch (bannerSize) {
            case "BANNER":
                return MyTargetView.AdSize.ADSIZE_320x50;
            case "LEADERBOARD":
                return MyTargetView.AdSize.ADSIZE_728x90;
            case "RECTANGLE":
                return MyTargetView.AdSize.ADSIZE_300x250;
            case "SMART":
                if (isLargeScreen(context)) {
                    return MyTargetView.AdSize.ADSIZE_728x90;
                } else {
                    return MyTargetView.AdSize.ADSIZE_320x50;
                }
            default:
                return MyTargetView.AdSize.ADSIZE_320x50;
        }
    }

    @Override
    public void onLoad(MyTargetView myTargetView) {
        log("onLoad view=" + myTargetView);

        // Each of the four listener callbacks uses this same guard so that nothing is reported
        // once the adapter is destroyed.
        if (isDestroyed) {
            return;
        }
        onInsReady(myTargetView);

    }

    @Override
    public void onNoAd(String reason, MyTargetView myTargetView) {
        log("onNoAd view=" + myTargetView + " message=" + reason);

        if (isDestroyed) {
            return;
        }
        onInsError(AdapterErrorBuilder.buildLoadError("Banner", mAdapterName, 251, reason));

    }

    @Override
    public void onShow(MyTargetView myTargetView) {
        log("onShow view=" + myTargetView);

        if (isDestroyed) {
            return;
        }
        onInsShowSuccess();

    }

    @Override
    public void onClick(MyTargetView myTargetView) {
        log("onClick view=" + myTargetView);

        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }


    private void log(String message) {
        MLog.v(TAG, message);
    }


}
