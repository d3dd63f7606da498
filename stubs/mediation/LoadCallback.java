// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.ProxyAdListener names. It does nothing.
package mediation;

public interface LoadCallback {

    void onFailure(com.google.android.gms.ads.LoadAdError error);

    Object onSuccess(Object ad);
}
