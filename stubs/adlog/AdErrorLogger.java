// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.ProxyAdListener names. It does nothing.
package adlog;

public class AdErrorLogger {

    public static void logError(String p0, Throwable p1) {
    }
}
