/* Stand-in for the myTarget SDK's MyTargetPrivacy (not served here): keeps the privacy flags. */
package com.my.target.common;

public final class MyTargetPrivacy {
    private static Boolean userConsent;
    private static Boolean ccpaUserConsent;
    private static boolean userAgeRestricted;

    private MyTargetPrivacy() {
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }

    public static void setCcpaUserConsent(boolean consent) {
        ccpaUserConsent = consent;
    }

    public static void setUserAgeRestricted(boolean restricted) {
        userAgeRestricted = restricted;
    }

    /** Null until set. */
    public static Boolean getUserConsent() {
        return userConsent;
    }

    /** Null until set. */
    public static Boolean getCcpaUserConsent() {
        return ccpaUserConsent;
    }

    public static boolean isUserAgeRestricted() {
        return userAgeRestricted;
    }
}
