/* Stand-in for the Unity Ads SDK's BannerErrorCode (not served here). */
package com.unity3d.services.banners;

public enum BannerErrorCode {
    NO_FILL
}
