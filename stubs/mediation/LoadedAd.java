// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.ProxyAdListener names. It does nothing.
package mediation;

public interface LoadedAd extends AdEventListener {

    void reportClick();
}
