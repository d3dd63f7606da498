// Stand-in for AdMob's com.google.android.gms.ads.ResponseInfo: which adapter and ad source served
// an ad. The stand-in serves every ad from AdMob's own network.
package com.google.android.gms.ads;

public class ResponseInfo {

    public static final ResponseInfo ADMOB = new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");

    private final String mAdapterClassName;

    public ResponseInfo(String adapterClassName) {
        mAdapterClassName = adapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mAdapterClassName;
    }

    public String getResponseId() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo("AdMob Network");
    }
}
