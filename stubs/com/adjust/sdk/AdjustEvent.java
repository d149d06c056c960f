/* Stand-in for the Adjust SDK's AdjustEvent (not served here): holds one event as it was built. */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String mEventToken;
    private Double mRevenue;
    private String mCurrency;
    private String mOrderId;
    private final Map<String, String> mCallbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        mEventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        mRevenue = revenue;
        mCurrency = currency;
    }

    /**
     * Only stored; the SDK's trackEvent also uses the order id to skip an event whose order id it
     * has recently tracked.
     */
    public void setOrderId(String orderId) {
        mOrderId = orderId;
    }

    public void addCallbackParameter(String key, String value) {
        mCallbackParameters.put(key, value);
    }

    public String getEventToken() {
        return mEventToken;
    }

    public Double getRevenue() {
        return mRevenue;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public Map<String, String> getCallbackParameters() {
        return mCallbackParameters;
    }
}
