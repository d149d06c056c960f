/* Stand-in for Mintegral's MBConfiguration (not served here): SDK_VERSION is read by reflection. */
package com.mbridge.msdk.out;

public final class MBConfiguration {
    public static final String SDK_VERSION = "MAL_16.4.61";

    private MBConfiguration() {
    }
}
