/*
 * Adapts the network's splash ad to the mediation splash event. loadAd creates one SplashAd with a
 * timeout taken from the server extras and loads it. show moves to the main thread and, once the
 * ad is ready, displays it in the given container. The SplashAd's callbacks are turned into the
 * base class's onIns notifications. Load, error, click and impression callbacks are dropped once
 * isDestroyed is set, but dismissal and countdown ticks are forwarded regardless.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAd;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdError;
import com.zeus.gmc.sdk.mobileads.columbus.ad.splashad.SplashAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseSplashEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.Map;

public class ColumbusSplash extends BaseSplashEvent implements SplashAdListener {

    public static final String TAG = "ColumbusSplash";
    private SplashAd mSplashAd;


    @Override
    public void loadAd(Activity activity, Map<String, String> serverExtra) throws Throwable {
        super.loadAd(activity, serverExtra);

        if (!check(activity, serverExtra, "Splash")) {
            return;
        }

        // The SplashAd and its timeout are fixed on the first call; later calls reload the same
        // object and ignore any new "Timeout" value.
        if (mSplashAd == null) {
            String timeoutStr = serverExtra.get("Timeout");
            // Used when "Timeout" is missing, empty or not all digits. For example "5000" gives
            // 5000, but "5s" keeps 3000.
            long timeout = 3000;
            if (!TextUtils.isEmpty(timeoutStr) && TextUtils.isDigitsOnly(timeoutStr)) {
                timeout = Long.parseLong(timeoutStr);
            }
            mSplashAd = new SplashAd(activity.getApplicationContext(), mInstancesKey, this, timeout);
        }
        mSplashAd.load();

    }

    @Override
    public void show(final Activity activity, final ViewGroup container) {
        super.show(activity, container);

        // Showing always runs on the main thread. Called there, it runs at once; called from
        // another thread, it is posted to the main looper and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showSplashOnMainThread(activity, container);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showSplashOnMainThread(activity, container);
                }
            });
        }
    }

    @Override
    public void destroy(Activity activity) {
        // Once mSplashAd is cleared, isReady returns false and show reports "No Ad Ready".
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    public boolean isReady() {
        // Ready only when not destroyed, the SplashAd exists and it reports that it has loaded.
        if (isDestroyed) {
            return false;
        }

        if (mSplashAd != null && mSplashAd.isAdLoaded()) {
            return true;
        }
        return false;
    }

    private void showSplashOnMainThread(Activity activity, ViewGroup container) {
        // Checks run in order: no ad object, then a rejected activity, then not ready. Each
        // failure reports an error and skips show. The activity failure goes through onInsError
        // and the other two through onInsShowFailed.
        if (mSplashAd == null) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash",
                    mAdapterName, 341, "No Ad Ready"));
            return;
        }

        if (!check(activity)) {
            onInsError(AdapterErrorBuilder.buildShowError("Splash",
                    mAdapterName, 345, "Activity is null"));
            return;
        }

        if (!this.isReady()) {
            onInsShowFailed(AdapterErrorBuilder.buildShowError("Splash",
                    mAdapterName, 341, "No Ad Ready"));
            return;
        }
        mSplashAd.show(container);
    }

    @Override
    public int getMediation() {
        return 18;
    }


    @Override
    public void onAdLoaded() {
        log("Splash onAdLoaded");
        if (isDestroyed) {
            return;
        }
        // No view is handed over, because the splash is drawn into the container later passed to
        // show.
        onInsReady(null);
    }

    @Override
    public void onAdError(SplashAdError error) {
        log("Splash onAdError error=" + error);
        if (isDestroyed) {
            return;
        }
        // The network code is translated by loadCode2Mint, and the raw code and message stay in
        // the text.
        onInsError(AdapterErrorBuilder.buildLoadError("Splash", mAdapterName,
                ColumbusAdapter.loadCode2Mint(error.getErrorCode()), "code=" + error.getErrorCode() + ",message=" + error.getErrorMessage()));
    }

    @Override
    public void onAdFinish() {
        log("Splash onAdFinish");
        // Dismissal has no isDestroyed check and is always forwarded.
        onInsDismissed();
    }

    @Override
    public void onAdTick(long tick) {
        log("Splash onAdTick " + tick);
        // Each countdown value from the network is passed on unchanged.
        onInsTick(tick);
    }

    @Override
    public void onAdClicked() {
        log("Splash onAdClicked");
        if (isDestroyed) {
            return;
        }
        onInsClicked();
    }

    @Override
    public void onLoggingImpression() {
        log("Splash onLoggingImpression");
        if (isDestroyed) {
            return;
        }
        onInsShowSuccess();
    }


    private void log(String msg) {
        MLog.v(TAG, msg);
    }
}
