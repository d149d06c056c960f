/*
 * Shows splash ads through the MBridge SDK's MBSplashHandler on behalf of the BaseSplashEvent
 * mediation layer. loadAd checks the activity and parameters, then loadAfterInit replaces any
 * existing handler, registers this object as both load and show listener, and preloads the ad
 * either plainly or by the "pay_load" token. The stored payload later picks the matching isReady
 * and show overloads, so a load must come before show. SDK callbacks are forwarded to the onIns*
 * methods unless destroy has already set isDestroyed.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseSplashEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

public class MintegralSplash extends BaseSplashEvent implements MBSplashLoadListener,MBSplashShowListener {
    private final String TAG = "MintegralSplash";
    /**
     * Created anew on each load; it is null before the first load and after destroy, and isReady
     * reports false in both cases.
     */
    private  MBSplashHandler mSplashHandler;
    /**
     * The "pay_load" value from the last load. Empty or null means the ad was preloaded without a
     * token, and isReady and show must then use their token-less overloads to match.
     */
    private String mPayload;


    @Override
    public boolean isReady() {
        if (mSplashHandler == null){
            return false;
        }

        if (TextUtils.isEmpty(mPayload)) {
            return mSplashHandler.isReady();
        }

        return mSplashHandler.isReady(mPayload);
    }

    @Override
    public void destroy(Activity activity) {
        // The flag is set before the handler is torn down so that SDK callbacks or a queued show
        // arriving afterwards are dropped.
        isDestroyed = true;

        if(mSplashHandler != null){
            mSplashHandler.onDestroy();
            // Clearing the reference makes isReady return false and stops a later load from
            // destroying the same handler again.
            mSplashHandler = null;
        }
    }

    @Override
    public void loadAd(Activity activity,Map<String,String> serverParams) throws Throwable {
        super.loadAd(activity,serverParams);

        // Only this first check reports its own error here; the second check returns without
        // calling onInsError in this method.
        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildLoadCheckError(
                    "Splash", mAdapterName, "Splash load failed, Activity state error"));
            return;
        }

        if (!check(activity,serverParams,"Splash")) return;

        loadAfterInit(activity,serverParams);
    }


    @Override
    public int getMediation() {
        return 14;
    }

    @Override
    public void show(Activity activity, ViewGroup viewContainer) {
        super.show(activity, viewContainer);

        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildShowError(
                    "Splash", mAdapterName, "Activity is null"));
            return;
        }

        if (!isReady()) {
            onInsError(AdapterErrorBuilder.buildShowError(
                    "Splash", mAdapterName, "Splash not ready"));
            return;
        }

        // The runnable may be posted and run later, so it checks isDestroyed again; after destroy,
        // mSplashHandler would already be null.
        Runnable showRunnable = new Runnable() {

            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }

                try {
                    if (TextUtils.isEmpty(mPayload)) {
                        mSplashHandler.show(viewContainer);
                    } else {
                        mSplashHandler.show(viewContainer, mPayload);
                    }
                } catch (Exception ex) {
                    onInsError(AdapterErrorBuilder.buildShowError(
                            "Splash", mAdapterName, ex.getMessage()));
                }
            }
        };

        // The handler's show is only ever called on the main thread: inline when already there,
        // otherwise posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showRunnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(showRunnable);
        }
    }

    private void loadAfterInit(final Context context,Map<String,String> serverExtras) {
        // The previous handler is destroyed before being replaced, so its callbacks do not reach
        // this listener alongside the new one.
        if(mSplashHandler != null){
            mSplashHandler.onDestroy();
        }
        // Elements 0 and 1 of the split instance key are passed to the handler constructor in that
        // order.
        String[] placementAndUnit = MintegralAdapter.splitPlacementAndUnit(mInstancesKey);
        mSplashHandler = new MBSplashHandler(placementAndUnit[0], placementAndUnit[1]);
        mSplashHandler.setSplashLoadListener(this);
        mSplashHandler.setSplashShowListener(this);

        mPayload = serverExtras.get("pay_load");
        // An empty or missing payload takes the plain preload path; any other value is loaded as a
        // bid token.
        if (TextUtils.isEmpty(mPayload)) {
            mSplashHandler.preLoad();
        } else {
            mSplashHandler.preLoadByToken(mPayload);
        }
    }

    @Override
    public void onLoadSuccessed(MBridgeIds ids, int reqType) {
        log("onLoadSuccessed id=" + ids + " " + reqType);
        if (isDestroyed) {
            return;
        }
        // Load success is reported with no extra data.
        onInsReady(null);
    }

    @Override
    public void onLoadFailed(MBridgeIds ids, String message, int reqType) {
        log("onLoadFailed id=" + ids + " message=" + message + " " + reqType);
        if (isDestroyed) {
            return;
        }
        onInsError(AdapterErrorBuilder.buildLoadError(
                "Splash", mAdapterName, message));
    }

    /**
     * Zoom-out support and the zoom-out play callbacks below are only logged and never forwarded.
     */
    @Override
    public void isSupportZoomOut(MBridgeIds ids, boolean support) {
        log("isSupportZoomOut id=" + ids + " support=" + support);
    }

    @Override
    public void onShowSuccessed(MBridgeIds ids) {
        log("onShowSuccessed id=" + ids);
        if (isDestroyed) {
            return;
        }
        onInsShowSuccess();
    }

    @Override
    public void onShowFailed(MBridgeIds ids, String message) {
        log("onShowFailed id=" + ids + " message=" + message);
        if (isDestroyed) {
            return;
        }
        onInsShowFailed(AdapterErrorBuilder.buildShowError(
                "Splash", mAdapterName, message));
    }

    @Override
    public void onAdClicked(MBridgeIds ids) {
        log("onAdClicked id=" + ids);
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    @Override
    public void onDismiss(MBridgeIds ids, int type) {
        log("onDismiss id=" + ids + " " + type);
        if (isDestroyed) {
            return;
        }
        onInsDismissed();
    }

    @Override
    public void onAdTick(MBridgeIds ids, long millisUntilFinished) {
        log("onAdTick id=" + ids + " time=" + millisUntilFinished);
        if (isDestroyed) {
            return;
        }
        // Passes the SDK's remaining-time countdown, in milliseconds, through unchanged.
        onInsTick(millisUntilFinished);
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds ids) {
        log("onZoomOutPlayStart id=" + ids);
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds ids) {
        log("onZoomOutPlayFinish id=" + ids);
    }

    private void log(String msg) {
        MLog.v(TAG, msg);
    }
}
