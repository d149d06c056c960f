/* Stand-in for Mintegral's RewardInfo (not served here): whether the ad was watched to the end. */
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean mCompleteView;

    public RewardInfo(boolean completeView) {
        mCompleteView = completeView;
    }

    public boolean isCompleteView() {
        return mCompleteView;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=" + mCompleteView + "}";
    }
}
