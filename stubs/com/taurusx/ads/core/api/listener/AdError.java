// Stand-in for the TaurusX ads SDK (not served here): load error.
package com.taurusx.ads.core.api.listener;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
