/*
 * Wraps a message so the host's callbacks get it back unchanged from getErrorMessage and inside
 * toString.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.utils.error;

/**
 * An error handed to the host's callbacks.
 */
public class Error {
    private final String mMessage;

    public Error(String message) {
        mMessage = message;
    }

    public String getErrorMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "Error{" + mMessage + "}";
    }
}
