/* Stand-in for the Adjust SDK's LogLevel (not served here); INFO is the SDK's default. */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, INFO
}
