/* Stand-in for the ad SDK's InterstitialAdError (not served here): a standin.CodedError for a failed interstitial load. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.interstitialad;

import standin.CodedError;

public class InterstitialAdError extends CodedError {
    public InterstitialAdError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
