// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.ProxyAdListener names. It does nothing.
package adlog;

public class AdErrorLogger {

    public static void logError(String p0, Throwable p1) {
    }
}
