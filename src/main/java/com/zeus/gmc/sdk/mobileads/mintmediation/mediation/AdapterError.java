/*
 * Error value an adapter reports, holding an optional numeric code, a message and a load-failure
 * flag.
 */
package com.zeus.gmc.sdk.mobileads.mintmediation.mediation;

public class AdapterError {
    private Integer code;
    private String message = "";
    private boolean loadFailFromAdn = false;

    public AdapterError(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public AdapterError(Integer code) {
        this.code = code;
    }

    public AdapterError(String message) {
        this.message = message;
    }

    /**
     * Gives "" when no code was supplied, whereas toString prints the same missing code as null,
     * e.g. {null, timeout}.
     */
    public String getCode() {
        return code == null ? "" : String.valueOf(code);
    }

    public String getMessage() {
        return message;
    }

    public boolean isLoadFailFromAdn() {
        return loadFailFromAdn;
    }

    public void setLoadFailFromAdn(boolean loadFailFromAdn) {
        this.loadFailFromAdn = loadFailFromAdn;
    }

    @Override
    public String toString() {
        return "{" + code + ", " + message + "}";
    }
}
