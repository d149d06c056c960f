package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

/**
 * Base of the native adapters (ad types 1 and 5 in AdapterUtil). Native ads are not in the build
 * yet, so it adds nothing so far.
 */
public abstract class BaseNativeAdapter extends BaseAdsAdapter {
}
