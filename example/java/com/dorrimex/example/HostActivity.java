/*
 * Scripts one ad and analytics session on the main thread. Loading the adapter classes registers
 * them, then analytics and ads are started, the Mint adapter and mediation config are set, and a
 * splash is asked for. Each later step is posted with a fixed delay from onCreate, so the steps
 * run only as the main looper's clock moves on. Every callback line is appended to the static LOG,
 * where it can be read after the looper has been idled.
 */
package com.dorrimex.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.dorrimex.ad.AdManager;
import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.analytics.AnalyticsManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The example host: does a game's part and no more. Its manifest meta-data carries TopOn's keys;
 * Mint's keys and the mediation config are the host's to set. It loads the adapter classes (their
 * static blocks register them), starts analytics and ads, asks for each format in turn, reports
 * one event, and logs every AdCallBack it receives.
 */
public class HostActivity extends Activity {
    /**
     * Static and never cleared, so lines from every instance collect here in the order the
     * callbacks ran.
     */
    public static final List<String> LOG = new ArrayList<>();

    /**
     * Class.forName runs each class's static block, so this order is the order of registration;
     * when no ad is ready, AdManager sends a show to the first registered ad adapter.
     */
    private static final String[] ADAPTERS = {
            "com.dorrimex.ad.adapter.TopOnAdapter",
            "com.dorrimex.ad.adapter.MintAdapter",
            "com.dorrimex.analytics.adapter.AdjustAdapter",
            "com.dorrimex.analytics.adapter.ThinkingDataAdapter",
    };

    // The mediation config (README, "The mediation config"): a failing Bigo interstitial falls
    // through to Unity.
    private static final String MINT_CONFIG = "{\"networks\": [{\"id\": 25, \"appKey\": \"bigo-app\"},"
            + " {\"id\": 4, \"appKey\": \"unity-game\"}, {\"id\": 24}, {\"id\": 18, \"appKey\": \"1#secret\"}],"
            + " \"placements\": ["
            + " {\"id\": \"banner\", \"type\": 0, \"instances\": [{\"network\": 24, \"key\": \"R-M-1-1\", \"price\": 2}]},"
            + " {\"id\": \"inter\", \"type\": 3, \"instances\": [{\"network\": 25, \"key\": \"\", \"price\": 12},"
            + " {\"network\": 4, \"key\": \"inter\", \"price\": 8}]},"
            + " {\"id\": \"video\", \"type\": 2, \"instances\": [{\"network\": 4, \"key\": \"video\", \"price\": 20}]},"
            + " {\"id\": \"splash\", \"type\": 4, \"instances\": [{\"network\": 18, \"key\": \"splash\", \"price\": 5}]}]}";

    /**
     * Bound to the main looper, so the scripted steps run on the same thread as the ad callbacks.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        try {
            // Must come before any manager call: with nothing registered, getAdapter("Mint")
            // returns null and the next line throws.
            for (String name : ADAPTERS) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        AnalyticsManager.ins().init(this, "example");
        // These fields are set before AdManager.init, which hands the adapters to AdConfig and
        // then calls initAd.
        AdBaseAdapter mint = AdManager.ins().getAdapter("Mint");
        mint.mConfigValue.appId = "example-mint-app";
        mint.mConfigValue.bannerKey = "banner";
        // AdManager2.init falls back to the local default when no cached config is used; with no
        // config it answers onError ("no usable config").
        MintAds.setLocalDefault(MINT_CONFIG);
        // Reaches only the adapters registered so far, so it has to follow the forName loop.
        AdManager.ins().setDebug(true);
        AdManager.ins().init(this);
        // Asked for before any SDK init has answered: the stored splash callback is what makes
        // loadAllAds load a splash later.
        AdManager.ins().showSplash(callBack("splash"));

        // A format that is not loaded yet starts a load on the first ask, so some are asked twice.
        at(9, () -> AdManager.ins().showBanner(callBack("banner")));
        at(10, () -> AdManager.ins().showInter(callBack("inter")));
        at(12, () -> AdManager.ins().showInter(callBack("inter")));
        // True if any adapter has a video ready; logged one second before the show.
        at(18, () -> log("video", "isVideoReady " + AdManager.ins().isVideoReady()));
        at(19, () -> AdManager.ins().showVideo(callBack("video")));
        // A null ViewGroup is passed through as is; the base showNative does nothing, so only an
        // adapter that overrides it can answer.
        at(26, () -> AdManager.ins().showNative(null, callBack("native")));
        at(27, () -> AdManager.ins().showNative(null, callBack("native")));
        at(28, () -> AdManager.ins().showFloat(null, callBack("float")));
        // Hides go to every adapter, not just the one that showed.
        at(29, () -> AdManager.ins().hideFloat());
        at(30, () -> AdManager.ins().hideNative());
        at(31, () -> AdManager.ins().hideBanner());
        at(32, () -> {
            // reportEvent takes a HashMap, so the concrete type is needed here.
            HashMap<String, Object> values = new HashMap<>();
            values.put("level", 3);
            AnalyticsManager.ins().reportEvent("level_up", values);
            log("event", "level_up reported");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.ins().onResume();
    }

    @Override
    protected void onPause() {
        // Adapters pause before the activity does, and are destroyed before it in onDestroy.
        AdManager.ins().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        AdManager.ins().onDestroy();
        super.onDestroy();
    }

    private void at(int second, Runnable step) {
        // The delay is counted from when onCreate posts, not from the previous step; for example,
        // 32 becomes 32000 ms. The long literal makes the product a long.
        mHandler.postDelayed(step, second * 1000L);
    }

    private static void log(String format, String line) {
        // The same text goes to LOG and to logcat, e.g. "inter: onStart {...}".
        LOG.add(format + ": " + line);
        Log.i("HostActivity", format + ": " + line);
    }

    private static AdManager.AdCallBack callBack(String format) {
        return new AdManager.AdCallBack() {
            @Override
            public void onStart(JSONObject data) {
                // A null payload is logged as "onStart null".
                log(format, "onStart " + data);
            }

            @Override
            public void onFinish(JSONObject data) {
                log(format, "onFinish " + data);
            }

            @Override
            public void onClick(JSONObject data) {
                log(format, "onClick " + data);
            }
        };
    }
}
