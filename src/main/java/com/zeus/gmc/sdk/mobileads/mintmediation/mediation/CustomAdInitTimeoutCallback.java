package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

/**
 * An init callback told apart when its timeout, rather than the network, ends the wait.
 */
public interface CustomAdInitTimeoutCallback extends CustomAdInitCallback {
    void onAdapterInitTimeout(int adNetworkId, AdapterError error);
}
