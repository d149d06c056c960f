/*
 * Base for network adapters. It validates the instance parameters passed to a load and records the
 * placement, instance key and instance id they carry. It then forwards click, error, ready and
 * show events for that instance to the CallbackManager singleton on the main thread. The recorded
 * ids are filled by the parameter check, so an event reported before any check passes null ids.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.app.Activity;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.thread.ThreadHelper;

import java.util.Map;

public abstract class BaseAdEvent extends BaseAdParams {
    protected String mPlacementId;
    protected String mInstancesKey;
    protected String mInsId;

    protected boolean isExpired;
    protected boolean isDestroyed;

    public BaseAdEvent() {
    }

    public abstract void destroy(Activity activity);

    public abstract int getMediation();

    /**
     * On API 17 and above an activity counts as gone once isDestroyed is true; older platforms
     * lack that method, so isFinishing is used instead. A null activity always counts as gone.
     */
    private boolean isDestroyed(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity == null || activity.isDestroyed();
        } else {
            return activity == null || activity.isFinishing();
        }
    }

    /**
     * Default action is to check if the context unavailable or destroyed.
     * In case, you want to add other check, you can override the method.
     */
    protected boolean check(Activity activity) {
        return !isDestroyed(activity);
    }

    /**
     * Check Params with error message
     *
     * @param activity        the activity used for loading
     * @param instancesParams the instance params
     * @param adType          the ad type used in the error
     * @return true if the params are valid, otherwise the error is reported and false is returned
     */
    protected boolean check(Activity activity, Map<String, String> instancesParams, String adType) {
        // A null message means every check passed. Otherwise the error is built from the ad type,
        // this adapter's simple class name and the message, and is then sent through onInsError.
        String errorMessage = checkErrorMessage(activity, instancesParams);
        if (errorMessage == null) {
            return true;
        } else {
            onInsError(AdapterErrorBuilder.buildLoadCheckError(adType, mAdapterName, errorMessage));
            return false;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure: placement id, instance key,
     * instance id, then a live activity. Each id field is assigned as it is read, so after a
     * failure the ids read before the failing one are stored and the later ones keep their
     * previous values. The map must not be null.
     */
    private String checkErrorMessage(Activity activity, Map<String, String> instancesParams) {
        String errorMessage = null;
        mPlacementId = instancesParams.get("PlacementId");
        if (TextUtils.isEmpty(mPlacementId)) {
            errorMessage = "PlacementId is empty";
        } else {
            mInstancesKey = instancesParams.get("InstanceKey");
            if (TextUtils.isEmpty(mInstancesKey)) {
                errorMessage = "Mediation PlacementId is empty";
            } else {
                mInsId = instancesParams.get("InstanceId");
                if (TextUtils.isEmpty(mInsId)) {
                    errorMessage = "Mediation InstanceId is empty";
                } else {
                    // Unlike the one-argument check, this test uses isFinishing on every API
                    // level.
                    if (activity == null || activity.isFinishing()) {
                        errorMessage = "Context not available";
                    } else {
                        String expired = instancesParams.get("Expired");
                        // Boolean.parseBoolean yields true only for "true" in any letter case, so
                        // a missing or other value leaves isExpired false. The flag changes only
                        // when all earlier checks pass.
                        isExpired = Boolean.parseBoolean(expired);
                    }
                }
            }
        }
        return errorMessage;
    }

    public void loadAd(Activity activity, Map<String, String> instancesParams) throws Throwable {
        // Clears the destroyed flag at the start of a new load.
        isDestroyed = false;
    }

    protected void onInsClicked() {
        // When already on the main thread the callback manager is called directly; from any other
        // thread the call is posted with ThreadHelper.runOnUiThread. The posted runnable reads the
        // id fields when it runs, not when it is posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CallbackManager.getInstance().onInsClick(mPlacementId, mInstancesKey, mInsId);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackManager.getInstance().onInsClick(mPlacementId, mInstancesKey, mInsId);
                }
            });
        }
    }

    /**
     * Synchronized on this adapter, as are the ready and show callbacks; onInsClicked is not.
     */
    protected synchronized void onInsError(final AdapterError error) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CallbackManager.getInstance().onInsError(mPlacementId, mInstancesKey, mInsId, error);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackManager.getInstance().onInsError(mPlacementId, mInstancesKey, mInsId, error);
                }
            });
        }
    }

    protected synchronized void onInsReady(final Object adObj) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CallbackManager.getInstance().onInsReady(mPlacementId, mInstancesKey, mInsId, adObj);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackManager.getInstance().onInsReady(mPlacementId, mInstancesKey, mInsId, adObj);
                }
            });
        }
    }

    /**
     * Overload that also passes the price of the shown ad to the callback manager.
     */
    protected synchronized void onInsShowSuccess(final double price) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CallbackManager.getInstance().onInsShowSuccess(mPlacementId, mInstancesKey, mInsId, price);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackManager.getInstance().onInsShowSuccess(mPlacementId, mInstancesKey, mInsId, price);
                }
            });
        }
    }

    protected synchronized void onInsShowSuccess() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            CallbackManager.getInstance().onInsShowSuccess(mPlacementId, mInstancesKey, mInsId);
        } else {
            ThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallbackManager.getInstance().onInsShowSuccess(mPlacementId, mInstancesKey, mInsId);
                }
            });
        }
    }

}
