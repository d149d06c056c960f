package com.dorrimex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dorrimex.MintTestBase;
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
    @Before
    public void bannerPlacement() {
        mint().mConfigValue.bannerKey = PLACEMENTS[0];
    }

    // The st_iaa_revenue events so far, as "ad_type ad_network revenue".
    private static List<String> revenue() {
        return Adjust.getEvents().stream().map(e -> e.getCallbackParameters().get("ad_type") + " "
                + e.getCallbackParameters().get("ad_network") + " " + e.getRevenue()).collect(Collectors.toList());
    }

    private View shownBanner() {
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        return banner;
    }

    // Job: the banner loaded at init shows at the bottom; a click refreshes it; hiding reloads.
    private void bannerShowsRefreshesAndHides(int network, String key) throws Exception {
        setConfig(network, key, 2.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        View banner = shownBanner();
        assertEquals(List.of("banner start {}"), log);
        assertEquals(List.of("Banner " + network + " 0.002"), revenue());

        banner.performClick();
        idle(0);
        assertNotSame(banner, shownBanner());
        assertEquals(List.of("banner start {}", "banner click {}", "banner finish {}", "banner start {}"), log);
        assertEquals(2, revenue().size());

        AdManager.ins().hideBanner();
        assertEquals(0, content.getChildCount());
        assertEquals("banner finish {}", log.get(4));
        idle(0);
        assertTrue(mint().isBannerReady);
        assertEquals(5, log.size());
    }

    @Test
    public void job1_bigoBanner() throws Exception {
        bannerShowsRefreshesAndHides(25, "bigo-unit");
    }

    @Test
    public void job1_columbusBanner() throws Exception {
        bannerShowsRefreshesAndHides(18, "columbus-unit");
    }

    @Test
    public void job1_myTargetBanner() throws Exception {
        bannerShowsRefreshesAndHides(16, "16001");
    }

    @Test
    public void job1_unityBanner() throws Exception {
        bannerShowsRefreshesAndHides(4, "unity-unit");
    }

    @Test
    public void job1_yandexBanner() throws Exception {
        bannerShowsRefreshesAndHides(24, "R-M-1-1");
    }

    // Job: the splash shows once in a container over the content and finishes when dismissed.
    private void splashShowsOnceAndFinishes(int network, String key) throws Exception {
        setConfig(network, key, 3.0);
        initMint();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash start {}"), log);
        assertEquals(List.of("Splash " + network + " 0.003"), revenue());
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(1, container.getChildCount());
        idle(3000);
        assertEquals(List.of("splash start {}", "splash finish {}"), log);
        assertEquals(0, content.getChildCount());

        AdManager.ins().showSplash(callBack("again"));
        idle(3000);
        assertEquals(2, log.size());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void job2_columbusSplash() throws Exception {
        splashShowsOnceAndFinishes(18, "columbus-unit");
    }

    @Test
    public void job2_mintegralSplash() throws Exception {
        splashShowsOnceAndFinishes(14, "mb-placement#mb-unit");
    }

    @Test
    public void job2_aSplashThatFailsToLoadFinishesAndOneAfterTheWindowFinishesWithNull() throws Exception {
        setConfig(14, "mb-placement#", 1.0);
        initMint();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish {}"), log);

        log.clear();
        idle(8001);
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void job3_bannerAndSplashShowsReportTheirRevenue() throws Exception {
        setConfig(24, "R-M-1-1", 1.5, 18, "columbus-unit", 2.0);
        initMint();
        AdManager.ins().showSplash(callBack("splash"));
        AdManager.ins().showBanner(callBack("banner"));
        idle(0);
        assertEquals(List.of("Banner 24 0.0015", "Splash 18 0.002"), revenue());
        AdjustEvent event = Adjust.getEvents().get(0);
        assertEquals("USD", event.getCurrency());
        assertEquals("Mint", event.getCallbackParameters().get("sdk"));
    }

    // Rule: a splash loaded after the 8000 ms window is dropped; the game hears finish(null).
    @Test
    public void aSplashLoadedPastTheWindowIsNotShown() throws Exception {
        setConfig(18, "columbus-unit", 1.0);
        initMint();
        idle(7900);
        AdManager.ins().showSplash(callBack("splash"));
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        idle(0);
        assertEquals(List.of("splash finish null"), log);
        assertEquals(0, content.getChildCount());
        assertFalse(AdManager.ins().splashShowed);
    }

    // Rule: instances are tried in order; one failing its check, its load or without a class of
    // the format passes to the next.
    @Test
    public void failingInstancesFallThroughToTheNext() throws Exception {
        setConfig(16, "", 1.0, 25, " ", 1.0, 16, "slot", 1.0, 14, "mb-placement#", 1.0, 24, "R-M-1-1", 2.0, 18, "columbus-unit", 3.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        idle(0);
        assertEquals(List.of("Banner 24 0.002"), revenue());
        AdManager.ins().hideBanner();
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertEquals(List.of("banner start {}", "banner finish {}", "splash start {}"), log);
        assertEquals("Splash 18 0.003", revenue().get(1));
    }

    @Test
    public void whenNoInstanceLoadsNoBannerShowsAndTheSplashFinishes() throws Exception {
        setConfig(16, "", 1.0, 25, " ", 1.0);
        initMint();
        AdManager.ins().showBanner(callBack("banner"));
        AdManager.ins().showSplash(callBack("splash"));
        idle(0);
        assertFalse(mint().isBannerReady);
        assertEquals(List.of("splash finish {}"), log);
        assertEquals(0, content.getChildCount());
    }

    // Rule: the size name picks the network's size; SMART is a leaderboard on large screens only.
    private String bannerSize(AdSize size) {
        View[] ready = new View[1];
        BannerAd ad = new BannerAd(activity, PLACEMENTS[0], new BannerAdListener() {
            public void onAdReady(View bannerView) { ready[0] = bannerView; }

            public void onAdFailed(String error) { }

            public void onAdClicked() { }
        });
        ad.setAdSize(size);
        ad.loadAd();
        idle(0);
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
        assertEquals("320x50", bannerSize(AdSize.SMART));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void onALargeScreenSmartIsALeaderboard() throws Exception {
        setConfig(16, "16001", 1.0);
        initMint();
        assertEquals("728x90", bannerSize(AdSize.SMART));
        assertEquals("320x50", bannerSize(AdSize.BANNER));
    }
}
