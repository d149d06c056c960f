package com.zeus.gmc.sdk.mobileads.mintmediation;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.error.Error;

/**
 * Answer to MintAds.init, on the main thread.
 */
public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
