// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package ads.events;

public class AdEventBannerData {
}
