/*
 * Robolectric tests for AdManager with its TopOn adapter, which sits on the AnyThink SDK classes.
 * Init reads the app id, app key and per-format keys from manifest metadata into the adapter's
 * ConfigValue. Tests then show banner, interstitial, rewarded video, native, float and splash ads
 * and check the ordered callback log, the views under content and the Adjust events. Loads and
 * view changes are queued, so most steps call idle before asserting.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.dorrimex.AppTestBase;
import com.dorrimex.MOMUtil;
import com.dorrimex.ad.adapter.AdBaseAdapter;
import com.dorrimex.ad.adapter.TopOnAdapter;
import com.dorrimex.ad.config.AdConfig;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.FullScreenAd;

public class TopOnJobsTest extends AppTestBase {
    /**
     * The manifest's interstitial key, which is also reported as the name field of the
     * ThinkingData impression.
     */
    private static final String INTER_ID = "b62b0141aed0e7";

    private AdBaseAdapter topOn() {
        return AdManager.ins().getAdapter("TopOn");
    }

    /**
     * Gives the ad_type of each Adjust event, in send order.
     */
    private List<String> adTypes() {
        return Adjust.getEvents().stream().map(e -> e.getCallbackParameters().get("ad_type"))
                .collect(Collectors.toList());
    }

    private List<View> views(Class<?> type) {
        return find(content, type::isInstance);
    }

    private List<View> labelled(String label) {
        // String.valueOf turns a missing content description into "null", so views without one are
        // simply not matched.
        return find(content, v -> label.contentEquals(String.valueOf(v.getContentDescription())));
    }

    @Test
    public void job1_keysFromTheManifestGoToTopOnOnly() {
        // This TopOn subclass named "Mint" shows that the manifest keys go only to the adapter
        // named TopOn.
        TopOnAdapter other = new TopOnAdapter() {
            @Override
            public String adName() {
                return "Mint";
            }
        };
        AdManager.ins().addAdapter(other);
        AdManager.ins().init(activity);
        AdBaseAdapter.ConfigValue c = topOn().mConfigValue;
        // Eight keys come from the manifest. The box key is an empty string rather than null.
        assertArrayEquals(new String[]{"a62b013be01931", "c37d2ef2682179d67526e7fe8e355952", "b62b0140b5e3b4",
                        INTER_ID, "b62b01426a8e3b", "b62b014326b0e0", "b62b0143b9f4a2", "b62b01446c1f5d", ""},
                new String[]{c.appId, c.appKey, c.bannerKey, c.interKey, c.videoKey, c.nativeKey, c.floatKey,
                        c.splashKey, c.boxKey});
        // The adapter not named TopOn gets no keys at all: even its box key stays null.
        assertNull(other.mConfigValue.appId);
        assertNull(other.mConfigValue.boxKey);
    }

    @Test
    public void missingKeyLeavesItsFieldNullAndASplashWithoutKeyFinishesAtOnce() {
        // Removing one metadata entry leaves only that field null. A splash with no key then
        // finishes at once with null and adds no view.
        dropMetaData("topon.ad.splash.id");
        initAll();
        assertNull(topOn().mConfigValue.splashKey);
        assertEquals("b62b0140b5e3b4", topOn().mConfigValue.bannerKey);
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void job2_initStartsTopOnWithTheAppIdAndKey() throws Exception {
        set(ATSDK.class, null, "appId", null);
        set(ATSDK.class, null, "appKey", null);
        // Init writes the manifest app id and key into ATSDK's static fields, which were cleared
        // beforehand.
        AdManager.ins().init(activity);
        assertEquals("a62b013be01931", field(ATSDK.class, null, "appId"));
        assertEquals("c37d2ef2682179d67526e7fe8e355952", field(ATSDK.class, null, "appKey"));
        AdManager.ins().showBanner(callBack("banner"));
        idle(0);
        assertEquals(1, views(ATBannerView.class).size());
    }

    @Test
    public void withoutAppKeyNothingLoads() {
        // Without the app key no format loads, even after 60 s. The banner, inter, native and
        // float callbacks are never called, not even with a finish.
        dropMetaData("topon.app.key");
        initAll();
        AdManager.ins().showBanner(callBack("banner"));
        AdManager.ins().showInter(callBack("inter"));
        AdManager.ins().showNative(null, callBack("native"));
        AdManager.ins().showFloat(null, callBack("float"));
        assertFalse(AdManager.ins().isVideoReady());
        idle(60000);
        assertFalse(AdManager.ins().isVideoReady());
        assertFalse(topOn().isInterReady());
        assertEquals(List.of(), log);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void job3_bannerShowsAtTheBottomReloadsOnClickAndHides() {
        initAll();
        AdManager.ins().showBanner(callBack("banner"));
        // The banner is added only when queued work runs, so none exists before idle.
        assertEquals(0, views(ATBannerView.class).size());
        idle(0);
        View banner = views(ATBannerView.class).get(0);
        // The banner is pinned at bottom centre of the content frame.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        // A click reloads the banner: a different view replaces the old one, and a second start is
        // logged.
        banner.performClick();
        idle(0);
        List<View> banners = views(ATBannerView.class);
        assertEquals(1, banners.size());
        assertNotSame(banner, banners.get(0));
        AdManager.ins().hideBanner();
        assertEquals(0, views(ATBannerView.class).size());
        // Hiding the banner gives its finish. There is one revenue event per banner shown, so two
        // in all.
        assertEquals(List.of("banner start {}", "banner click {}", "banner start {}", "banner finish {}"), log);
        assertEquals(List.of("Banner", "Banner"), adTypes());
        AdManager.ins().showBanner(callBack("banner"));
        idle(0);
        // onDestroy also removes a banner that is on screen.
        AdManager.ins().onDestroy();
        assertEquals(0, views(ATBannerView.class).size());
    }

    @Test
    public void job4_interstitialShowsClicksClosesAndReloads() {
        initAll();
        // With nothing ready, the first show only starts a load and logs nothing. The second show
        // displays the ad.
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        assertEquals(List.of(), log);
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        View screen = labelled("Interstitial ad").get(0);
        screen.performClick();
        find(screen, Button.class::isInstance).get(0).performClick();
        assertEquals(List.of("inter start {}", "inter click {}", "inter finish {}"), log);
        assertEquals(0, content.getChildCount());
        // Right after close the interstitial is not ready. The reload completes on the next idle.
        assertFalse(topOn().isInterReady());
        idle(0);
        assertTrue(topOn().isInterReady());
        assertEquals(List.of("Interstitial"), adTypes());
    }

    @Test
    public void interstitialFallsBackToTheNativeAdWhenOnlyThatIsReady() {
        initAll();
        AdManager.ins().showNative(null, callBack("native"));
        idle(0);
        // Only the native ad is loaded, so the interstitial request shows it as a native card. The
        // revenue is typed "Native".
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        assertEquals(1, views(ATNativeAdView.class).size());
        assertEquals(List.of("inter start {}"), log);
        assertEquals(List.of("Native"), adTypes());
    }

    @Test
    public void interstitialLoadRetriesUntilOneLoadsThenStops() {
        initAll();
        AdBaseAdapter topOn = topOn();
        // A blank key makes every load fail, and loads keep retrying. With the key restored after
        // 6000 ms, one retry within the next 5000 ms succeeds.
        topOn.mConfigValue.interKey = " ";
        AdManager.ins().showInter(callBack("inter"));
        idle(6000);
        assertFalse(topOn.isInterReady());
        topOn.mConfigValue.interKey = INTER_ID;
        idle(5000);
        assertTrue(topOn.isInterReady());
        // The reload after a close fails; a load that succeeds before its retry drops the retry.
        topOn.mConfigValue.interKey = " ";
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        find(content, Button.class::isInstance).get(0).performClick();
        idle(0);
        assertFalse(topOn.isInterReady());
        topOn.mConfigValue.interKey = INTER_ID;
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        topOn.mConfigValue.interKey = " ";
        // Sixty seconds covers any retry still pending from the failed reload, and the ad stays
        // ready.
        idle(60000);
        assertTrue(topOn.isInterReady());
    }

    private Object userIdExtra() throws Exception {
        // The user id given to the rewarded ad is read by reflection from the ad's localExtra map.
        Object ad = field(TopOnAdapter.class, topOn(), "mRewardVideoAd");
        return ((Map<?, ?>) field(ATRewardVideoAd.class, ad, "localExtra")).get("user_id");
    }

    @Test
    public void job5_rewardedVideoLoadsWhenAskedRewardsAndKeepsItsUserId() throws Exception {
        initAll();
        // Asking for readiness starts the load. The video is ready only after idle.
        assertFalse(AdManager.ins().isVideoReady());
        idle(0);
        assertTrue(AdManager.ins().isVideoReady());
        // A user id of 32 lowercase hex characters is saved in app storage, and the same value is
        // passed to the ad.
        String userId = MOMUtil.loadDataforKey(activity, "user_id");
        assertTrue(userId.matches("[0-9a-f]{32}"));
        assertEquals(userId, userIdExtra());
        AdManager.ins().showVideo(callBack("video"));
        idle(FullScreenAd.PLAY_MS);
        assertEquals(List.of("video start {}", "video finish {\"Status\":true}"), log);
        assertEquals(List.of("RewardedVideo"), adTypes());
        // Reloaded on close (a played ad does not play again), with the same user id.
        assertTrue(AdManager.ins().isVideoReady());
        assertEquals(userId, userIdExtra());
        AdManager.ins().showVideo(callBack("again"));
        idle(0);
        // The third log entry shows that the second show plays the reloaded video.
        assertEquals("again start {}", log.get(2));
    }

    @Test
    public void rewardedVideoClosedEarlyReportsStatusFalse() {
        initAll();
        // The readiness call is made only to start the load.
        AdManager.ins().isVideoReady();
        idle(0);
        AdManager.ins().showVideo(callBack("video"));
        idle(0);
        find(content, Button.class::isInstance).get(0).performClick();
        idle(FullScreenAd.PLAY_MS);
        assertEquals(List.of("video start {}", "video finish {\"Status\":false}"), log);
    }

    @Test
    public void aRewardedVideoThatCannotPlayFinishesWithStatusFalse() {
        initAll();
        AdManager.ins().isVideoReady();
        idle(0);
        // With the activity finishing, the show cannot play. It finishes with Status false and no
        // start.
        activity.finish();
        AdManager.ins().showVideo(callBack("video"));
        idle(0);
        assertEquals(List.of("video finish {\"Status\":false}"), log);
    }

    @Test
    public void removedAdsStopEveryFormatButRewardedVideo() {
        initAll();
        // With ads removed, the splash finishes with null, the banner and interstitial do nothing,
        // and rewarded video still plays and rewards.
        AdManager.ins().setRemoveAds(true);
        AdManager.ins().showSplash(callBack("splash"));
        AdManager.ins().showBanner(callBack("banner"));
        AdManager.ins().showInter(callBack("inter"));
        AdManager.ins().isVideoReady();
        idle(0);
        AdManager.ins().showVideo(callBack("video"));
        idle(FullScreenAd.PLAY_MS);
        assertTrue(views(ATBannerView.class).isEmpty());
        assertEquals(List.of("splash finish null", "video start {}", "video finish {\"Status\":true}"), log);
    }

    @Test
    public void job6_nativeAndFloatCardsShowAndHideOnCloseAndClick() {
        initAll();
        AdManager.ins().showNative(null, callBack("native"));
        AdManager.ins().showFloat(null, callBack("float"));
        idle(0);
        // The float card is added first, so it is the first native view. The native card shown
        // later is the second.
        View floatCard = views(ATNativeAdView.class).get(0);
        AdManager.ins().showNative(null, callBack("native"));
        idle(0);
        List<View> cards = views(ATNativeAdView.class);
        assertEquals(2, cards.size());
        View nativeCard = cards.get(1);
        // The native card's close is the ImageView that has a click listener. Clicking it finishes
        // the native show.
        find(nativeCard, v -> v instanceof ImageView && v.hasOnClickListeners()).get(0).performClick();
        ((ATNativeAdView) floatCard).getChildAt(0).performClick();
        assertEquals(0, views(ATNativeAdView.class).size());
        assertEquals(List.of("float start {}", "native start {}", "native finish {}", "float click {}",
                "float finish {}"), log);
        assertEquals(List.of("Native", "Native"), adTypes());
    }

    // A card shown again replaces the one on screen, so hiding leaves none.
    @Test
    public void nativeOrFloatShownAgainReplacesItsCard() {
        initAll();
        AdManager.ins().showNative(null, callBack("native"));
        AdManager.ins().showFloat(null, callBack("float"));
        idle(0);
        AdManager.ins().showNative(null, callBack("native"));
        AdManager.ins().showNative(null, callBack("native"));
        AdManager.ins().showFloat(null, callBack("float"));
        idle(0);
        AdManager.ins().showNative(null, callBack("native"));
        idle(0);
        // Repeated shows leave one native card and one float card, not one per request.
        assertEquals(2, views(ATNativeAdView.class).size());
        AdManager.ins().hideNative();
        AdManager.ins().hideFloat();
        assertEquals(0, views(ATNativeAdView.class).size());
    }

    @Test
    public void job7_splashShowsOnceAcrossAdaptersAndFinishesOnDismiss() {
        // A second TopOn adapter is added, yet only one splash view appears and only one Splash
        // revenue event is sent.
        AdManager.ins().addAdapter(new TopOnAdapter());
        initAll();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertTrue(AdManager.ins().splashShowed);
        assertEquals(1, find(content, v -> v instanceof TextView && "Splash ad".contentEquals(((TextView) v).getText())).size());
        // The splash closes by itself after SPLASH_TIMEOUT and finishes the caller.
        idle(AdConfig.SPLASH_TIMEOUT);
        assertEquals(List.of("splash start {}", "splash finish {}"), log);
        assertEquals(0, content.getChildCount());
        assertEquals(List.of("Splash"), adTypes());
    }

    @Test
    public void splashAskedPastTheWindowFinishesWithNull() {
        initAll();
        // A splash asked for after the SPLASH_TIMEOUT window finishes with null. It sets no flag
        // and adds no view.
        idle(AdConfig.SPLASH_TIMEOUT + 1);
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertFalse(AdManager.ins().splashShowed);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void job8_showRevenueGoesToAdjustAndThinkingData() throws Exception {
        initAll();
        // The first show only loads the ad. The second displays it and sends the single revenue
        // event.
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        AdManager.ins().showInter(callBack("inter"));
        idle(0);
        assertEquals(1, Adjust.getEvents().size());
        AdjustEvent event = Adjust.getEvents().get(0);
        assertEquals("abc123", event.getEventToken());
        // The revenue is 0.0 and the network is "undefine". The ThinkingData line carries the
        // interstitial key as its name field.
        assertEquals(0.0, event.getRevenue(), 0);
        assertEquals("USD", event.getCurrency());
        assertEquals(Map.of("sdk", "TopOn", "ad_network", "undefine", "ad_type", "Interstitial"),
                event.getCallbackParameters());
        assertEquals("Ad_Impression|TopOn|undefine|Interstitial|" + INTER_ID + "|USD|0.0", tdImpression(0));
    }
}
