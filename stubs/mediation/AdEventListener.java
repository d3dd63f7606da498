// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.ProxyAdListener names. It does nothing.
package mediation;

public interface AdEventListener {

    void reportImpression();

    void onAdOpened();
}
