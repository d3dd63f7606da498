// Stand-in for AdMob's com.google.android.gms.ads.AdapterResponseInfo: the ad source of the
// adapter that filled a request.
package com.google.android.gms.ads;

public class AdapterResponseInfo {

    private final String mAdSourceName;

    public AdapterResponseInfo(String adSourceName) {
        mAdSourceName = adSourceName;
    }

    public String getAdSourceName() {
        return mAdSourceName;
    }
}
