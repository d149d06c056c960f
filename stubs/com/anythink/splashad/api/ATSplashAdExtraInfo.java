/*
 * Stand-in for the TopOn SDK's ATSplashAdExtraInfo (not served here): extra details of a dismissed
 * splash; the stand-in has none.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
