/*
 * Keeps a process-wide registry of mediation adapters keyed by numeric ad-network id and drives
 * each network's SDK initialisation. A static table of AdapterInfo records holds, per id, an
 * encoded class-name segment, whether a bid adapter exists and the supported SDK versions; getAdns
 * builds class names from that table, instantiates the adapters by reflection and fills
 * adapterMap. initAdNetwork is the other main path. It tracks a per-network state, queues callers'
 * callbacks in initCallbacksMap and passes the shared InitHandler to the adapter as its callback;
 * InitHandler then updates the state, delivers queued callbacks on the main thread, enforces
 * per-callback timeouts with delayed messages and reports events. initAdNetwork finds an adapter
 * only after getAdns has filled adapterMap. In debug builds AdapterVersionChecker collects
 * versions, may initialise some networks first, and then IntegrationChecker logs version and
 * integration problems.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.util.SparseArray;

import com.zeus.gmc.sdk.mobileads.mintmediation.core.MediationCore;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterError;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.AdapterErrorBuilder;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseAdsAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseBannerEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseNativeAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.BaseSplashEvent;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CustomAdInitTimeoutCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.CacheManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash.CrashReporter;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug.DebugConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.device.AdvertisingIdUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.event.EventReporter;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.AdNetwork;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.AdNetworkConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.AppConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static-only holder; every field below is shared across threads, guarded either by one of the two
 * locks or by a concurrent collection.
 */
public class AdapterUtil {
    /**
     * Guards the rebuild of adapterMap in getAdns and the clone taken in startVersionCheck;
     * getCustomAdsAdapter reads the map without it.
     */
    private static final Object adapterLock = new Object();
    /**
     * Filled only by getAdns, keyed by the id each adapter reports about itself rather than by the
     * table key.
     */
    private static final SparseArray<BaseAdsAdapter> adapterMap = new SparseArray<>();
    /**
     * Static table written once in the initializer and only read afterwards, although the version
     * fields inside each AdapterInfo change at run time.
     */
    private static final SparseArray<AdapterInfo> adapterInfoMap = new SparseArray<>();
    /**
     * A missing entry reads as 1 through getAdNetworkInitState; 2 makes later init calls wait
     * instead of calling initSDK again, 3 short-circuits init, and a reported failure drops the
     * state back to 1 unless it is already 3.
     */
    private static final Map<Integer, Integer> initStateMap = new ConcurrentHashMap<>(); // 1 None 2 Init ing 3 Init succeed
    /**
     * Also protects the plain ArrayLists stored as values in initCallbacksMap, which are not
     * thread-safe on their own.
     */
    private static final Object initCallbackLock = new Object();
    /**
     * Callbacks waiting for a network's init result; a network's list is removed once it is
     * emptied by a failure dispatch or handed out on success.
     */
    private static final Map<Integer, List<CustomAdInitCallback>> initCallbacksMap = new ConcurrentHashMap<>();
    /**
     * elapsedRealtime taken when initSDK is first started for a network; an absent entry makes
     * event durations -1.
     */
    private static final Map<Integer, Long> initStartTimeMap = new ConcurrentHashMap<>();
    /**
     * One handler on the main looper; it is both the callback handed to every adapter's initSDK
     * and the target of timeout messages whose what is the network id.
     */
    private static final InitHandler initHandler = new InitHandler();
    /**
     * Compared with the advertising id only in debug mode when the init config is built; null
     * disables the test-device keys.
     */
    private static List<String> testDevices = null;

    static {
        // Each entry gives an encoded name that is Base64-decoded to build class names and log
        // text, whether a BidAdapter class exists, and a JSON array string parsed into
        // supportedVersions.
        adapterInfoMap.put(2, new AdapterInfo("QWRNb2I=", false, "[\"22.0.0\",\"22.1.0\"]"));
        adapterInfoMap.put(3, new AdapterInfo("RmFjZWJvb2s=", true, "[\"6.14.0\",\"6.14.0\"]"));
        adapterInfoMap.put(4, new AdapterInfo("VW5pdHk=", false, "[\"4.7.0\",\"4.7.1\"]"));
        adapterInfoMap.put(5, new AdapterInfo("VnVuZ2xl", true, "[\"6.12.1\",\"6.12.1\"]"));
        adapterInfoMap.put(7, new AdapterInfo("QWRDb2xvbnk=", false, "[\"4.8.0\",\"4.8.0\"]"));
        adapterInfoMap.put(8, new AdapterInfo("QXBwTG92aW4=", true, "[\"11.9.0\",\"11.10.1\"]"));
        adapterInfoMap.put(11, new AdapterInfo("VGFwam95", true, "[\"13.0.1\",\"13.0.1\"]"));
        adapterInfoMap.put(12, new AdapterInfo("Q2hhcnRib29zdA==", true, "[\"9.3.0\",\"9.2.0\"]"));
        adapterInfoMap.put(13, new AdapterInfo("UGFuZ2xl", false, "[\"5.1.0.9\",\"5.2.0.6\"]"));
        adapterInfoMap.put(14, new AdapterInfo("TWludGVncmFs", true, "[\"16.4.41\",\"16.4.61\"]"));
        adapterInfoMap.put(15, new AdapterInfo("SXJvblNvdXJjZQ==", true, "[\"7.3.0.1\",\"7.3.1\"]"));
        adapterInfoMap.put(16, new AdapterInfo("TXlUYXJnZXQ=", true, "[\"5.16.4\",\"5.16.5\"]"));
        adapterInfoMap.put(17, new AdapterInfo("SGVsaXVt", true, "[\"2.9.0\",\"2.9.0\"]"));
        adapterInfoMap.put(18, new AdapterInfo("Q29sdW1idXM=", true, "[\"2.0.3.0\",\"2.0.3.0\"]"));
        adapterInfoMap.put(22, new AdapterInfo("QW1hem9u", false, "[\"9.7.1\",\"9.7.1\"]"));
        adapterInfoMap.put(23, new AdapterInfo("SW5Nb2Jp", true, "[\"10.5.4\",\"10.1.2\"]"));
        adapterInfoMap.put(24, new AdapterInfo("WWFuZGV4", false, "[\"5.7.0\",\"5.7.0\"]"));
        adapterInfoMap.put(25, new AdapterInfo("Qmlnbw==", false, "[\"2.8.0\",\"2.6.2\"]"));
        adapterInfoMap.put(30, new AdapterInfo("RnliZXI=", false, "[\"7.8.4\",\"7.8.4\"]"));
    }

    /**
     * Loads the named class, fails with ClassCastException if it does not extend baseClass, and
     * calls its no-argument constructor even when private; every failure propagates to the caller.
     */
    protected static <T> T createAdapter(final Class<T> baseClass, final String fullQualifiedName) throws Exception {
        Class<? extends T> clazz = Class.forName(fullQualifiedName).asSubclass(baseClass);
        Constructor<? extends T> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Same reflective creation as createAdapter, but any Throwable, including a missing class or a
     * wrong base type, yields null.
     */
    public static BaseAdsAdapter getNativeAdAdapter(final int adNetworkID, final String nativePath) {
        BaseAdsAdapter baseAdsNativeAdapter = null;
        try {
            Class<?> adapterClass = Class.forName(nativePath).asSubclass(BaseAdsAdapter.class);
            Constructor<?> constructor = adapterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            baseAdsNativeAdapter = (BaseAdsAdapter) constructor.newInstance();
        } catch (Throwable ignore) {
        }
        return baseAdsNativeAdapter;
    }

    /**
     * Networks never touched report 1.
     */
    public static int getAdNetworkInitState(int adNetworkId) {
        Integer state = initStateMap.get(adNetworkId);
        return state == null ? 1 : state;
    }

    public static SparseArray<BaseAdsAdapter> getAdapterMap() {
        return adapterMap;
    }

    /**
     * Result is the class-name prefix plus the ad-type suffix, for example the prefix followed by
     * "Native" for type 1; null for an unknown id or an ad type that getAdType maps to an empty
     * suffix.
     */
    public static String getAdapterPathWithType(int adType, int adNetworkId) {
        AdapterInfo info = adapterInfoMap.get(adNetworkId);
        if (info == null) {
            return null;
        }
        return info.getAdTypeClassName(adType);
    }

    /**
     * Types 2, 3 and 6 share BaseAdsAdapter and 1 and 5 share BaseNativeAdapter; any other value
     * returns null.
     */
    public static Class<?> getAdapterSuperClass(int adType) {
        Class<?> superClass = null;
        switch (adType) {
            case 0:
                superClass = BaseBannerEvent.class;
                break;
            case 1:
            case 5:
                superClass = BaseNativeAdapter.class;
                break;
            case 2:
            case 3:
            case 6:
                superClass = BaseAdsAdapter.class;
                break;
            case 4:
                superClass = BaseSplashEvent.class;
                break;
        }
        return superClass;
    }

    /**
     * Resolution order: the version cached on the AdapterInfo, then the adapter's own
     * getAdapterVersion, then a static VERSION_NAME field read by reflection; a non-null result is
     * cached so later calls return at the first check, while null is not cached and is retried on
     * every call.
     */
    public static String getAdapterVersion(int adNetworkId, BaseAdsAdapter adapter) {
        AdapterInfo adapterInfo = adapterInfoMap.get(adNetworkId);
        if (adapterInfo != null && adapterInfo.adapterVersion != null) {
            return adapterInfo.adapterVersion;
        }
        String version = null;
        if (adapter != null) {
            try {
                version = adapter.getAdapterVersion();
            } catch (Throwable ignore) {
            }
        }
        if (version == null && adapterInfo != null) {
            try {
                // Here the decoded name is lower-cased and used as a package segment, whereas
                // getAdapterPackagePath appends it unchanged as part of a class name.
                String className = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters." + adapterInfo.getDecodedName().toLowerCase() + ".BuildConfig";
                Class<?> clazz = Class.forName(className);
                Field field = clazz.getDeclaredField("VERSION_NAME");
                field.setAccessible(true);
                version = (String) field.get(null);
            } catch (Throwable ignore) {
            }
        }
        if (version != null && adapterInfo != null) {
            adapterInfo.setAdapterVersion(version);
        }
        return version;
    }

    /**
     * Rebuilds the registry under adapterLock by instantiating each table entry's Adapter class,
     * storing it, adding its id and versions as JSON, and registering it with MediationCore; an
     * entry whose class is absent or throws anywhere is skipped, and if the failure comes after
     * the map put the adapter stays in adapterMap without a JSON entry.
     */
    public static JSONArray getAdns(){
        JSONArray adns = new JSONArray();
        synchronized (adapterLock) {
            // Clearing first means adapters from an earlier call are dropped even if their class
            // no longer loads.
            adapterMap.clear();
            for (int i = 0; i < adapterInfoMap.size(); i++) {
                try {
                    AdapterInfo info = adapterInfoMap.get(adapterInfoMap.keyAt(i));
                    if (info == null) {
                        continue;
                    }
                    BaseAdsAdapter adsAdapter = AdapterUtil.createAdapter(BaseAdsAdapter.class, info.getAdapterClassName());
                    // Keyed by the adapter-reported id, which is the id that later lookups and
                    // init use.
                    adapterMap.put(adsAdapter.getAdNetworkId(), adsAdapter);
                    adns.put(toAdNetwork(adsAdapter).toJson());
                    MediationCore.getInstance().registerAdapter(adsAdapter);
                } catch (Throwable ignore) {
                }
            }
        }
        return adns;
    }

    /**
     * Null for an unknown id or for an entry built with supportsBid false.
     */
    protected static String getBidAdapterPath(int adNetworkId) {
        AdapterInfo info = adapterInfoMap.get(adNetworkId);
        if (info == null) {
            return null;
        }
        return info.getBidAdapterClassName();
    }

    /**
     * Null until getAdns has registered an adapter with that id.
     */
    public static BaseAdsAdapter getCustomAdsAdapter(int adNetworkID) {
        return adapterMap.get(adNetworkID);
    }

    /**
     * Builds a new map on each call; the first item of every pair is the same fixed string from
     * getSdkVersion, and the second is the AdapterInfo's own array, not a copy.
     */
    public static Map<Integer, Pair<String, String[]>> getSupportVersionMap() {
        Map<Integer, Pair<String, String[]>> map = new HashMap<>();
        for (int i = 0, size = adapterInfoMap.size(); i < size; i++) {
            int adnId = adapterInfoMap.keyAt(i);
            AdapterInfo info = adapterInfoMap.get(adnId);
            if (info != null) {
                map.put(adnId, Pair.create(info.getSdkVersion(), info.supportedVersions));
            }
        }
        return map;
    }

    /**
     * Passes timeout 0, so no timeout message is scheduled for this callback.
     */
    public static void initAdNetworkWithDefaultConfig(Context context, int adNetworkId, CustomAdInitCallback callback) {
        initAdNetwork(context, adNetworkId, 0, buildInitConfig(adNetworkId), callback);
    }

    public static boolean isAdNetworkInitSucceed(int adNetworkId) {
        return getAdNetworkInitState(adNetworkId) == 3;
    }

    /**
     * Stores the list reference as given; it is read on later config builds.
     */
    public static void setTestDevice(List<String> testDevices) {
        AdapterUtil.testDevices = testDevices;
    }

    /**
     * Runs only in debug mode, and AdapterVersionChecker's static flag limits the check to one run
     * per process.
     */
    public static void startCheckAdapterAndSDKVersion(Context context) {
        if (DebugConfig.isDebugEnabled()) new AdapterVersionChecker().startVersionCheck(context);
    }

    /**
     * Returns an empty string for unknown ids so log and error messages can still be built.
     */
    private static String getAdapterName(int adNetworkId){
        AdapterInfo info = adapterInfoMap.get(adNetworkId);
        if (info == null){
            return "";
        }
        return info.getDecodedName();
    }

    /**
     * Reads the cached "Config" AppConfig; a missing config, network list or entry for this id
     * yields an empty map, otherwise it can hold "AppKey", "zoneIds" and, in debug mode,
     * "TestMode" and "TestDevice".
     */
    private static Map<String,Object> buildInitConfig(int adNetworkId){
        AppConfig appConfig = CacheManager.getInstance().get("Config", AppConfig.class);
        if (appConfig == null) {
            return new HashMap<>();
        }
        SparseArray<AdNetworkConfig> adNetworks = appConfig.getAdNetworks();
        if (adNetworks == null) {
            return new HashMap<>();
        }
        AdNetworkConfig config = adNetworks.get(adNetworkId);
        if (config == null) {
            return new HashMap<>();
        }
        Map<String,Object> initConfig = new HashMap<>();
        String appKey = config.getAppKey();
        if (appKey != null) {
            initConfig.put("AppKey", appKey);
        }
        // Only these three network ids receive zone ids; the value maps network ids from the zone
        // configs to the instance keys chosen by buildZoneIds.
        if (adNetworkId == 7 || adNetworkId == 15 || adNetworkId == 9) {
            Map<String, ZoneConfig> zones = appConfig.getZones();
            if (zones != null && !zones.isEmpty()) {
                Set<String> zoneIds = zones.keySet();
                if (!zoneIds.isEmpty()) {
                    initConfig.put("zoneIds", buildZoneIds(zoneIds, zones, config));
                }
            }
        }
        // TestDevice is passed whenever debug is on and a list is set, but TestMode is added only
        // when the advertising id equals one list entry exactly; an empty id never matches.
        if (DebugConfig.isDebugEnabled() && testDevices != null) {
            boolean isTest = false;
            String gaid = AdvertisingIdUtil.getGaid();
            if (!TextUtils.isEmpty(gaid)) {
                for (String device : testDevices) {
                    if (TextUtils.equals(gaid, device)) {
                        isTest = true;
                        break;
                    }
                }
            }
            if (isTest) {
                initConfig.put("TestMode", true);
            }
            initConfig.put("TestDevice", testDevices);
        }
        return initConfig;
    }

    /**
     * Same as the other overload, with a timeout in milliseconds; zero or negative schedules none.
     */
    public static void initAdNetworkWithDefaultConfig(Context context, int adNetworkId, long timeout, CustomAdInitCallback callback) {
        initAdNetwork(context, adNetworkId, timeout, buildInitConfig(adNetworkId), callback);
    }

    /**
     * Order matters: a network in state 3 answers this callback at once, an unregistered adapter
     * or null context fails this callback without touching shared state, and otherwise the
     * callback is queued before initSDK so it is present when the adapter reports back.
     */
    private static void initAdNetwork(Context context, int adNetworkId, long timeout, Map<String, Object> config, CustomAdInitCallback callback) {
        String adapterName = getAdapterName(adNetworkId);
        int initState = getAdNetworkInitState(adNetworkId);
        if (initState == 3) {
            if (callback != null) {
                callback.onAdapterInitSucceed(adNetworkId);
            }
            return;
        }
        BaseAdsAdapter adapter = AdapterUtil.getCustomAdsAdapter(adNetworkId);
        if (adapter == null) {
            if (callback != null) {
                callback.onAdapterInitFailed(adNetworkId, AdapterErrorBuilder.buildInitError("", adapterName, "adapter not found"));
            }
            return;
        }
        // The warning is logged only when a callback is present; with no callback the call simply
        // returns.
        if (context == null) {
            if (callback != null) {
                MLog.w("AdapterUtil",adapterName + " init failed" + ", context is null");
                callback.onAdapterInitFailed(adNetworkId, AdapterErrorBuilder.buildInitError("", adapterName, "context is null"));
            }
            return;
        }
        // A null callback is never queued and gets no timeout, though the init itself still
        // proceeds.
        if (callback != null) {
            synchronized (initCallbackLock) {
                List<CustomAdInitCallback> callbacks = initCallbacksMap.get(adNetworkId);
                if (callbacks == null) {
                    callbacks = new ArrayList<>();
                    initCallbacksMap.put(adNetworkId, callbacks);
                }
                // Deduplication uses equals, so the same callback registered twice is notified
                // once.
                if (!callbacks.contains(callback)) {
                    callbacks.add(callback);
                }
                // scheduleTimeout cancels any pending timeout for the network first, so only the
                // most recently scheduled callback per network keeps a timeout.
                if (timeout > 0) {
                    initHandler.scheduleTimeout(adNetworkId, timeout, callback);
                }
            }
        }
        try {
            // Exceptions from isSDKInitSucceed or the initSDK call here are swallowed and the code
            // falls through to the normal init path.
            if (adapter.isSDKInitSucceed()) {
                adapter.initSDK(context, config, initHandler);
                // Marks success directly instead of waiting for the adapter's callback, so queued
                // callbacks are delivered even if the adapter does not call back for an SDK that
                // is already up.
                initHandler.onAdapterInitSucceed(adapter.getAdNetworkId());
                return;
            }
        } catch (Throwable ignore) {
        }
        // Another caller has already started init; this callback waits in the queue for that
        // result.
        if (initState == 2) {
            return;
        }
        // The state is set before initSDK so that an adapter reporting back synchronously moves it
        // on to 3 or 1 rather than having it overwritten afterwards.
        initStateMap.put(adNetworkId, 2);
        initStartTimeMap.put(adNetworkId, SystemClock.elapsedRealtime());
        EventReporter.getInstance().reportInitStart(buildEventJson(adNetworkId, -1L));
        // Unlike the ready check above, this call is not wrapped in a try block, so an exception
        // reaches the caller with the state still 2.
        adapter.initSDK(context, config, initHandler);
    }

    /**
     * Holds "mid" and "duration" (milliseconds, or -1 when unknown), plus both versions when the
     * adapter is registered; a failing version getter only drops its own key, and any other
     * failure returns null.
     */
    private static JSONObject buildEventJson(int adNetworkId, long duration) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            JsonUtil.put(jsonObject, "mid", adNetworkId);
            JsonUtil.put(jsonObject, "duration", duration);
            BaseAdsAdapter adapter = AdapterUtil.getCustomAdsAdapter(adNetworkId);
            if (adapter != null) {
                try {
                    JsonUtil.put(jsonObject, "adapterv", adapter.getAdapterVersion());
                } catch (Throwable ignore) {
                }
                try {
                    JsonUtil.put(jsonObject, "msdkv", adapter.getMediationVersion());
                } catch (Throwable ignore) {
                }
            }
        } catch (Throwable ignore) {
            return null;
        }
        return jsonObject;
    }

    /**
     * Returns null for a null adapter; in getAdns the following toJson then throws and is caught,
     * skipping that entry.
     */
    private static AdNetwork toAdNetwork(BaseAdsAdapter baseAdsAdapter) {
        if(baseAdsAdapter != null) {
            return new AdNetwork(baseAdsAdapter.getAdNetworkId(),
                    baseAdsAdapter.getAdapterVersion(),
                    baseAdsAdapter.getMediationVersion());
        }
        return null;
    }

    /**
     * Logs integration status in two passes: first over every network that produced an adapter
     * version, classifying adapter and SDK versions as 0 unknown, 1 supported or 2 not supported;
     * then over the configured networks that were not seen in the first pass, probing the adapter
     * class to explain why no adapter was created.
     */
    private static class IntegrationChecker implements AdapterVersionChecker.IntegrationCheckListener {
        @Override
        public void checkIntegration(Set<Integer> configIds, List<Integer> failedIds, Map<Integer, String> adapterVersionMap, Map<Integer, String> mediationVersionMap) {
            // Only ids with an adapter version are checked here; an id with just a mediation
            // version is not visited.
            final Set<Integer> ids = adapterVersionMap.keySet();
            MLog.d("AdapterUtil","integration check start");
            for (final int id : ids) {
                AdapterInfo info = adapterInfoMap.get(id);
                if (info == null) {
                    MLog.e("AdapterUtil","unknown Ad networking " + id + " please upgrade mint mediation sdk");
                    continue;
                }
                String adapterVersion = adapterVersionMap.get(id);
                String mediationVersion = mediationVersionMap.get(id);
                // Stored before checkSdkVersion, which reads it; a null value clears any earlier
                // one.
                info.setMediationVersion(mediationVersion);
                // Reads the adapter version cached on the AdapterInfo by the earlier
                // getAdapterVersion call.
                int adapterStatus = info.checkAdapterVersion();
                int sdkStatus = info.checkSdkVersion();
                if (2 == adapterStatus) {
                    MLog.e("AdapterUtil",info.getDecodedName() + " adapter version " + adapterVersion + " is not support" + ", support version is "+info.getAdapterSupportVersions());
                } else if (1 == adapterStatus) {
                    MLog.d("AdapterUtil",info.getDecodedName() + " adapter version " + adapterVersion);
                } else {
                    MLog.w("AdapterUtil",info.getDecodedName() + " adapter missing");
                }

                if (2 == sdkStatus) {
                    MLog.w("AdapterUtil",info.getDecodedName() + " sdk version " + mediationVersion + " is not support" + ", support version is "+info.getSupportVersionsString());
                } else if (1 == sdkStatus) {
                    MLog.d("AdapterUtil",info.getDecodedName() + " sdk version " + mediationVersion);
                } else if (failedIds.contains(id)) {
                    MLog.w("AdapterUtil",info.getDecodedName() + " sdk missing key to init");
                } else {
                    MLog.d("AdapterUtil",info.getDecodedName() + " sdk missing");
                }

                // configIds is null when no config is cached, which skips the second pass; it is a
                // fresh set, so removals affect only this run.
                if (configIds != null) {
                    configIds.remove(id);
                }
            }
            if (configIds != null && !configIds.isEmpty()) {
                for (int adNetworkId : configIds) {
                    AdapterInfo info = adapterInfoMap.get(adNetworkId);
                    if (info == null) {
                        MLog.e("AdapterUtil","unknown Ad networking " + adNetworkId + " please upgrade mint mediation sdk");
                        continue;
                    }
                    String className = info.getAdapterClassName();
                    if (className != null) {
                        // set when an adapter version is known or loading the adapter class failed with something other than ClassNotFoundException
                        boolean adapterPresent = false;
                        // With a null adapter only the cached value or the BuildConfig lookup can
                        // supply a version.
                        String adapterVersion = getAdapterVersion(adNetworkId, null);
                        if (TextUtils.isEmpty(adapterVersion)) {
                            // ClassNotFoundException means the adapter is absent, any other
                            // Throwable means the class file exists but could not be loaded; a
                            // clean load also leaves adapterPresent false.
                            try {
                                Class.forName(className);
                            } catch (ClassNotFoundException ignore) {
                            } catch (Throwable t) {
                                adapterPresent = true;
                            }
                        } else {
                            adapterPresent = true;
                        }
                        if(adapterPresent) {
                            if (TextUtils.isEmpty(adapterVersion)) {
                                MLog.e("AdapterUtil",info.getDecodedName() + " adapter create failed" + ", adapter version not match mint sdk version");
                            } else {
                                // The version being classified is the one just cached by
                                // getAdapterVersion.
                                int versionStatus = info.checkAdapterVersion();
                                if (2 == versionStatus) {
                                    MLog.e("AdapterUtil",info.getDecodedName() + " adapter create failed" + ", adapter version " + adapterVersion + " not support" + ", support version is " + info.getAdapterSupportVersions());
                                } else if (1 == versionStatus) {
                                    MLog.e("AdapterUtil",info.getDecodedName() + " adapter version " + adapterVersion + " is support but create failed" + ", please confirm "+info.getDecodedName()+" sdk has been integrated");
                                } else {
                                    MLog.e("AdapterUtil",info.getDecodedName() + " adapter create failed" + ", adapter version may not match mint sdk version");
                                }
                            }
                        } else {
                            MLog.e("AdapterUtil",info.getDecodedName() + " adapter create failed" + ", please confirm "+info.getDecodedName()+" adapter and sdk has been integrated.");
                        }
                    } else {
                        // The class name is null only when the entry's encoded name is empty.
                        MLog.e("AdapterUtil",info.getDecodedName() + " mint not support");
                    }
                }
            }
            MLog.d("AdapterUtil","integration check finish");
        }
    }

    /**
     * Debug-only version survey run once per process: on a worker thread it snapshots adapterMap,
     * collects adapter and mediation versions, and for network 7 may first initialise the SDK with
     * itself as callback; the integration check runs immediately when nothing is pending, or when
     * the last pending init reports back through onAdapterDone.
     */
    static class AdapterVersionChecker implements CustomAdInitCallback {
        private final Map<Integer, String> adapterVersions = new ConcurrentHashMap<>();
        private final Map<Integer, String> mediationVersions = new ConcurrentHashMap<>();
        /**
         * Static and never reset, so a new instance cannot start a second survey.
         */
        private static final AtomicBoolean sStarted = new AtomicBoolean(false);
        /**
         * Copy-on-write lists, because init callbacks may arrive on the main thread while the
         * worker thread still reads them.
         */
        private final List<Integer> pendingInitIds = new CopyOnWriteArrayList<>();
        private final List<Integer> failedInitIds = new CopyOnWriteArrayList<>();
        /**
         * Assigned before any init is started, so the callbacks that read it always see the
         * snapshot.
         */
        private SparseArray<BaseAdsAdapter> initializedAdapters;
        private IntegrationCheckListener checker;

        @Override
        public void onAdapterInitFailed(int adNetworkId, AdapterError error) {
            onAdapterDone(adNetworkId);
        }

        @Override
        public void onAdapterInitSucceed(int adNetworkId) {
            // The version read after a successful init replaces any value collected earlier.
            BaseAdsAdapter adapter = initializedAdapters.get(adNetworkId);
            if (adapter != null) {
                try {
                    String mediationVersion = adapter.getMediationVersion();
                    if (mediationVersion != null) {
                        mediationVersions.put(adNetworkId, mediationVersion);
                    }
                } catch (Exception ignore) {
                }
            }
            onAdapterDone(adNetworkId);
        }

        private void runIntegrationCheck() {
            if (checker == null) {
                checker = new IntegrationChecker();
            }
            // A fresh set per run, so removals made by the checker do not carry over.
            Set<Integer> configIds = getConfiguredAdNetworkIds();
            checker.checkIntegration(configIds, failedInitIds,adapterVersions, mediationVersions);
        }

        interface IntegrationCheckListener {
            void checkIntegration(Set<Integer> configIds, List<Integer> failedIds, Map<Integer, String> adapterVersionMap, Map<Integer, String> mediationVersionMap);
        }

        /**
         * A null context or any call after the first returns at once; the application context is
         * captured for the later init calls.
         */
        void startVersionCheck(Context context) {
            if (context == null) return;
            if (!sStarted.compareAndSet(false, true)) return;
            final Context appContext = context.getApplicationContext();
            TaskRunner.execute(ExecutorType.WorkExecutor, new Runnable() {
                @Override
                public void run() {
                    adapterVersions.clear();
                    mediationVersions.clear();
                    pendingInitIds.clear();
                    // Cloned under the same lock getAdns uses, so the snapshot never sees a
                    // half-rebuilt map.
                    synchronized (adapterLock) {
                        initializedAdapters = adapterMap.clone();
                    }
                    for (int i = 0, size = initializedAdapters.size(); i < size; i++) {
                        int id = initializedAdapters.keyAt(i);
                        BaseAdsAdapter adapter = initializedAdapters.get(id);
                        String adapterVersion = getAdapterVersion(id, adapter);
                        if (adapterVersion != null) {
                            adapterVersions.put(id, adapterVersion);
                        }
                        String mediationVersion = null;
                        if (id == 7) {
                            // read the SDK version reflectively before falling back to the adapter
                            try {
                                Class<?> clazz = Class.forName("com.adcolony.sdk.q");
                                Method method = clazz.getDeclaredMethod("I");
                                method.setAccessible(true);
                                // Takes the first declared constructor and calls it with no
                                // arguments; if it needs arguments, newInstance throws and the
                                // catch leaves mediationVersion null.
                                Constructor<?> constructor = clazz.getDeclaredConstructors()[0];
                                constructor.setAccessible(true);
                                Object instance = constructor.newInstance();
                                mediationVersion = (String) method.invoke(instance);
                            } catch (Throwable ignore) {
                            }
                            // The adapter is asked only after the SDK reports init success,
                            // because otherwise its answer would not be read.
                            if (TextUtils.isEmpty(mediationVersion)) {
                                if (isAdNetworkInitSucceed(id)) {
                                    if (adapter != null) {
                                        try {
                                            mediationVersion = adapter.getMediationVersion();
                                        } catch (Exception ignore) {
                                        }
                                    }
                                } else {
                                    // Init is requested only when the cached config has a
                                    // non-empty app key for this id; otherwise the id is recorded
                                    // in failedInitIds for the missing-key message.
                                    boolean needInit = false;
                                    AppConfig appConfig = CacheManager.getInstance().get("Config", AppConfig.class);
                                    if (appConfig != null) {
                                        SparseArray<AdNetworkConfig> adnConfigs = appConfig.getAdNetworks();
                                        if (adnConfigs != null) {
                                            AdNetworkConfig adnConfig = adnConfigs.get(id);
                                            if (adnConfig != null && !TextUtils.isEmpty(adnConfig.getAppKey())) {
                                                needInit = true;
                                                pendingInitIds.add(id);
                                            }
                                        }
                                    }
                                    if (!needInit) {
                                        failedInitIds.add(id);
                                    }
                                }
                            }
                        } else if (adapter != null) {
                            try {
                                mediationVersion = adapter.getMediationVersion();
                            } catch (Exception ignore) {
                            }
                        }
                        if (mediationVersion != null) {
                            mediationVersions.put(id, mediationVersion);
                        }
                    }
                    // With nothing pending the check runs now on the worker thread; otherwise it
                    // waits for the last pending network's callback.
                    if (pendingInitIds.isEmpty()) {
                        runIntegrationCheck();
                    } else {
                        final int size = pendingInitIds.size();
                        // Iterates a copy, so entries removed by callbacks firing during
                        // initAdNetworkWithDefaultConfig do not change the loop.
                        List<Integer> idsToInit = new ArrayList<>(size);
                        idsToInit.addAll(pendingInitIds);
                        for (int id : idsToInit) {
                            // No timeout is given, so the check waits until every pending network
                            // succeeds or fails.
                            initAdNetworkWithDefaultConfig(appContext, id, AdapterVersionChecker.this);
                        }
                    }
                }
            });
        }

        /**
         * Integer.valueOf selects remove(Object); passing the int would remove by index, so id 7
         * would remove the eighth element instead of the value 7.
         */
        private void onAdapterDone(int id) {
            pendingInitIds.remove(Integer.valueOf(id));
            if (pendingInitIds.isEmpty()) {
                runIntegrationCheck();
            }
        }

        /**
         * Null when no config or network list is cached; otherwise the keys of the configured
         * networks.
         */
        private Set<Integer> getConfiguredAdNetworkIds() {
            AppConfig appConfig = CacheManager.getInstance().get("Config", AppConfig.class);
            if (appConfig == null) return null;
            SparseArray<AdNetworkConfig> adnConfigs = appConfig.getAdNetworks();
            if (adnConfigs == null) return null;
            Set<Integer> ids = new HashSet<>();
            for (int i = 0, size = adnConfigs.size(); i < size; i++) {
                ids.add(adnConfigs.keyAt(i));
            }
            return ids;
        }

    }

    /**
     * Groups instance keys from all zones whose mediation id equals the config's, keyed by each
     * zone's network id. For example, a zone for network 3 with instances (key k1, mediation 7)
     * and (k2, mediation 9), and a config with mediation 7, gives {3: [k1]}; zones with no match
     * add no entry.
     */
    private static Map<Integer, List<String>> buildZoneIds(Set<String> groups, Map<String, ZoneConfig> zones, AdNetworkConfig config) {
        Map<Integer,List<String>> zoneIds = new HashMap<>();
        for (String group : groups) {
            ZoneConfig zoneConfig = zones.get(group);
            if (zoneConfig == null) {
                continue;
            }
            int adNetworkId = zoneConfig.getAdNetworkId();
            // Looked up per zone, so two zones of the same network append to one list.
            List<String> ids = zoneIds.get(adNetworkId);
            SparseArray<BaseInstance> instances = zoneConfig.getInstances();
            if (instances != null && instances.size() > 0) {
                for (int i = 0, size = instances.size(); i < size; i++) {
                    BaseInstance instance = instances.valueAt(i);
                    if (instance == null || instance.getMediationId() != config.getMediationId()) {
                        continue;
                    }
                    if (ids == null) {
                        ids = new ArrayList<>();
                        zoneIds.put(adNetworkId, ids);
                    }
                    ids.add(instance.getKey());
                }
            }
        }
        return zoneIds;
    }

    /**
     * Per-network table record; the version fields are volatile because the worker thread writes
     * them and other threads read them.
     */
    private static final class AdapterInfo {
        private final boolean supportsBid;
        private String[] supportedVersions;
        private String decodedName;
        private final String encodedName;
        private volatile String adapterVersion;
        private volatile String mediationVersion;
        private static final Charset utf8Charset = Charset.forName("UTF-8");

        /**
         * If parsing fails before the array is allocated, supportedVersions stays null; a failure
         * partway leaves null slots, which the checks skip.
         */
        private AdapterInfo(String encodedName, boolean supportsBid, String initVersions) {
            this.supportsBid = supportsBid;
            this.encodedName = encodedName;
            try {
                JSONArray array = new JSONArray(initVersions);
                supportedVersions = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    supportedVersions[i] = array.getString(i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String getSupportVersionsString() {
            return supportedVersions == null ? "" : Arrays.toString(supportedVersions);
        }

        /**
         * A fixed value, the same for every entry; it is the suffix expected on adapter versions
         * and the first item of each pair in getSupportVersionMap.
         */
        private String getSdkVersion() {
            return "1.9.7" + ".0";
        }

        // 0: version unknown, 1: supported, 2: not supported
        private int checkAdapterVersion() {
            // Supported means the adapter version equals a listed SDK version, a dot and the fixed
            // version, so a listed a.b.c matches a.b.c.1.9.7.0.
            if (TextUtils.isEmpty(adapterVersion) || supportedVersions == null) {
                return 0;
            }
            String compareVersion = adapterVersion;
            String mintVersion = getSdkVersion();
            for (String version : supportedVersions) {
                if (version == null) {
                    continue;
                }
                if ((version + "." + mintVersion).equals(compareVersion)) {
                    return 1;
                }
            }
            return 2;
        }

        // 0: version unknown, 1: supported, 2: not supported
        private int checkSdkVersion() {
            if (TextUtils.isEmpty(mediationVersion) || supportedVersions == null) {
                return 0;
            }
            String compareVersion = mediationVersion;
            // Both prefixes are stripped before an exact match, so "MAL_1.2.3" is compared as
            // "1.2.3".
            if (compareVersion.contains("MAL_")) {
                compareVersion = compareVersion.replace("MAL_","");
            }
            if (compareVersion.contains("aps-android-")) {
                compareVersion = compareVersion.replace("aps-android-","");
            }
            for (String version : supportedVersions) {
                if (version == null) {
                    continue;
                }
                if (version.equals(compareVersion)) {
                    return 1;
                }
            }
            return 2;
        }

        /**
         * Display strings put the fixed version before each listed version; null or empty entries
         * print as "null".
         */
        public String getAdapterSupportVersions() {
            if (supportedVersions == null) {
                return "";
            }
            String[] versions = new String[supportedVersions.length];
            for (int i = 0; i < supportedVersions.length; i++) {
                if (supportedVersions[i] != null && !supportedVersions[i].isEmpty()) {
                    versions[i] = "1.9.7.0." + supportedVersions[i];
                }
            }
            return Arrays.toString(versions);
        }

        private void setAdapterVersion(String adapterVersion) {
            this.adapterVersion = adapterVersion;
        }

        private void setMediationVersion(String mediationVersion) {
            this.mediationVersion = mediationVersion;
        }

        private String getAdapterClassName() {
            String packagePath = getAdapterPackagePath();
            // Null when the encoded name is empty.
            return packagePath != null ? packagePath + "Adapter" : null;
        }

        private String getBidAdapterClassName() {
            if (!supportsBid) {
                return null;
            }
            String packagePath = getAdapterPackagePath();
            return packagePath != null ? packagePath + "BidAdapter" : null;
        }

        private String getAdapterPackagePath() {
            if (TextUtils.isEmpty(encodedName)) {
                return null;
            }
            // The decoded name becomes the start of a simple class name, so getAdapterClassName
            // yields the adapters package, a dot, the decoded name and then "Adapter".
            return "com.zeus.gmc.sdk.mobileads.mintmediation.adapters." + getDecodedName();
        }

        private String getAdTypeClassName(int adType) {
            String type = AdapterUtil.getAdType(adType);
            String packagePath = getAdapterPackagePath();
            // Null when the ad type has no suffix or the encoded name is empty.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(packagePath) || packagePath == null) {
                return null;
            }
            return packagePath + type;
        }

        private String getDecodedName() {
            // Decoded lazily and without locking; concurrent first calls each decode and store
            // equal strings.
            if (decodedName == null) {
                decodedName = new String(Base64.decode(encodedName, Base64.NO_WRAP), utf8Charset);
            }
            return decodedName;
        }
    }

    /**
     * Bound to the main looper. A failure report cancels the network's timeout, resets its state
     * and fails every queued callback; a success report cancels the timeout, sets state 3, reports
     * the event once and hands out the queued callbacks. Timeout messages fail only the one
     * callback that scheduled them.
     */
    private static class InitHandler extends Handler implements CustomAdInitCallback {
        /**
         * Records networks whose success event has been sent, for the lifetime of the process.
         */
        private final Map<Integer,Boolean> reportedSucceed = new ConcurrentHashMap<>();

        InitHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void onAdapterInitFailed(int adNetworkId, AdapterError error) {
            try {
                MLog.w("AdapterUtil",getAdapterName(adNetworkId) + " init failed");
                // Cancels the pending timeout message for this network, since what holds the
                // network id.
                removeMessages(adNetworkId);
                reportInitFailed(adNetworkId, error);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t);
            }
        }

        @Override
        public void onAdapterInitSucceed(int adNetworkId) {
            try {
                removeMessages(adNetworkId);
                markInitSucceed(adNetworkId);
            } catch (Throwable t) {
                CrashReporter.getInstance().report(t);
            }
        }

        private void markInitSucceed(final int adNetworkId){
            initStateMap.put(adNetworkId, 3);
            // Later successes still set state 3 but neither report an event nor deliver callbacks
            // again.
            if (!Boolean.TRUE.equals(reportedSucceed.get(adNetworkId))) {
                reportedSucceed.put(adNetworkId, true);
                Long start = initStartTimeMap.get(adNetworkId);
                long duration = start == null ? -1 : SystemClock.elapsedRealtime() - start;
                EventReporter.getInstance().reportInitSuccess(buildEventJson(adNetworkId, duration));
                // Callbacks are delivered on the main thread: directly when already on it,
                // otherwise posted.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    reportInitSucceed(adNetworkId);
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            reportInitSucceed(adNetworkId);
                        }
                    });
                }
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Only timeout messages are sent here; any message whose obj is not a callback is
            // ignored.
            final int adNetworkId = msg.what;
            String adapterName = getAdapterName(adNetworkId);
            Object obj = msg.obj;
            if (!(obj instanceof CustomAdInitCallback)) {
                return;
            }
            // The timeout was cast to int when scheduled, so a value above Integer.MAX_VALUE wraps
            // in the log and event, although the actual delay used the long.
            int timeout = msg.arg1;
            final CustomAdInitCallback callback = (CustomAdInitCallback) obj;
            final AdapterError error = AdapterErrorBuilder.buildInitError("",
                    adapterName, 132, "timeout");
            MLog.d("AdapterUtil",adapterName + " init failed" + ", timeout after " + timeout + " ms");
            reportTimeout(adNetworkId, timeout, callback, error);
        }

        void scheduleTimeout(int adNetworkId, long timeout, CustomAdInitCallback callback) {
            // Keeps at most one pending timeout per network by dropping any earlier message with
            // the same what.
            removeMessages(adNetworkId);
            Message msg = Message.obtain(this, adNetworkId);
            msg.what = adNetworkId;
            msg.arg1 = (int) timeout;
            msg.obj = callback;
            sendMessageDelayed(msg, timeout);
        }

        /**
         * The timeout is reported as the event duration.
         */
        private void reportTimeout(final int adNetworkId, long timeout, final CustomAdInitCallback cb, final AdapterError error) {
            // Only the timed-out callback is failed; the state is left alone, so init goes on and
            // other queued callbacks still wait for the result.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dispatchInitFailure(adNetworkId, cb, error);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchInitFailure(adNetworkId, cb, error);
                    }
                });
            }
            JSONObject jsonObject = buildEventJson(adNetworkId, timeout);
            if (jsonObject != null && error != null) {
                JSONObject errorJson = new JSONObject();
                JsonUtil.put(errorJson, "code", error.getCode());
                JsonUtil.put(errorJson, "message", error.getMessage());
                JsonUtil.put(jsonObject,"msg", errorJson);
            }
            EventReporter.getInstance().reportInitFailure(jsonObject);
        }

        private void reportInitFailed(final int adNetworkId, final AdapterError error) {
            // A failure arriving after success is ignored, leaving state 3 and queued callbacks
            // untouched.
            Integer cachedState = initStateMap.get(adNetworkId);
            if (cachedState != null && 3 == cachedState) {
                return;
            }
            initStateMap.put(adNetworkId, 1);
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // A null callback tells dispatchInitFailure to fail every queued callback.
                dispatchInitFailure(adNetworkId, null, error);
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        dispatchInitFailure(adNetworkId, null, error);
                    }
                });
            }
            Long start = initStartTimeMap.get(adNetworkId);
            // Measured from the first initSDK start, or -1 when no start was recorded.
            long duration = start == null ? -1 : SystemClock.elapsedRealtime() - start;
            JSONObject jsonObject = buildEventJson(adNetworkId, duration);
            if (jsonObject != null && error != null) {
                JSONObject errorJson = new JSONObject();
                JsonUtil.put(errorJson, "code", error.getCode());
                JsonUtil.put(errorJson, "message", error.getMessage());
                JsonUtil.put(jsonObject,"msg", errorJson);
            }
            EventReporter.getInstance().reportInitFailure(jsonObject);
        }

        private void reportInitSucceed(int adNetworkId) {
            List<CustomAdInitCallback> cbList;
            // Takes and clears the list under the lock but calls the callbacks outside it, so a
            // callback that calls initAdNetwork again gets a fresh list rather than the one being
            // delivered.
            synchronized (initCallbackLock) {
                List<CustomAdInitCallback> callbacks = initCallbacksMap.get(adNetworkId);
                if (callbacks == null) return;
                cbList = new ArrayList<>(callbacks.size());
                cbList.addAll(callbacks);
                callbacks.clear();
                initCallbacksMap.remove(adNetworkId);
            }
            for (CustomAdInitCallback cb : cbList) {
                try {
                    // Removes messages whose obj is this callback, which cancels any timeout it
                    // still has pending.
                    removeCallbacksAndMessages(cb);
                    cb.onAdapterInitSucceed(adNetworkId);
                } catch (Throwable t) {
                    CrashReporter.getInstance().report(t);
                }
            }
        }

        /**
         * A null callback fails every queued callback; a non-null one (the timeout case) fails
         * only that callback, and it is delivered even if it is no longer queued as long as the
         * network's list exists.
         */
        private void dispatchInitFailure(int adNetworkId, CustomAdInitCallback cb, AdapterError error) {
            List<CustomAdInitCallback> cbList;
            boolean handleTimeout = cb != null;
            synchronized (initCallbackLock) {
                List<CustomAdInitCallback> callbacks = initCallbacksMap.get(adNetworkId);
                if (callbacks == null) return;
                if (cb == null) {
                    cbList = new ArrayList<>(callbacks.size());
                    cbList.addAll(callbacks);
                } else {
                    cbList = new ArrayList<>(1);
                    cbList.add(cb);
                }
                // Callbacks are dequeued before they are notified, so a later success or failure
                // does not reach them again.
                callbacks.removeAll(cbList);
                if (callbacks.isEmpty()) {
                    initCallbacksMap.remove(adNetworkId);
                }
            }

            for (CustomAdInitCallback listener : cbList) {
                try {
                    if (handleTimeout) {
                        // A timed-out callback that implements CustomAdInitTimeoutCallback gets
                        // onAdapterInitTimeout; any other gets the plain failure.
                        if (listener instanceof CustomAdInitTimeoutCallback) {
                            ((CustomAdInitTimeoutCallback) listener).onAdapterInitTimeout(adNetworkId, error);
                        } else {
                            listener.onAdapterInitFailed(adNetworkId, error);
                        }
                    } else {
                        listener.onAdapterInitFailed(adNetworkId, error);
                    }
                } catch (Throwable t) {
                    CrashReporter.getInstance().report(t);
                }
            }
        }
    }

    /**
     * Suffix appended to class-name prefixes; types other than 0, 1 and 4 give "", which makes
     * getAdTypeClassName return null, so type 5 has no suffix although getAdapterSuperClass maps
     * it.
     */
    public static String getAdType(int adType){
        String type;
        switch (adType) {
            case 0:
                type = "Banner";
                break;
            case 1:
                type = "Native";
                break;
            case 4:
                type = "Splash";
                break;
            default:
                type = "";
                break;
        }
        return type;
    }
}
