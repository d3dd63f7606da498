// Stand-in for an obfuscated internal of the PremiumAds AdMob adapter (not rebuilt) that an unused
// case of ad.waterfall.ProxyAdListener names. It does nothing.
package net.premiumads.sdk.admob;

public class PremiumBannerAd {

    public com.google.android.gms.ads.AdView a;

    public mediation.LoadedAd b;
}
