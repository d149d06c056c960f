/* Stand-in for Yandex Mobile Ads' ImpressionData (not served here): handed along with an impression; it carries nothing here. */
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
