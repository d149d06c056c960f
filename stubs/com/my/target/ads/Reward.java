/* Stand-in for the myTarget SDK's Reward (not served here). */
package com.my.target.ads;

public final class Reward {
    public final String type = "default";

    Reward() {
    }

    @Override
    public String toString() {
        return "Reward{type=" + type + "}";
    }
}
