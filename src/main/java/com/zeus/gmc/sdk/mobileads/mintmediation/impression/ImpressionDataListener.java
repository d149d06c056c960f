package com.zeus.gmc.sdk.mobileads.mintmediation.impression;

/**
 * Hears one ImpressionData per ad shown.
 */
public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
