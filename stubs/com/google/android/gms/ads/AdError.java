// Stand-in for AdMob's com.google.android.gms.ads.AdError: a code, a message and its domain.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdError, this stub has no getDomain or getCause.
 */
public class AdError {

    private final int mCode;
    private final String mMessage;
    private final String mDomain;

    public AdError(int code, String message, String domain) {
        mCode = code;
        mMessage = message;
        mDomain = domain;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "{ Code: " + mCode + ", Message: " + mMessage + ", Domain: " + mDomain + " }";
    }
}
