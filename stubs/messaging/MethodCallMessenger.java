// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package messaging;

public class MethodCallMessenger {
}
