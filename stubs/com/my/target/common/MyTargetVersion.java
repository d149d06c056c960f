/* Stand-in for the myTarget SDK's MyTargetVersion (not served here). */
package com.my.target.common;

public final class MyTargetVersion {
    public static final String VERSION = "5.16.5";

    private MyTargetVersion() {
    }
}
