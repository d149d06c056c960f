/* Stand-in for the ad SDK's SplashAdError (not served here): a standin.CodedError for a failed splash load. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.splashad;

import standin.CodedError;

public class SplashAdError extends CodedError {
    public SplashAdError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
