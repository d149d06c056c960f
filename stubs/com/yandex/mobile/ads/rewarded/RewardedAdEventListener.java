/* Stand-in for Yandex Mobile Ads' RewardedAdEventListener (not served here). */
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface RewardedAdEventListener {
    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);

    void onAdShown();

    void onAdDismissed();

    void onAdClicked();

    void onReturnedToApplication();

    void onLeftApplication();

    void onRewarded(Reward reward);

    void onImpression(ImpressionData data);
}
