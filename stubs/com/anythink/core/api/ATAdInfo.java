/*
 * Stand-in for the TopOn SDK's ATAdInfo (not served here): what one impression of a placement is
 * worth. The stand-in serves no paid network, so its revenue is 0 and its network firm id is 0.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    public Double getPublisherRevenue() {
        return 0.0;
    }

    public String getCurrency() {
        return "USD";
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getTopOnAdFormat() {
        return format;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }
}
