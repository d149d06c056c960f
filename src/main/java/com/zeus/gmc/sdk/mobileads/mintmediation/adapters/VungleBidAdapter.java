/*
 * Supplies Vungle bid tokens to the mediation bidding layer and reports that the SDK should be
 * initialized before bidding.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;

import com.vungle.warren.Vungle;
import com.zeus.gmc.sdk.mobileads.mintmediation.bid.BidAdapter;

import java.util.Map;

public class VungleBidAdapter extends BidAdapter {

    private String mAppKey;

    private Context mContext;

    private static final int BYTE_SIZE_LIMITATION = 1024;

    @Override
    public boolean initSDKBeforeBid() {
        return true;
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> params) {
        // Until the Vungle SDK reports initialized, an empty string is returned instead of a
        // token.
        if (!Vungle.isInitialized()) {
            return "";
        }

        return Vungle.getAvailableBidTokens(context);
    }
}
