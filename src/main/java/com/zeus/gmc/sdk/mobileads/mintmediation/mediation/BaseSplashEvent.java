package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.thread.ThreadHelper;

/**
 * Base of the network splash ads (ad type 4): shown into a container the SDK puts over the
 * activity. Its extra events reach CallbackManager on the main thread, as BaseAdEvent's do.
 */
public abstract class BaseSplashEvent extends BaseAdEvent {

    /**
     * Subclasses show the loaded ad into the container.
     */
    public void show(Activity activity, ViewGroup container) {
    }

    public abstract boolean isReady();

    protected void onInsShowFailed(final AdapterError error) {
        ThreadHelper.runOnUiThread(() -> CallbackManager.getInstance().onInsShowFailed(mPlacementId, mInstancesKey, mInsId, error));
    }

    protected void onInsDismissed() {
        ThreadHelper.runOnUiThread(() -> CallbackManager.getInstance().onInsDismissed(mPlacementId, mInstancesKey, mInsId));
    }

    protected void onInsTick(final long millisUntilFinished) {
        ThreadHelper.runOnUiThread(() -> CallbackManager.getInstance().onInsTick(mPlacementId, mInstancesKey, mInsId, millisUntilFinished));
    }
}
