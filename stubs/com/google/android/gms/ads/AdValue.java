// Stand-in for AdMob's com.google.android.gms.ads.AdValue: what one paid impression earned.
package com.google.android.gms.ads;

/**
 * Unlike AdMob's AdValue, it carries no precision type.
 */
public class AdValue {

    private final String mCurrencyCode;
    private final long mValueMicros;

    public AdValue(String currencyCode, long valueMicros) {
        mCurrencyCode = currencyCode;
        mValueMicros = valueMicros;
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public long getValueMicros() {
        return mValueMicros;
    }
}
