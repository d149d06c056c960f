package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import android.app.Activity;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CallbackManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * A placement whose instances are BaseAdEvent classes (banner, splash), created by the class name
 * AdapterUtil gives for the ad type and network. Their events come back through CallbackManager;
 * subclasses override the event methods they pass on.
 */
public abstract class EventWaterfall extends Waterfall {
    private final int mAdType;
    protected BaseAdEvent mEvent;
    protected Object mAdObject;

    protected EventWaterfall(int adType, ZoneConfig zone) {
        super(zone);
        mAdType = adType;
    }

    protected Activity getActivity() {
        return AdManager2.getInstance().getActivity();
    }

    /**
     * Adds the format's own instance params.
     */
    protected void putParams(Map<String, String> params) {
    }

    @Override
    protected void loadInstance(BaseInstance ins) throws Throwable {
        destroyEvent();
        mEvent = createEvent(ins);
        MediationCore.getInstance().applySettings(mEvent);
        CallbackManager.getInstance().register(getPlacementId(), this);
        Map<String, String> params = new HashMap<>();
        params.put("PlacementId", getPlacementId());
        params.put("InstanceKey", ins.getKey());
        params.put("InstanceId", String.valueOf(ins.getId()));
        putParams(params);
        mEvent.loadAd(getActivity(), params);
    }

    /**
     * The network's class of the ad type.
     */
    protected BaseAdEvent createEvent(BaseInstance ins) throws Exception {
        String className = AdapterUtil.getAdapterPathWithType(mAdType, ins.getMediationId());
        return (BaseAdEvent) Class.forName(className).asSubclass(AdapterUtil.getAdapterSuperClass(mAdType))
                .getDeclaredConstructor().newInstance();
    }

    /**
     * A null id comes from an event whose check failed before it read its ids: the one loading.
     */
    public boolean isCurrent(String insId) {
        return mCurrent != null && (insId == null || String.valueOf(mCurrent.getId()).equals(insId));
    }

    public void onEventReady(Object adObject) {
        mAdObject = adObject;
        onInsLoaded(mCurrent);
    }

    /**
     * An error while loading moves on to the next instance; later it fails the show.
     */
    public void onEventError(AdapterError error) {
        if (isLoading()) {
            onInsFailed(mCurrent, error);
        } else {
            onEventShowFailed(error);
        }
    }

    public void onEventShowed() {
        onInsShowed();
    }

    public void onEventClicked() {
    }

    public void onEventShowFailed(AdapterError error) {
    }

    public void onEventDismissed() {
    }

    public void onEventTick(long millisUntilFinished) {
    }

    public void destroy() {
        destroyEvent();
        CallbackManager.getInstance().unregister(getPlacementId(), this);
    }

    private void destroyEvent() {
        if (mEvent != null) {
            mEvent.destroy(getActivity());
            mEvent = null;
            mAdObject = null;
        }
    }
}
