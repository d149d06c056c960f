package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

/**
 * Answer to a network's init.
 */
public interface CustomAdInitCallback {
    void onAdapterInitSucceed(int adNetworkId);

    void onAdapterInitFailed(int adNetworkId, AdapterError error);
}
