/* Stand-in for Mintegral's MBridgeIds (not served here): the placement and unit an event is about. */
package com.mbridge.msdk.out;

public class MBridgeIds {
    private String mPlacementId;
    private String mUnitId;

    public MBridgeIds() {
    }

    public MBridgeIds(String placementId, String unitId) {
        mPlacementId = placementId;
        mUnitId = unitId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setPlacementId(String placementId) {
        mPlacementId = placementId;
    }

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    /** The unit id a load may use: "" when missing or still holding a '#' (a malformed "placement#unit"). */
    public String loadableUnitId() {
        return mUnitId == null || mUnitId.contains("#") ? "" : mUnitId;
    }

    @Override
    public String toString() {
        return "MBridgeIds{placementId=" + mPlacementId + ", unitId=" + mUnitId + "}";
    }
}
