package com.dorrimex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.SparseArray;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.my.target.common.MyTargetPrivacy;
import com.unity3d.ads.UnityAds;
import com.yandex.mobile.ads.common.MobileAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.adapters.ColumbusAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.AdManager2;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.ImpressionDataManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.MediationCore;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash.SdkHub;
import com.zeus.gmc.sdk.mobileads.mintmediation.mediation.CallbackManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ActLifecycle;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.ContextProvider;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.MLog;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.CacheManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.debug.DebugConfig;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper.LocalDefaults;

import sg.bigo.ads.BigoAdSdk;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * Mint alone in AdManager (so every show routes to it) over a mediation SDK put back to its
 * first-start state: the SDK's singletons and static caches, the SDK stand-ins' statics it
 * depends on, and the cached config in SharedPreferences.
 */
public abstract class MintTestBase extends AppTestBase {
    protected static final String APP_ID = "mint-app";
    /** Placement ids by ad type (0 banner, 1 native, 2 rewarded video, 3 interstitial, 4 splash). */
    protected static final String[] PLACEMENTS = {"banner", "native", "video", "inter", "splash"};
    private static final String UNITY = "com.zeus.gmc.sdk.mobileads.mintmediation.adapters.UnitySingleTon";
    /** The networks' app keys in the config, by network id; a test may change them first. */
    protected final Map<Integer, String> appKeys = new LinkedHashMap<>();

    @Before
    public void freshMint() throws Exception {
        activity.getSharedPreferences("mint_mediation", 0).edit().clear().commit();
        restartMint();
        appKeys.putAll(Map.of(4, "unity-game", 14, "mb-app#mb-key", 16, "", 18, "1#secret", 24, "", 25, "bigo-app"));
    }

    /** What a process restart does: the SDK's memory is gone, SharedPreferences stay. */
    protected void restartMint() throws Exception {
        reset(AdManager2.class, AdManager2.getInstance());
        reset(MediationCore.class, MediationCore.getInstance());
        reset(CacheManager.class, CacheManager.getInstance());
        reset(ActLifecycle.class, ActLifecycle.getInstance());
        reset(ContextProvider.class, ContextProvider.INSTANCE);
        reset(SdkHub.class, SdkHub.getInstance());
        reset(CallbackManager.class, CallbackManager.getInstance());
        reset(AdapterUtil.class, null, "adapterInfoMap");
        Object initHandler = field(AdapterUtil.class, null, "initHandler");
        reset(initHandler.getClass(), initHandler);
        Object unity = field(Class.forName(UNITY + "$SingletonHolder"), null, "sInstance");
        reset(unity.getClass(), unity);
        for (Class<?> type : new Class<?>[]{LocalDefaults.class, DebugConfig.class, MLog.class,
                ImpressionDataManager.class, ColumbusAdapter.class, UnityAds.class, BigoAdSdk.class,
                MyTargetPrivacy.class, MobileAds.class}) {
            reset(type, null);
        }
        fresh(AdManager.ins(), "com.dorrimex.ad.adapter.MintAdapter");
        mint().mConfigValue.appId = APP_ID;
    }

    // Empties the containers of an object (owner null: the static ones of a class) and puts its
    // other non-final fields back to their defaults; the fields named in keep stay.
    protected static void reset(Class<?> type, Object owner, String... keep) throws Exception {
        for (Field f : type.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) != (owner == null) || f.getName().contains("$")
                    || Arrays.asList(keep).contains(f.getName())) continue;
            f.setAccessible(true);
            Object v = f.get(owner);
            if (v instanceof Collection) ((Collection<?>) v).clear();
            else if (v instanceof Map) ((Map<?, ?>) v).clear();
            else if (v instanceof SparseArray) ((SparseArray<?>) v).clear();
            else if (v instanceof AtomicReference) ((AtomicReference<?>) v).set(null);
            else if (!Modifier.isFinal(f.getModifiers())) f.set(owner, Array.get(Array.newInstance(f.getType(), 1), 0));
        }
    }

    protected interface NetworkJob {
        void run(Object[] network) throws Exception;
    }

    /** Runs the job from a fresh start for each row (network id, unit key, ...); a failure names the network. */
    protected void eachNetwork(Object[][] networks, NetworkJob job) throws Exception {
        for (Object[] network : networks) {
            freshState();
            freshMint();
            try {
                job.run(network);
            } catch (AssertionError e) {
                throw new AssertionError("network " + network[0], e);
            }
        }
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static AdBaseAdapter mint() {
        return AdManager.ins().getAdapter("Mint");
    }

    /**
     * Sets the local default config: every network of appKeys, and one placement per ad type
     * whose instances, in waterfall order, are the given (network id, unit key, price) triples. A
     * "%s" in a key becomes the placement id, for a network that needs a unit per format.
     */
    protected void setConfig(Object... instances) throws Exception {
        JSONArray networks = new JSONArray(), placements = new JSONArray();
        for (Map.Entry<Integer, String> e : appKeys.entrySet()) {
            networks.put(new JSONObject().put("id", e.getKey()).put("appKey", e.getValue()));
        }
        for (int type = 0; type < PLACEMENTS.length; type++) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < instances.length; i += 3) {
                list.put(new JSONObject().put("network", instances[i])
                        .put("key", String.format((String) instances[i + 1], PLACEMENTS[type])).put("price", instances[i + 2]));
            }
            placements.put(new JSONObject().put("id", PLACEMENTS[type]).put("type", type).put("instances", list));
        }
        MintAds.setLocalDefault(new JSONObject().put("networks", networks).put("placements", placements).toString());
    }

    /** Inits analytics and ads as the host does and waits until Mint's init has answered. */
    protected void initMint() {
        initAll();
        waitFor(() -> !MintAds.isInitRunning());
    }

    // Runs the main thread until done holds (some adapters init on a worker thread that posts
    // back), for at most 10 s of real time (a loaded machine may be slow to run those threads).
    protected static void waitFor(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        idle(0);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(0);
        }
    }
}
