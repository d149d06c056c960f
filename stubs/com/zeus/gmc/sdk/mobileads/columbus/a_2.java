/* Stand-in for the ad SDK's version holder (not served here): f is the SDK version the adapters read by reflection. */
package com.zeus.gmc.sdk.mobileads.columbus;

public class a_2 {
    private static final String f = "2.0.3.0";
}
