/* Stand-in for the ad SDK's BannerAdError (not served here): a standin.CodedError for a failed banner load. */
package com.zeus.gmc.sdk.mobileads.columbus.ad.bannerad;

import standin.CodedError;

public class BannerAdError extends CodedError {
    public BannerAdError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
