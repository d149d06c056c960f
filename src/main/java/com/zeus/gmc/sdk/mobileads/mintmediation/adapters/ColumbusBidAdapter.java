/*
 * Builds a bidding token for the network by packing the placement, advertising ID, device model
 * and region into a JSON string and passing it to BidderTokenProvider; if any step throws, the
 * stack trace is printed and the base class token is returned instead.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.adapters;

import android.content.Context;
import android.os.Build;

import com.zeus.gmc.sdk.mobileads.columbus.bid.BidderTokenProvider;
import com.zeus.gmc.sdk.mobileads.columbus.remote.module.util.AndroidUtils;
import com.zeus.gmc.sdk.mobileads.mintmediation.bid.BidAdapter;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.device.AdvertisingIdUtil;

import java.util.Map;

import org.json.JSONObject;

public class ColumbusBidAdapter extends BidAdapter {
    @Override
    public String getBiddingToken(Context context, Map<String, Object> params) {
        try {
            JSONObject jsonObject = new JSONObject();
            // With null params the value is null, and org.json's put then removes the key, so the
            // JSON has no "tagid"; "userid" is likewise left out when no advertising ID is known.
            // A placement_id that is not a String throws ClassCastException and falls back to the
            // base token.
            jsonObject.put("tagid", params == null ? null : (String) params.get("placement_id"));
            jsonObject.put("userid", AdvertisingIdUtil.getGaid());
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("country", AndroidUtils.getRegion(context));
            return BidderTokenProvider.getBidToken(context, jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getBiddingToken(context, params);
    }
}
