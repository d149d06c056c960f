package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdParams;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ContextProvider;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug.DebugConfig;

import java.lang.reflect.Method;

/**
 * The network adapters in use, by network id. Each gets the privacy and user settings made so far
 * when registered, and again whenever one changes.
 */
public final class MediationCore {
    private static final MediationCore INSTANCE = new MediationCore();
    private final SparseArray<BaseAdsAdapter> mAdapters = new SparseArray<>();

    private MediationCore() {
    }

    public static MediationCore getInstance() {
        return INSTANCE;
    }

    public synchronized void registerAdapter(BaseAdsAdapter adapter) {
        mAdapters.put(adapter.getAdNetworkId(), adapter);
        if (DebugConfig.isStagingEnabled()) {
            // An adapter with a staging switch of its own (package-private, read at its init).
            try {
                Method staging = adapter.getClass().getDeclaredMethod("setColumbusStagingMode", boolean.class);
                staging.setAccessible(true);
                staging.invoke(null, true);
            } catch (Throwable ignore) {
            }
        }
        applySettings(adapter);
    }

    synchronized void applySettings() {
        for (int i = 0; i < mAdapters.size(); i++) {
            applySettings(mAdapters.valueAt(i));
        }
    }

    /**
     * Passes each setting the host has made through the params' setter; settings not made are
     * left out.
     */
    void applySettings(BaseAdParams params) {
        AdManager2 manager = AdManager2.getInstance();
        Context context = ContextProvider.INSTANCE.getContext();
        if (manager.getGDPRConsent() != null) params.setGDPRConsent(context, manager.getGDPRConsent());
        if (manager.getUSPrivacyLimit() != null) params.setUSPrivacyLimit(context, manager.getUSPrivacyLimit());
        if (manager.getAgeRestricted() != null) params.setAgeRestricted(context, manager.getAgeRestricted());
        if (manager.getUserAge() != null) params.setUserAge(context, manager.getUserAge());
        if (manager.getUserGender() != null) params.setUserGender(context, manager.getUserGender());
        if (manager.getAppMuted() != null) params.setAppMuted(context, manager.getAppMuted());
    }

    synchronized void onDestroy(Activity activity) {
        for (int i = 0; i < mAdapters.size(); i++) {
            mAdapters.valueAt(i).onDestroy(activity);
        }
    }
}
