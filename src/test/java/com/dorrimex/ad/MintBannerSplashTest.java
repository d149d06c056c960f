/*
 * Drives banner and splash requests through AdManager, with Mint as its only adapter, against
 * configs built by setConfig. Each test sets a config, inits Mint and waits for its init, then
 * shows ads and runs the main looper with idle. It checks three things: the callback log, the
 * views added to the content, and the Adjust revenue events. Revenue is the configured CPM divided
 * by 1000, so a price of 2.0 reads 0.002. Jobs covering several networks run once per row after a
 * full reset, and a failure names the network.
 */
package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.dorrimex.MintTestBase;
import com.unity3d.ads.metadata.MetaData;
import com.zeus.gmc.sdk.mobileads.mintmediation.MintAds;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.AdSize;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.BannerAd;
import com.zeus.gmc.sdk.mobileads.mintmediation.banner.BannerAdListener;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Banner and splash through the mediation, as the game asks AdManager for them with Mint alone.
 */
public class MintBannerSplashTest extends MintTestBase {
    /**
     * This runs after the base class's Before methods, so mint() is already the fresh adapter. It
     * points the banner at the config's type-0 placement id.
     */
    @Before
    public void bannerPlacement() {
        mint().mConfigValue.bannerKey = PLACEMENTS[0];
    }

    // The st_iaa_revenue events so far, each Mint's in USD, as "ad_type ad_network revenue".
    private static List<String> revenue() {
        // Every event must be in USD with sdk Mint. The returned strings keep only the other
        // fields, for example "Banner 25 0.002".
        return Adjust.getEvents().stream().map(e -> {
            assertEquals("USD Mint", e.getCurrency() + " " + e.getCallbackParameters().get("sdk"));
            return e.getCallbackParameters().get("ad_type") + " " + e.getCallbackParameters().get("ad_network") + " " + e.getRevenue();
        }).collect(Collectors.toList());
    }

    /**
     * Asserts that the content holds exactly one view pinned bottom-centre. It returns that view
     * so a later call can tell a refreshed banner apart by identity.
     */
    private View shownBanner() {
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        return banner;
    }

    // Jobs 1 and 3: the banner loaded at init shows at the bottom with its revenue; a click
    // refreshes it; hiding reloads.
    @Test
    public void job1_job3_bannerThroughEachNetworkShowsRefreshesAndHides() throws Exception {
        eachNetwork(new Object[][]{{25, "bigo-unit"}, {18, "columbus-unit"}, {16, "16001"}, {4, "unity-unit"}, {24, "R-M-1-1"}}, n -> {
            // eachNetwork's reset replaces the adapter, so the banner key set by the Before method
            // is gone and must be set again.
            bannerPlacement();
            // There is one instance at CPM 2.0 in every placement, so the banner's revenue is 2.0
            // / 1000 = 0.002.
            setConfig(n[0], n[1], 2.0);
            initMint();
            // There is no idle before the checks: the banner was loaded during init, so showing
            // adds it and logs start at once.
            AdManager.ins().showBanner(callBack("banner"));
            View banner = shownBanner();
            assertEquals(List.of("banner start {}"), log);
            assertEquals(List.of("Banner " + n[0] + " 0.002"), revenue());

            // A click logs click, then the old banner's finish, then a new banner's start. idle(0)
            // runs the posted refresh before the checks.
            banner.performClick();
            idle(0);
            assertNotSame(banner, shownBanner());
            assertEquals(List.of("banner start {}", "banner click {}", "banner finish {}", "banner start {}"), log);
            assertEquals(2, revenue().size());

            // Hiding removes the view and logs finish at once. The idle that follows lets a reload
            // make the banner ready again without a new callback, so the log stays at five
            // entries.
            AdManager.ins().hideBanner();
            assertEquals(0, content.getChildCount());
            assertEquals("banner finish {}", log.get(4));
            idle(0);
            assertTrue(mint().isBannerReady);
            assertEquals(5, log.size());
        });
    }

    // Jobs 2 and 3: the splash shows once, with its revenue, in a container over the content (no
    // screen of its own) and finishes when dismissed.
    @Test
    public void job2_job3_splashThroughEachNetworkShowsOnceAndFinishes() throws Exception {
        // The splash runs only for networks 18 and 14, at CPM 3.0, giving 0.003.
        eachNetwork(new Object[][]{{18, "columbus-unit"}, {14, "mb-placement#mb-unit"}}, n -> {
            setConfig(n[0], n[1], 3.0);
            initMint();
            AdManager.ins().showSplash(callBack("splash"));
            idle(0);
            // No activity is started: the splash sits in a view added over the content.
            assertNull(nextStartedActivity());
            assertEquals(List.of("splash start {}"), log);
            assertEquals(List.of("Splash " + n[0] + " 0.003"), revenue());
            ViewGroup container = (ViewGroup) content.getChildAt(0);
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
            assertEquals(1, container.getChildCount());
            // After 3000 ms the splash is dismissed, finish is logged and the container is
            // removed.
            idle(3000);
            assertEquals(List.of("splash start {}", "splash finish {}"), log);
            assertEquals(0, content.getChildCount());

            // A second request adds nothing to the log or the content, because the splash shows
            // only once.
            AdManager.ins().showSplash(callBack("again"));
            idle(3000);
            assertEquals(2, log.size());
            assertEquals(0, content.getChildCount());
        });
    }

    @Test
    public void aSplashThatFailsToLoadFinishesAndOneAskedPastTheWindowFinishesWithNull() throws Exception {
        // The Mintegral key has nothing after '#', so the splash fails to load and finishes with
        // an empty data object.
        setConfig(14, "mb-placement#", 1.0);
        initMint();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish {}"), log);

        log.clear();
        // 8001 ms passes the 8000 ms window, so a later request finishes with null data instead of
        // an empty object.
        idle(8001);
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertEquals(0, content.getChildCount());
    }

    // Rule: a splash loaded after the 8000 ms window is dropped; the game hears finish(null).
    @Test
    public void aSplashLoadedPastTheWindowIsNotShown() throws Exception {
        setConfig(18, "columbus-unit", 1.0);
        initMint();
        // At 7900 ms the request is inside the window. Moving the system clock 200 ms before the
        // looper runs makes the load land at 8100 ms, past it.
        idle(7900);
        AdManager.ins().showSplash(callBack("splash"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertEquals(0, content.getChildCount());
        // A dropped splash does not count as shown.
        assertFalse(AdManager.ins().splashShowed);
    }

    // Rule: instances are tried in order; one failing its check, its load or without a class of
    // the format passes to the next.
    @Test
    public void failingInstancesFallThroughToTheNext() throws Exception {
        // The instances are (network, key, price) triples. The first four fail, so the banner
        // lands on 24 at 2.0, giving 0.002. The splash passes 24 by and lands on 18 at 3.0.
        setConfig(16, "", 1.0, 25, " ", 1.0, 16, "slot", 1.0, 14, "mb-placement#", 1.0, 24, "R-M-1-1", 2.0, 18, "columbus-unit", 3.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        idle(0);
        assertEquals(List.of("Banner 24 0.002"), revenue());
        // The banner is hidden before the splash, which is why banner finish comes before splash
        // start in the log.
        AdManager.ins().hideBanner();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("banner start {}", "banner finish {}", "splash start {}"), log);
        assertEquals("Splash 18 0.003", revenue().get(1));
    }

    @Test
    public void whenNoInstanceLoadsNoBannerShowsAndTheSplashFinishes() throws Exception {
        // Both instances fail, so the banner never becomes ready and shows nothing, while the
        // splash still reports finish.
        setConfig(16, "", 1.0, 25, " ", 1.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertFalse(mint().isBannerReady);
        assertEquals(List.of("splash finish {}"), log);
        assertEquals(0, content.getChildCount());
    }

    // Rule: Unity's banner tells Unity the age limit the way Unity's adapter does.
    @Test
    public void anAgeRestrictedUserIsUnderUnitysAgeLimitForBannersToo() throws Exception {
        // This is set before init, and Unity's committed over-age-limit value must read false.
        MintAds.setAgeRestricted(true);
        setConfig(4, "unity-unit", 1.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        shownBanner();
        assertEquals(false, MetaData.getCommitted("privacy.useroveragelimit"));
    }

    // Rule: the size name picks the network's size; SMART is a leaderboard on large screens only.
    private String bannerSize(AdSize size) {
        // A one-element array lets the anonymous listener pass the ready view back to this method.
        View[] ready = new View[1];
        BannerAd ad = new BannerAd(activity, PLACEMENTS[0], new BannerAdListener() {
            public void onAdReady(View bannerView) { ready[0] = bannerView; }

            public void onAdFailed(String error) { }

            public void onAdClicked() { }
        });
        ad.setAdSize(size);
        ad.loadAd();
        idle(0);
        // The ready view's first child is a label whose last word is the size, for example
        // "320x50".
        String label = ((TextView) ((ViewGroup) ready[0]).getChildAt(0)).getText().toString();
        return label.substring(label.lastIndexOf(' ') + 1);
    }

    @Test
    public void theBannerSizeNamePicksTheNetworkSize() throws Exception {
        setConfig(16, "16001", 1.0);
        initMint();
        assertEquals("320x50", bannerSize(AdSize.BANNER));
        assertEquals("728x90", bannerSize(AdSize.LEADERBOARD));
        assertEquals("300x250", bannerSize(AdSize.RECTANGLE));
        // On the default screen SMART gives the same 320x50 as BANNER.
        assertEquals("320x50", bannerSize(AdSize.SMART));
    }

    /**
     * The xlarge qualifier makes the screen large, so SMART becomes 728x90 while BANNER keeps
     * 320x50.
     */
    @Test
    @Config(qualifiers = "xlarge")
    public void onALargeScreenSmartIsALeaderboard() throws Exception {
        setConfig(16, "16001", 1.0);
        initMint();
        assertEquals("728x90", bannerSize(AdSize.SMART));
        assertEquals("320x50", bannerSize(AdSize.BANNER));
    }
}
