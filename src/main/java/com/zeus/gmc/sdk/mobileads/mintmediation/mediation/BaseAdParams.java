/*
 * Shared state and helpers for adapters. It stores privacy and user settings pushed in through
 * setters, and reads boolean flags and the test device list out of a local extras map by fixed
 * keys. It also supplies default content URLs from AdManager2.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

import android.content.Context;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaseAdParams {
    private static final String TAG = "CustomAdParams";

    // param keys for adapter
    public static final String PARAMS_TEST_DEVICES = "TestDevice";
    public static final String PARAMS_IS_TEST_MODE = "TestMode";
    public static final String PARAMS_IS_REWARDED_INTERSTITIAL = "is_ris";
    public static final String PARAMS_REFRESH_AVAILABLE = "refresh_available";

    /**
     * Simple name of the runtime class, so each subclass reports its own name, e.g. in load-check
     * errors.
     */
    protected String mAdapterName = getClass().getSimpleName();
    /**
     * Boxed so that null can mean the setting was never supplied, as distinct from an explicit
     * false or zero.
     */
    protected Boolean mUserConsent = null;
    protected Boolean mAgeRestricted = null;
    protected Integer mUserAge = null;
    protected String mUserGender = null;
    protected Boolean mUSPrivacyLimit = null;
    protected Boolean mMuted = null;

    /**
     * Accepts a Boolean, or a String equal to exactly "true" or "false". Any other value or type,
     * a missing key or a null map gives false, so "TRUE" reads as false.
     */
    private boolean parseBooleanParams(Map<String, ?> localExtras, String key) {
        if (localExtras != null && localExtras.containsKey(key)) {
            Object value = localExtras.get(key);
            if (value instanceof Boolean) {
                return (boolean) value;
            } else if (value instanceof String) {
                if (Boolean.TRUE.toString().equals(value)) {
                    return true;
                } else if (Boolean.FALSE.toString().equals(value)) {
                    return false;
                }
            }

        }
        return false;
    }

    /**
     * The Context arguments of these setters are not used; each setter just stores the value.
     */
    public void setGDPRConsent(Context context, boolean userConsent) {
        this.mUserConsent = userConsent;

        MLog.d(TAG, "mUserConsent " + mUserConsent);
    }

    public void setAgeRestricted(Context context, boolean ageRestricted) {
        this.mAgeRestricted = ageRestricted;
    }

    public void setUserAge(Context context, int age) {
        this.mUserAge = age;
    }

    public void setUserGender(Context context, String gender) {
        this.mUserGender = gender;
    }

    public void setUSPrivacyLimit(Context context, boolean doNotSell) {
        this.mUSPrivacyLimit = doNotSell;
    }

    public void setAppMuted(Context context, boolean isMuted) {
        this.mMuted = isMuted;
    }

    /**
     * Is TestMode param
     *
     * @return whether the test mode param is true
     */
    protected boolean isTestMode(Map<String, ?> localExtras) {
        return parseBooleanParams(localExtras, PARAMS_IS_TEST_MODE);
    }

    /**
     * Is refresh available
     *
     * @return whether the refresh available param is true
     */
    protected boolean isRefreshAvailableInstance(Map<String, ?> localExtras) {
        return parseBooleanParams(localExtras, PARAMS_REFRESH_AVAILABLE);
    }

    /**
     * Is rewarded interstitial param
     *
     * @return whether the rewarded interstitial param is true
     */
    protected boolean isRewardedInterstitial(Map<String, ?> localExtras) {
        return parseBooleanParams(localExtras, PARAMS_IS_REWARDED_INTERSTITIAL);
    }

    protected List<String> getDefaultContentUrls() {
        // Falls back to a new empty list when AdManager2 reports no default URLs.
        if (AdManager2.getInstance().hasDefaultContentUrls()) {
            return AdManager2.getInstance().getDefaultContentUrls();
        }
        return new ArrayList<>();
    }

    /**
     * Returns null when the map or the key is missing or the value is not a List. The list is cast
     * without checking that its elements are strings.
     */
    protected List<String> getTestDeviceList(Map<String, ?> localExtras) {
        if (localExtras != null && localExtras.containsKey(PARAMS_TEST_DEVICES)) {
            Object value = localExtras.get(PARAMS_TEST_DEVICES);
            if (value instanceof List) {
                return (List<String>) value;
            }
        }
        return null;
    }
}
