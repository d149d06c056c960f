package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import android.util.SparseArray;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

/**
 * One placement's load: its instances are tried in waterfall order, each after its network's init,
 * until one loads; when none does, the load fails. Subclasses load one instance in their format
 * and report back through onInsLoaded/onInsFailed, and report show successes through onInsShowed.
 */
public abstract class Waterfall {
    private static final String TAG = "Waterfall";

    private final ZoneConfig mZone;
    /**
     * The instance loading; after a load, the ready one; null when none loaded.
     */
    protected BaseInstance mCurrent;
    private int mNext;
    private boolean mLoading;
    private boolean mImpressed;

    /**
     * zone may be null (no such placement in the config): every load then fails.
     */
    protected Waterfall(ZoneConfig zone) {
        mZone = zone;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public String getPlacementId() {
        return mZone == null ? "" : mZone.getId();
    }

    public Scene getScene() {
        return mZone == null ? null : mZone.getScene();
    }

    /**
     * Starts from the first instance; a call while a load runs is ignored.
     */
    public void load() {
        if (mLoading) {
            return;
        }
        if (mZone == null) {
            onLoadFailed("no such placement in the config");
            return;
        }
        mLoading = true;
        mNext = 0;
        loadNext();
    }

    private void loadNext() {
        SparseArray<BaseInstance> instances = mZone.getInstances();
        if (mNext >= instances.size()) {
            mLoading = false;
            mCurrent = null;
            onLoadFailed("no instance of placement " + mZone.getId() + " loaded");
            return;
        }
        final BaseInstance ins = instances.valueAt(mNext++);
        mCurrent = ins;
        AdapterUtil.initAdNetworkWithDefaultConfig(AdManager2.getInstance().getContext(), ins.getMediationId(), AdManager2.NETWORK_INIT_TIMEOUT,
                new CustomAdInitCallback() {
                    @Override
                    public void onAdapterInitSucceed(int adNetworkId) {
                        if (mLoading && mCurrent == ins) {
                            try {
                                loadInstance(ins);
                            } catch (Throwable t) {
                                onInsFailed(ins, new AdapterError(251, t.toString()));
                            }
                        }
                    }

                    @Override
                    public void onAdapterInitFailed(int adNetworkId, AdapterError error) {
                        onInsFailed(ins, error);
                    }
                });
    }

    protected void onInsLoaded(BaseInstance ins) {
        if (mLoading && mCurrent == ins) {
            mLoading = false;
            mImpressed = false;
            onLoaded();
        }
    }

    protected void onInsFailed(BaseInstance ins, AdapterError error) {
        if (mLoading && mCurrent == ins) {
            MLog.d(TAG, mZone.getId() + " instance " + ins.getId() + " failed: " + error);
            loadNext();
        }
    }

    /**
     * A show success of the ready instance. Only the first one after a load counts (some networks
     * report one show twice): it gives the ImpressionData and returns true.
     */
    protected boolean onInsShowed() {
        if (mImpressed || mCurrent == null) {
            return false;
        }
        mImpressed = true;
        ImpressionDataManager.onImpression(mZone, mCurrent);
        return true;
    }

    protected abstract void loadInstance(BaseInstance ins) throws Throwable;

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(String message);
}
