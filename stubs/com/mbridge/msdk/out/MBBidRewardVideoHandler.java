/* Stand-in for Mintegral's MBBidRewardVideoHandler (not served here): the rewarded video handler, loaded from a bid token. */
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String token) {
        load();
    }

    public boolean isBidReady() {
        return isReady();
    }

    public void showFromBid(String customData) {
        show(customData);
    }
}
