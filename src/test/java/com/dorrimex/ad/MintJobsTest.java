/*
 * Robolectric tests that drive the game's AdManager through the Mint mediation SDK. Each test
 * describes one or more (network id, key, price) instances with setConfig, initialises, waits for
 * an ad to be ready, shows it and lets the clock run with idle. It then checks the ordered
 * callback log that callBack fills, the Adjust revenue events, and state read from the network
 * SDKs. eachNetwork repeats one body for each row of a network table such as NETWORKS.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dorrimex.MintTestBase;
import com.my.target.common.MyTargetPrivacy;
import com.unity3d.ads.metadata.MetaData;
import com.yandex.mobile.ads.common.MobileAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.InitCallback;
import com.zeus.gmc.sdk.mobileads.mintmediation.InitOptions;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.adapters.ColumbusWebViewAdActivity;
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.interstitial.InterstitialAdListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.AdapterUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.Scene;
import com.zeus.gmc.sdk.mobileads.mintmediation.video.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.ConsentOptions;
import standin.FullScreenAd;

public class MintJobsTest extends MintTestBase {
    /**
     * Each row is a network id and the instance key for setConfig, with the key used exactly as
     * written. Id 14 appears twice so that both of its key forms are covered: one with a "#"
     * separator and one without.
     */
    private static final Object[][] NETWORKS = {{25, "bigo-unit"}, {18, "columbus-unit"}, {14, "mb-placement#mb-%s"},
            {14, "mb-%s"}, {16, "16001"}, {4, "unity-%s"}, {24, "R-M-1-1"}};

    /**
     * The close control of a full-screen ad is found this way, as the Buttons under content.
     */
    private List<View> buttons() {
        return find(content, Button.class::isInstance);
    }

    // Shows the ready interstitial to its end; the network its revenue event names.
    private String showInterToTheEnd() {
        waitFor(mint()::isInterReady);
        AdManager.ins().showInter(callBack("inter"));
        // Idling for PLAY_MS lets the ad play out, so its finish callback and its revenue event
        // both arrive before the events are read.
        idle(FullScreenAd.PLAY_MS);
        List<AdjustEvent> events = Adjust.getEvents();
        // The last Adjust event is the one from this show. If no event was sent, get(-1) throws,
        // so the helper fails loudly when there was no revenue.
        return events.get(events.size() - 1).getCallbackParameters().get("ad_network");
    }

    @Test
    public void job1_initFromTheLocalDefaultStartsEveryNetworkThenMintLoads() throws Exception {
        setConfig(24, "R-M-1-1", 0);
        initAll();
        // Init is asynchronous: right after initAll it is still running and not yet done.
        assertTrue(MintAds.isInitRunning());
        assertFalse(MintAds.isInit());
        waitFor(() -> !MintAds.isInitRunning());
        assertTrue(MintAds.isInit());
        // All six ids in NETWORKS must report a successful init, even though the config only names
        // network 24.
        for (int id : new int[]{4, 14, 16, 18, 24, 25}) assertTrue("network " + id, AdapterUtil.isAdNetworkInitSucceed(id));
        // The Bigo SDK's stored config is read by reflection to show that the app id reached it.
        assertEquals("bigo-app", field(sg.bigo.ads.api.AdConfig.class, field(BigoAdSdk.class, null, "sConfig"), "appId"));
        waitFor(mint()::isInterReady);
        assertTrue(mint().isInterReady());
    }

    @Test
    public void aShowGoesToTheFirstAdapterWithAReadyAdElseToTheFirstAdapter() throws Exception {
        // The adapter list is reached by reflection with an unchecked cast. A TopOn adapter is put
        // in front of Mint so that Mint is not the first adapter.
        List<Object> adapters = (List<Object>) field(AdManager.class, AdManager.ins(), "mAdapters");
        adapters.add(0, new com.dorrimex.ad.adapter.TopOnAdapter());
        setConfig(24, "R-M-1-1", 0);
        initMint();
        assertEquals("24", showInterToTheEnd());
        // The first event's "sdk" parameter proves that the ready interstitial came from Mint, not
        // from the TopOn adapter placed ahead of it.
        assertEquals("Mint", Adjust.getEvents().get(0).getCallbackParameters().get("sdk"));
        AdManager.ins().showNative(null, callBack("native"));
        idle(0);
        // Two native requests with no native ad ready produce a single "native start" in the log.
        AdManager.ins().showNative(null, callBack("native"));
        idle(0);
        assertEquals(List.of("inter start {}", "inter finish {}", "native start {}"), log);
    }

    @Test
    public void initWithoutAppKeyOrConfigReportsAndMintRetriesUntilAConfigIsSet() throws Exception {
        List<String> answers = new ArrayList<>();
        InitCallback callback = new InitCallback() {
            public void onSuccess() { answers.add("success"); }

            public void onError(Error error) { answers.add(error.getErrorMessage()); }
        };
        MintAds.init(activity, new InitOptions.Builder().appKey("").build(), callback);
        // The empty app key and the missing config each give one error message. After three init
        // attempts, exactly those two answers are recorded and no success is reported.
        initAll();
        idle(0);
        MintAds.init(activity, new InitOptions.Builder().appKey(APP_ID).build(), callback);
        assertEquals(List.of("app key is empty", "no usable config: set one with MintAds.setLocalDefault"), answers);
        assertFalse(MintAds.isInit() || MintAds.isInitRunning());
        // No further init call is made. Setting a config and waiting 5000 ms is enough for Mint's
        // retry to pick it up and finish init.
        setConfig(24, "R-M-1-1", 0);
        idle(5000);
        waitFor(mint()::isInterReady);
        assertTrue(MintAds.isInit());
        assertTrue(mint().isInterReady());
    }

    @Test
    public void job2_interstitialThroughEachNetworkShowsClicksClosesAndReloads() throws Exception {
        eachNetwork(NETWORKS, n -> {
            // Each instance is priced 1.0, so revenue per show is 1.0 / 1000 = 0.001.
            setConfig(n[0], n[1], 1.0);
            initMint();
            waitFor(mint()::isInterReady);
            assertTrue(mint().isInterReady());
            AdManager.ins().showInter(callBack("inter"));
            idle(0);
            Button close = (Button) buttons().get(0);
            ((View) close.getParent()).performClick();
            close.performClick();
            assertEquals(List.of("inter start {}", "inter click {}", "inter finish {}"), log);
            // After close, the ad's views have all left content.
            assertEquals(0, buttons().size());
            // A new interstitial is loaded after the close without any further request.
            waitFor(mint()::isInterReady);
            assertTrue(mint().isInterReady());
        });
    }

    @Test
    public void job3_rewardedVideoThroughEachNetworkRewardsAndReloads() throws Exception {
        eachNetwork(NETWORKS, n -> {
            setConfig(n[0], n[1], 1.0);
            initMint();
            waitFor(AdManager.ins()::isVideoReady);
            AdManager.ins().showVideo(callBack("video"));
            idle(0);
            // The ad being shown is used up.
            assertFalse(RewardedVideoAd.isReady());
            idle(FullScreenAd.PLAY_MS);
            // A full play finishes with Status true, which is the reward.
            assertEquals(List.of("video start {}", "video finish {\"Status\":true}"), log);
            waitFor(AdManager.ins()::isVideoReady);
            assertTrue(AdManager.ins().isVideoReady());
        });
        // Closed early: no reward.
        log.clear();
        // No new setup is done here: the video reloaded at the end of the loop's last pass is the
        // one shown.
        AdManager.ins().showVideo(callBack("video"));
        idle(0);
        ((Button) buttons().get(0)).performClick();
        idle(FullScreenAd.PLAY_MS);
        assertEquals(List.of("video start {}", "video finish {\"Status\":false}"), log);
    }

    @Test
    public void job4_columbusGameCenterOpensItsPageWhoseCloseFinishes() throws Exception {
        // The key "GameCenter:<url>" makes the Columbus interstitial open that url in its own web
        // page instead of a full-screen ad.
        setConfig(18, "GameCenter:https://game.example/play", 0);
        initMint();
        waitFor(mint()::isInterReady);
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        // The show starts ColumbusWebViewAdActivity. Robolectric only records the intent, so the
        // test builds the activity from it by hand.
        Intent intent = nextStartedActivity();
        assertEquals(ColumbusWebViewAdActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ColumbusWebViewAdActivity> page = Robolectric.buildActivity(ColumbusWebViewAdActivity.class, intent).setup();
        View root = page.get().getWindow().getDecorView();
        WebView web = (WebView) find(root, WebView.class::isInstance).get(0);
        assertEquals("https://game.example/play", shadowOf(web).getLastLoadedUrl());
        // Navigating to another url inside the page is reported as the "inter click" in the log.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/more");
        find(root, Button.class::isInstance).get(0).performClick();
        assertTrue(page.get().isFinishing());
        // The log, including the finish entry, is checked only after the page has gone through its
        // full teardown.
        page.pause().stop().destroy();
        assertEquals(List.of("inter start {}", "inter click {}", "inter finish {}"), log);
    }

    @Test
    public void job5_eachShowsRevenueGoesToAdjustAndThinkingData() throws Exception {
        // The price 12.5 becomes revenue 12.5 / 1000 = 0.0125 USD on each show.
        setConfig(24, "R-M-1-1", 12.5);
        initMint();
        showInterToTheEnd();
        waitFor(AdManager.ins()::isVideoReady);
        AdManager.ins().showVideo(callBack("video"));
        idle(FullScreenAd.PLAY_MS);
        List<AdjustEvent> events = Adjust.getEvents();
        assertEquals(2, events.size());
        String[][] shows = {{"Interstitial", "inter"}, {"Rewarded Video", "video"}};
        for (int i = 0; i < 2; i++) {
            AdjustEvent event = events.get(i);
            assertEquals("abc123", event.getEventToken());
            assertEquals(0.0125, event.getRevenue(), 1e-9);
            assertEquals("USD", event.getCurrency());
            // The callback parameters must be exactly these three keys. The network is reported as
            // its id string.
            assertEquals(Map.of("sdk", "Mint", "ad_network", "24", "ad_type", shows[i][0]), event.getCallbackParameters());
            // The i-th ThinkingData impression joins, with "|": the event name, the sdk, the
            // network, the ad type, the caller's name, the currency and the revenue.
            assertEquals("Ad_Impression|Mint|24|" + shows[i][0] + "|" + shows[i][1] + "|USD|0.0125", tdImpression(i));
        }
    }

    @Test
    public void job6_privacyAndUserSettingsAreKeptAndReachTheAdapters() throws Exception {
        setConfig(25, "bigo-unit", 0);
        initMint();
        // Mint consents before init; the adapters made by init get it.
        assertEquals(true, BigoAdSdk.getUserConsent(ConsentOptions.GDPR));
        assertEquals(true, MyTargetPrivacy.getUserConsent());
        // Every setter here is called after init, so the values must be both stored and pushed to
        // adapters that already exist.
        MintAds.setGDPRConsent(false);
        MintAds.setUSPrivacyLimit(true);
        MintAds.setAgeRestricted(true);
        MintAds.setUserAge(30);
        MintAds.setUserGender("female");
        MintAds.setAppMuted(true);
        MintAds.setCustomDeviceId("device-1");
        MintAds.setChannel("google");
        MintAds.setIAP(1.99f, "gems");
        MintAds.setUserExperienceOn(true);
        // The getters return what was set.
        assertEquals(Arrays.asList(false, true, true, 30, "female", "device-1"), Arrays.asList(MintAds.getGDPRConsent(),
                MintAds.getUSPrivacyLimit(), MintAds.getAgeRestricted(), MintAds.getUserAge(), MintAds.getUserGender(),
                MintAds.getCustomDeviceId()));
        // After the setters, the network SDKs hold these values. The GDPR and CCPA consents of
        // Bigo and MyTarget are off, MyTarget is age-restricted, and the MobileAds consent is
        // false.
        assertEquals(Arrays.asList(false, false, false, false, true, false), Arrays.asList(
                BigoAdSdk.getUserConsent(ConsentOptions.GDPR), BigoAdSdk.getUserConsent(ConsentOptions.CCPA),
                MyTargetPrivacy.getUserConsent(), MyTargetPrivacy.getCcpaUserConsent(),
                MyTargetPrivacy.isUserAgeRestricted(), MobileAds.getUserConsent()));
        // Unity's committed metadata for the over-age limit ends up false.
        assertEquals(false, MetaData.getCommitted("privacy.useroveragelimit"));
    }

    @Test
    public void job7_resumeAndPauseReachTheSdkAndItsDestroyReachesTheAdapters() throws Exception {
        setConfig(18, "columbus-unit", 0);
        initMint();
        waitFor(InterstitialAd::isReady);
        // With debug on, AdManager logs each lifecycle call under the tag "AdManager2". That log
        // is what the assertion below reads.
        MintAds.setDebugEnable(true);
        AdManager.ins().onResume();
        AdManager.ins().onPause();
        // Each message names the activity it was called with, in call order.
        assertEquals(List.of("onResume " + activity, "onPause " + activity),
                ShadowLog.getLogsForTag("AdManager2").stream().map(l -> l.msg).collect(java.util.stream.Collectors.toList()));
        // Destroy reaches the adapters and drops the loaded interstitial.
        MintAds.onDestroy(activity);
        assertFalse(InterstitialAd.isReady());
    }

    @Test
    public void aFailingInstanceFallsThroughToTheNext() throws Exception {
        // The network 16 instance, key "0" at price 3.0, cannot serve. The show therefore falls
        // through to network 24.
        setConfig(16, "0", 3.0, 24, "R-M-1-1", 1.0);
        initMint();
        assertEquals("24", showInterToTheEnd());
    }

    @Test
    public void aShowTheNetworkRefusesReachesTheListenerAsShowFailed() throws Exception {
        setConfig(4, "unity-%s", 1.0);
        initMint();
        waitFor(InterstitialAd::isReady);
        InterstitialAd.setAdListener(new InterstitialAdListener() {
            public void onInterstitialAdAvailabilityChanged(boolean available) { log.add("available " + available); }

            public void onInterstitialAdShowed(Scene scene) { log.add("showed"); }

            public void onInterstitialAdShowFailed(Scene scene, Error error) { log.add("show failed"); }

            public void onInterstitialAdClosed(Scene scene) { log.add("closed"); }

            public void onInterstitialAdClicked(Scene scene) { log.add("clicked"); }
        });
        // No live activity: the SDK refuses the show.
        activity.finish();
        InterstitialAd.showAd();
        idle(0);
        // Only the failure is reported: there is no showed, closed or availability entry.
        assertEquals(List.of("show failed"), log);
    }

    // A show the network refuses still ends the game's wait: a finish, with no reward.
    @Test
    public void aShowTheNetworkRefusesFinishesTheCaller() throws Exception {
        setConfig(4, "unity-%s", 1.0);
        initMint();
        // Both formats must be ready before the activity is finished, so that the failure comes
        // from the show and not from a missing ad.
        waitFor(() -> mint().isInterReady() && mint().isVideoReady());
        activity.finish();
        AdManager.ins().showInter(callBack("inter"));
        AdManager.ins().showVideo(callBack("video"));
        idle(0);
        // Each caller still gets a finish, in request order. The video's finish carries Status
        // false.
        assertEquals(List.of("inter finish {}", "video finish {\"Status\":false}"), log);
    }

    // Unity's init fails, Columbus's throws (no "#" in its key): either way every placement that
    // waits on it falls through to the next network.
    @Test
    public void aNetworkWhoseInitFailsOrThrowsFailsOnlyItsOwnInstances() throws Exception {
        eachNetwork(new Object[][]{{4, "unity-unit"}, {18, "columbus-unit"}}, n -> {
            // An empty app key for the network under test makes its init fail, or throw in
            // Columbus's case.
            appKeys.put((Integer) n[0], "");
            // The failing network is priced 3.0 and network 24 is priced 1.0.
            setConfig(n[0], n[1], 3.0, 24, "R-M-1-1", 1.0);
            initMint();
            // Mint still counts itself initialised when one network's init fails.
            assertTrue(MintAds.isInit());
            assertFalse(AdapterUtil.isAdNetworkInitSucceed((Integer) n[0]));
            assertEquals("24", showInterToTheEnd());
            waitFor(AdManager.ins()::isVideoReady);
            AdManager.ins().showVideo(callBack("video"));
            idle(FullScreenAd.PLAY_MS);
            assertEquals(List.of("inter start {}", "inter finish {}", "video start {}", "video finish {\"Status\":true}"), log);
            AdjustEvent video = Adjust.getEvents().get(1);
            assertEquals("24", video.getCallbackParameters().get("ad_network"));
            // Revenue of 1.0 / 1000 = 0.001 confirms that network 24's instance served the video
            // too.
            assertEquals(0.001, video.getRevenue(), 1e-9);
        });
    }

    @Test
    public void theConfigCachedByTheLastInitIsUsedFirstOnlyWhenAsked() throws Exception {
        // The first init leaves network 24's config cached.
        setConfig(24, "R-M-1-1", 0);
        initMint();
        for (boolean cached : new boolean[]{true, false}) {
            restartMint();
            MintAds.useCachedConfig(cached);
            // Each pass sets a new local config naming only network 25, then inits again through
            // AdManager.
            setConfig(25, "bigo-unit", 0);
            AdManager.ins().init(activity);
            waitFor(() -> !MintAds.isInitRunning());
            // With the cache switched on, the cached network 24 config is used first. With it off,
            // the new network 25 config is used.
            assertEquals(cached ? "24" : "25", showInterToTheEnd());
        }
    }
}
