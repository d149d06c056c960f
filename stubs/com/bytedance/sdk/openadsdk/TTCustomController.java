/*
 * Stand-in for the Pangle SDK's TTCustomController (not served here): what the app lets the SDK
 * read from the device.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean isCanUsePhoneState();

    public abstract String getDevImei();
}
