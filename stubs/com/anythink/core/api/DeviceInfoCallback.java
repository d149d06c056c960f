/*
 * Stand-in for the TopOn SDK's DeviceInfoCallback (not served here).
 */
package com.anythink.core.api;

public interface DeviceInfoCallback {
    void deviceInfo(String deviceInfo);
}
