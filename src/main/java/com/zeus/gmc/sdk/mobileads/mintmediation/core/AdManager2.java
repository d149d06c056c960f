package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zeus.gmc.sdk.mobileads.mintmediation.InitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.InitOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ActLifecycle;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ContextProvider;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.CacheManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.SharedPreferencesUtils;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug.DebugConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper.LocalDefaults;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.AppConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The SDK's state: init from the config, the host's settings, the listener of each ad type, the
 * default placement of each ad type, and the lifecycle.
 */
public final class AdManager2 {
    private static final String TAG = "AdManager2";
    private static final AdManager2 INSTANCE = new AdManager2();
    /**
     * How long init, or a load, waits for a network's init before it counts that network as failed.
     */
    static final long NETWORK_INIT_TIMEOUT = 5000;

    private final List<InitCallback> mInitCallbacks = new ArrayList<>();
    private final SparseArray<Object> mListeners = new SparseArray<>();
    private final SparseArray<Waterfall> mAds = new SparseArray<>();
    private volatile boolean mInit;
    private volatile boolean mInitRunning;
    private int mPendingNetworks;
    private String mConfigJson;
    private Activity mActivity;
    private InitOptions mOptions;

    private Boolean mGDPRConsent;
    private Boolean mUSPrivacyLimit;
    private Boolean mAgeRestricted;
    private Boolean mAppMuted;
    private Integer mUserAge;
    private String mUserGender;
    private String mCustomDeviceId;
    private String mChannel;
    private float mIAPPriceUSD;
    private String mIAPProductId;
    private boolean mUserExperienceOn;

    private AdManager2() {
    }

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return mInit;
    }

    public boolean isInitRunning() {
        return mInitRunning;
    }

    /**
     * Takes the config cached by the last successful init when MintAds.useCachedConfig(true) was
     * called and there is one, otherwise the local default; puts it in CacheManager under "Config",
     * creates the adapters and inits every configured network. The callback hears onSuccess once
     * each network has answered (a failed network only fails its own instances), or onError when
     * the app key is empty or there is no usable config. A call while init runs waits for it; a
     * call after success succeeds at once.
     */
    public void init(Activity activity, InitOptions options, InitCallback callback) {
        if (callback != null) {
            mInitCallbacks.add(callback);
        }
        if (mInitRunning) {
            return;
        }
        if (mInit) {
            answerInit(null);
            return;
        }
        if (options == null || TextUtils.isEmpty(options.getAppKey())) {
            answerInit("app key is empty");
            return;
        }
        Context context = activity != null ? activity : ContextProvider.INSTANCE.getContext();
        if (context == null) {
            answerInit("no activity or context to init with");
            return;
        }
        if (activity != null) {
            mActivity = activity;
        }
        ContextProvider.INSTANCE.setContext(context);
        ActLifecycle.getInstance().init(context);
        mOptions = options;
        mConfigJson = DebugConfig.isUseCachedConfig() ? SharedPreferencesUtils.getInstance().getString("Config", null) : null;
        AppConfig config = parse(mConfigJson);
        if (config == null) {
            mConfigJson = LocalDefaults.getLocalDefault();
            config = parse(mConfigJson);
        }
        if (config == null) {
            answerInit("no usable config: set one with MintAds.setLocalDefault");
            return;
        }
        mInitRunning = true;
        CacheManager.getInstance().put("Config", config);
        synchronized (this) {
            mAds.clear();
        }
        JSONArray adapters = AdapterUtil.getAdns();
        MLog.d(TAG, "adapters " + adapters);
        AdapterUtil.startCheckAdapterAndSDKVersion(context);
        SparseArray<?> networks = config.getAdNetworks();
        mPendingNetworks = networks.size();
        if (mPendingNetworks == 0) {
            onNetworksAnswered();
        }
        for (int i = 0; i < networks.size(); i++) {
            AdapterUtil.initAdNetworkWithDefaultConfig(context, networks.keyAt(i), NETWORK_INIT_TIMEOUT, new NetworkInit());
        }
    }

    private static AppConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new AppConfig(json);
        } catch (JSONException e) {
            MLog.e(TAG, "config not usable", e);
            return null;
        }
    }

    /**
     * One per network, since AdapterUtil drops the pending timeouts of a callback once it
     * succeeds.
     */
    private final class NetworkInit implements CustomAdInitCallback {
        @Override
        public void onAdapterInitSucceed(int adNetworkId) {
            MLog.d(TAG, "network " + adNetworkId + " initialized");
            if (--mPendingNetworks == 0) onNetworksAnswered();
        }

        @Override
        public void onAdapterInitFailed(int adNetworkId, AdapterError error) {
            MLog.w(TAG, "network " + adNetworkId + " init failed: " + error);
            if (--mPendingNetworks == 0) onNetworksAnswered();
        }
    }

    private void onNetworksAnswered() {
        SharedPreferencesUtils.getInstance().put("Config", mConfigJson);
        mInitRunning = false;
        mInit = true;
        answerInit(null);
    }

    private void answerInit(String error) {
        if (error != null) {
            MLog.e(TAG, "init failed: " + error);
        }
        List<InitCallback> callbacks = new ArrayList<>(mInitCallbacks);
        mInitCallbacks.clear();
        for (InitCallback callback : callbacks) {
            if (error == null) {
                callback.onSuccess();
            } else {
                callback.onError(new Error(error));
            }
        }
    }

    /**
     * The placement of this type with this id ("" for the type's default), from the config of the
     * last init; null when there is none.
     */
    public ZoneConfig getPlacement(int adType, String placementId) {
        AppConfig config = CacheManager.getInstance().get("Config", AppConfig.class);
        return config == null ? null : config.getZone(adType, placementId);
    }

    /**
     * The loader of the ad type's default placement, made by create on first use after each init.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends Waterfall> T getAd(int adType, Function<ZoneConfig, T> create) {
        Waterfall ad = mAds.get(adType);
        if (ad == null) {
            ad = create.apply(getPlacement(adType, ""));
            mAds.put(adType, ad);
        }
        return (T) ad;
    }

    public void setListener(int adType, Object listener) {
        mListeners.put(adType, listener);
    }

    @SuppressWarnings("unchecked")
    public <T> T getListener(int adType) {
        return (T) mListeners.get(adType);
    }

    /**
     * The current activity, else the one init or onResume was given.
     */
    public Activity getActivity() {
        Activity activity = ActLifecycle.getInstance().getActivity();
        return activity != null ? activity : mActivity;
    }

    public Context getContext() {
        Activity activity = getActivity();
        return activity != null ? activity : ContextProvider.INSTANCE.getContext();
    }

    public String getSDKVersion() {
        return "1.9.7.0";
    }

    public boolean hasDefaultContentUrls() {
        return mOptions != null && mOptions.getDefaultContentUrls() != null && !mOptions.getDefaultContentUrls().isEmpty();
    }

    public List<String> getDefaultContentUrls() {
        return mOptions.getDefaultContentUrls();
    }

    public void setGDPRConsent(boolean consent) {
        mGDPRConsent = consent;
        MediationCore.getInstance().applySettings();
    }

    public Boolean getGDPRConsent() {
        return mGDPRConsent;
    }

    public void setUSPrivacyLimit(boolean limit) {
        mUSPrivacyLimit = limit;
        MediationCore.getInstance().applySettings();
    }

    public Boolean getUSPrivacyLimit() {
        return mUSPrivacyLimit;
    }

    public void setAgeRestricted(boolean restricted) {
        mAgeRestricted = restricted;
        MediationCore.getInstance().applySettings();
    }

    public Boolean getAgeRestricted() {
        return mAgeRestricted;
    }

    public void setUserAge(int age) {
        mUserAge = age;
        MediationCore.getInstance().applySettings();
    }

    public Integer getUserAge() {
        return mUserAge;
    }

    public void setUserGender(String gender) {
        mUserGender = gender;
        MediationCore.getInstance().applySettings();
    }

    public String getUserGender() {
        return mUserGender;
    }

    public void setAppMuted(boolean muted) {
        mAppMuted = muted;
        MediationCore.getInstance().applySettings();
    }

    public Boolean getAppMuted() {
        return mAppMuted;
    }

    public void setCustomDeviceId(String deviceId) {
        mCustomDeviceId = deviceId;
    }

    public String getCustomDeviceId() {
        return mCustomDeviceId;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void setIAP(float priceUSD, String productId) {
        mIAPPriceUSD = priceUSD;
        mIAPProductId = productId;
    }

    public void setUserExperienceOn(boolean on) {
        mUserExperienceOn = on;
    }

    /**
     * A non-null activity becomes the one ads load and show in when no other is current.
     */
    public void onResume(Activity activity) {
        if (activity != null) {
            mActivity = activity;
        }
        MLog.d(TAG, "onResume " + activity);
    }

    public void onPause(Activity activity) {
        MLog.d(TAG, "onPause " + activity);
    }

    public void onDestroy(Activity activity) {
        MLog.d(TAG, "onDestroy " + activity);
        MediationCore.getInstance().onDestroy(activity);
        if (mActivity == activity) {
            mActivity = null;
        }
    }
}
