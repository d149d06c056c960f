package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dorrimex.MintTestBase;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.R;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash.MintSplashActivity;
import com.zeus.gmc.sdk.mobileads.mintmediation.core.imp.splash.SdkHub;
import com.zeus.gmc.sdk.mobileads.mintmediation.splash.SplashAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.helper.LocalDefaults;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A splash instance marked native is the network's native ad, shown on MintSplashActivity.
 */
public class MintNativeSplashTest extends MintTestBase {
    private ActivityController<MintSplashActivity> screen;

    // The config with the given (network, key, price) instances, those of the splash placement
    // marked native.
    private void nativeSplash(Object... instances) throws Exception {
        setConfig(instances);
        JSONObject config = new JSONObject(LocalDefaults.getLocalDefault());
        JSONArray splash = config.getJSONArray("placements").getJSONObject(4).getJSONArray("instances");
        for (int i = 0; i < splash.length(); i++) splash.getJSONObject(i).put("native", true);
        MintAds.setLocalDefault(config.toString());
    }

    // The game asks for the splash; returns the screen it started, or null when none was.
    private MintSplashActivity showSplash() {
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        Intent intent = nextStartedActivity();
        if (intent == null) return null;
        assertEquals(MintSplashActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(MintSplashActivity.class, intent).setup();
        idle(0);
        return screen.get();
    }

    private static String text(MintSplashActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // What the system does with a finished activity.
    private void destroyScreen() {
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
        idle(0);
    }

    private static void revenue(String network, double value) {
        List<AdjustEvent> events = Adjust.getEvents();
        assertEquals(1, events.size());
        assertEquals("abc123", events.get(0).getEventToken());
        assertEquals(value, events.get(0).getRevenue(), 1e-9);
        assertEquals("Splash", events.get(0).getCallbackParameters().get("ad_type"));
        assertEquals(network, events.get(0).getCallbackParameters().get("ad_network"));
    }

    // Jobs 1 and 3: the screen shows the network's ad with its revenue, takes clicks, keeps back
    // from closing it, offers skip after 3 s; skipping closes it and the splash finishes.
    @Test
    public void job1_job3_nativeSplashOfEachNetworkShowsTakesClicksAndSkips() throws Exception {
        eachNetwork(new Object[][]{{18, "col-unit", "Native ad \\d+", "A plain native ad.", "Open"},
                {16, "123", "Ad 123", "Sample ad for slot 123", "Open"},
                {14, "mb-pl#mb-unit", "App mb-unit", "A plain native ad.", "Install"}}, n -> {
            nativeSplash(n[0], n[1], 4.0);
            initMint();
            MintSplashActivity s = showSplash();
            assertTrue(text(s, R.id.titleView).matches((String) n[2]));
            assertEquals(n[3], text(s, R.id.descView));
            assertEquals(n[4], text(s, R.id.btn_cta));
            assertEquals(List.of("splash start {}"), log);
            revenue(String.valueOf(n[0]), 0.004);

            s.findViewById(R.id.btn_cta).performClick();
            s.findViewById(R.id.titleView).performClick();
            assertEquals(List.of("splash start {}", "splash click {}", "splash click {}"), log);

            s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            s.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            idle(2900);
            assertFalse(s.isFinishing());
            View skip = s.findViewById(R.id.tv_skip);
            assertEquals(View.GONE, skip.getVisibility());
            idle(100);
            assertEquals(View.VISIBLE, skip.getVisibility());
            skip.performClick();
            destroyScreen();
            assertEquals("splash finish {}", log.get(3));
            assertEquals(4, log.size());
            assertEquals(0, content.getChildCount());
            // The shown ad is used up: a second show opens no second screen.
            assertFalse(SplashAd.isReady());
            assertNull(showSplash());
        });
    }

    // Job: the ad is gone (dropped by the placement) before the screen opens.
    @Test
    public void job2_withoutItsAdTheScreenClosesAndTheShowFails() throws Exception {
        nativeSplash(18, "col-unit", 4.0);
        initMint();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        Intent intent = nextStartedActivity();
        SdkHub.getInstance().getSplashAd("").destroy(activity);
        screen = Robolectric.buildActivity(MintSplashActivity.class, intent).setup();
        destroyScreen();
        assertEquals(List.of("splash finish null"), log);
        assertEquals(List.of(), Adjust.getEvents());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void nativeInstancesThatCannotLoadPassTheWaterfallOn() throws Exception {
        // Bigo has no native adapter; the MyTarget slot id is not a number; the Mintegral key has
        // no unit.
        nativeSplash(25, "bigo-unit", 9.0, 16, "slot", 8.0, 14, "mb-pl#", 7.0, 18, "col-unit", 2.0);
        initMint();
        MintSplashActivity s = showSplash();
        assertTrue(text(s, R.id.titleView).startsWith("Native ad "));
        revenue("18", 0.002);
    }
}
