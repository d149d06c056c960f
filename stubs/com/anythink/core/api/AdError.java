/*
 * Stand-in for the TopOn SDK's AdError (not served here): a failure with its description.
 */
package com.anythink.core.api;

public class AdError {
    private final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
