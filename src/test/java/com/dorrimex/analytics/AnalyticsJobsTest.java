/*
 * Starts AnalyticsManager with the "google" channel and reads back what the Adjust and
 * ThinkingData stubs recorded: the start config, tracked events, user and super properties,
 * session callback parameters and the resumed flag. Events go in through report, one key and value
 * per call, so each assertion checks how the manager maps an event id and its value onto each SDK.
 * Two tests first drop a manifest entry with dropMetaData to check that a missing id leaves that
 * SDK unstarted.
 */
package com.dorrimex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.dorrimex.AppTestBase;

import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;

public class AnalyticsJobsTest extends AppTestBase {
    /**
     * Purchase payload whose fields must reappear in the Adjust event and in the ThinkingData
     * In_App_Purchase properties.
     */
    private static final String IAP = "{\"amount\":1.99,\"currency\":\"USD\",\"orderId\":\"o-1\",\"item\":\"gems\"}";

    private static void report(String eventId, String key, Object value) {
        HashMap<String, Object> values = new HashMap<>();
        values.put(key, value);
        AnalyticsManager.ins().reportEvent(eventId, values);
    }

    @Test
    public void job9_adjustStartsFromTheManifestAndTracksEvents() {
        // Set before init, since the sandbox and VERBOSE asserts below depend on it; the stub
        // config defaults to INFO, so VERBOSE can only come from the manager.
        AnalyticsManager.ins().setDebug(true);
        AnalyticsManager.ins().init(activity, "google");
        AdjustConfig config = Adjust.getConfig();
        assertEquals("2fm9gkqubvpc", config.getAppToken());
        assertEquals(AdjustConfig.ENVIRONMENT_SANDBOX, config.getEnvironment());
        assertEquals(LogLevel.VERBOSE, config.getLogLevel());
        report("purchase", "iap", IAP);
        report("level_up", "level", 3);
        // Events are kept in call order, so index 0 is the purchase and index 1 the level-up.
        List<AdjustEvent> events = Adjust.getEvents();
        assertEquals(2, events.size());
        AdjustEvent iap = events.get(0);
        assertEquals("def456", iap.getEventToken());
        assertEquals(1.99, iap.getRevenue(), 0);
        assertEquals("USD", iap.getCurrency());
        assertEquals("o-1", iap.getOrderId());
        assertEquals(Map.of("trans_id", "o-1"), iap.getCallbackParameters());
        assertEquals("ghi789", events.get(1).getEventToken());
        // Null, not zero: the stub's revenue stays unset unless setRevenue is called, so this
        // shows level_up carried no revenue.
        assertNull(events.get(1).getRevenue());
        controller.pause();
        assertFalse(Adjust.isResumed());
        controller.resume();
        assertTrue(Adjust.isResumed());
    }

    @Test
    public void adjustDropsAnEventWithoutToken() {
        AnalyticsManager.ins().init(activity, "google");
        report("no_token_event", "level", 3);
        // With no configured token for this id, no AdjustEvent is expected at all, not even one
        // with a null token.
        assertEquals(List.of(), Adjust.getEvents());
    }

    @Test
    public void withoutAppTokenAdjustDoesNotStart() {
        dropMetaData("adjust.sdk.apptoken");
        AnalyticsManager.ins().init(activity, "google");
        report("level_up", "level", 3);
        // A null config shows Adjust.onCreate was never called; the stub drops every trackEvent
        // while the config is null, so the empty list follows from that.
        assertNull(Adjust.getConfig());
        assertEquals(List.of(), Adjust.getEvents());
    }

    @Test
    public void thinkingDataSendsToTheReceiverOfTheDevicesRegion() {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            AnalyticsManager.ins().init(activity, "google");
        } finally {
            Locale.setDefault(saved);
        }
        ThinkingAnalyticsSDK td = ThinkingAnalyticsSDK.getInstance(TD_APP_ID);
        assertEquals("https://ta-receiver-eu.g.mi.com", td.getConfig().getServerUrl());
    }

    @Test
    public void job10_thinkingDataStartsFromTheManifestAndTracksEvents() throws Exception {
        AnalyticsManager.ins().init(activity, "google");
        ThinkingAnalyticsSDK td = ThinkingAnalyticsSDK.getInstance(TD_APP_ID);
        JSONObject user = td.getUserProperties();
        assertEquals("google", user.getString("channel"));
        assertEquals(Locale.getDefault().getLanguage(), user.getString("Language"));
        assertFalse(user.getBoolean("if_preload"));
        String region = Locale.getDefault().getCountry();
        assertEquals(region, td.getSuperProperties().getString("ta_local_region"));
        assertEquals("SG", td.getSuperProperties().getString("ta_cluster_region"));
        // Adjust's session callback parameters are expected to carry the two region super
        // properties plus the ThinkingData distinct id.
        assertEquals(Map.of("ta_local_region", region, "ta_cluster_region", "SG", "ta_distinct_id", td.getDistinctId()),
                Adjust.getSessionCallbackParameters());
        assertEquals(EnumSet.allOf(ThinkingAnalyticsSDK.AutoTrackEventType.class), td.getAutoTrackTypes());
        TDFirstEvent first = td.getFirstEvents().get(0);
        assertEquals("first_device_add", first.getEventName());
        assertEquals(td.getDeviceId(), first.getProperties().getString("#first_check_id"));

        // UserProperty is not tracked as an event: vip must land in both the user and the super
        // properties, which is why the event list below has only two entries.
        report("UserProperty", "vip", 2);
        report("purchase", "iap", IAP);
        report("level_up", "level", 3);
        assertEquals(2, user.getInt("vip"));
        assertEquals(2, td.getSuperProperties().getInt("vip"));
        List<Map.Entry<String, JSONObject>> events = td.getEvents();
        assertEquals(List.of("In_App_Purchase", "level_up"),
                events.stream().map(Map.Entry::getKey).collect(Collectors.toList()));
        JSONObject iap = events.get(0).getValue();
        assertEquals("gems|o-1|USD|1.99", String.join("|", iap.getString("item_id"),
                iap.getString("transaction_id"), iap.getString("currency"), String.valueOf(iap.getDouble("value"))));
        assertEquals(3, events.get(1).getValue().getInt("level"));
    }

    @Test
    public void withoutAppIdThinkingDataStartsNothing() throws Exception {
        dropMetaData("thinkingdata.sdk.appid");
        AnalyticsManager.ins().init(activity, "google");
        report("level_up", "level", 3);
        // Reads the stub's private static instance map by reflection with a null receiver; an
        // empty map shows sharedInstance was never called.
        assertTrue(((Map<?, ?>) field(ThinkingAnalyticsSDK.class, null, "sInstances")).isEmpty());
        assertEquals(Map.of(), Adjust.getSessionCallbackParameters());
    }
}
