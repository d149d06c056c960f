/*
 * Immutable record of one ad impression's revenue, currency, country, placement, mediation, ad
 * type and value type, filled through the nested builder and then read through getters. Callers
 * set whichever fields they have on an ImpressionDataBuilder, chain the setters and call build.
 * The constructor copies every builder field, so later builder changes do not affect an object
 * already built.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.impression;

public class ImpressionData {

    private final double revenue;
    private final String currency;
    private final String country;
    private final String placementId;
    private final String mediationId;
    private final String adType;
    private final int valueType;

    /**
     * Takes a snapshot of the builder's current values; fields never set stay at Java defaults, so
     * revenue and valueType read 0 and the strings read null.
     */
    public ImpressionData(ImpressionDataBuilder impressionDataBuilder) {
        this.revenue = impressionDataBuilder.revenue;
        this.currency = impressionDataBuilder.currency;
        this.country = impressionDataBuilder.country;
        this.placementId = impressionDataBuilder.placementId;
        this.mediationId = impressionDataBuilder.mediationId;
        this.adType = impressionDataBuilder.adType;
        this.valueType = impressionDataBuilder.valueType;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getAdType() {
        return adType;
    }

    public int getValueType() {
        return valueType;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes while revenue and valueType are not, so an unset
        // currency prints as currency='null'.
        return "ImpressionData{" +
                "revenue=" + revenue +
                ", currency='" + currency + '\'' +
                ", country='" + country + '\'' +
                ", placementId='" + placementId + '\'' +
                ", mediationId='" + mediationId + '\'' +
                ", adType='" + adType + '\'' +
                ", valueType=" + valueType +
                '}';
    }

    /**
     * Mutable and reusable: each build call makes a new ImpressionData from the values set so far,
     * and setting a field again overwrites its previous value.
     */
    public static class ImpressionDataBuilder {
        private double revenue;
        private String currency;
        private String country;
        private String placementId;
        private String mediationId;
        private String adType;
        private int valueType;

        /**
         * Each setter returns this so calls can be chained, e.g. new
         * ImpressionDataBuilder().setRevenue(0.5).setCurrency("USD").build().
         */
        public ImpressionDataBuilder setRevenue(double revenue) {
            this.revenue = revenue;
            return this;
        }

        public ImpressionDataBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public ImpressionDataBuilder setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public ImpressionDataBuilder setMediationId(String mediationId) {
            this.mediationId = mediationId;
            return this;
        }

        public ImpressionDataBuilder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public ImpressionDataBuilder setAdType(String adType) {
            this.adType = adType;
            return this;
        }

        public ImpressionDataBuilder setValueType(int valueType) {
            this.valueType = valueType;
            return this;
        }

        public ImpressionData build() {
            return new ImpressionData(this);
        }
    }
}
