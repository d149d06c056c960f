/* Stand-in for Yandex Mobile Ads' Reward (not served here): handed along with a reward; it carries nothing here. */
package com.yandex.mobile.ads.rewarded;

public class Reward {
}
