package com.zeus.gmc.sdk.mobileads.mintmediation.core;

import com.zeus.gmc.sdk.mobileads.mintmediation.impression.ImpressionData;
import com.zeus.gmc.sdk.mobileads.mintmediation.impression.ImpressionDataListener;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.BaseInstance;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.model.ZoneConfig;

/**
 * Gives the host's listener one ImpressionData per ad shown.
 */
public final class ImpressionDataManager {
    private static final String[] AD_TYPES = {"Banner", "Native", "Rewarded Video", "Interstitial", "Splash"};
    private static volatile ImpressionDataListener sListener;

    private ImpressionDataManager() {
    }

    public static void setListener(ImpressionDataListener listener) {
        sListener = listener;
    }

    public static void removeListener() {
        sListener = null;
    }

    /**
     * The instance price is a CPM in USD, so one impression earns price / 1000 USD. The mediation
     * id is the network id.
     */
    static void onImpression(ZoneConfig zone, BaseInstance ins) {
        ImpressionDataListener listener = sListener;
        if (listener == null) {
            return;
        }
        listener.onImpressionSuccess(new ImpressionData.ImpressionDataBuilder()
                .setRevenue(ins.getPrice() / 1000)
                .setCurrency("USD")
                .setPlacementId(zone.getId())
                .setMediationId(String.valueOf(ins.getMediationId()))
                .setAdType(AD_TYPES[zone.getAdType()])
                .build());
    }
}
