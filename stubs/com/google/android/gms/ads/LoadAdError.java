// Stand-in for AdMob's com.google.android.gms.ads.LoadAdError: why a request did not fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
