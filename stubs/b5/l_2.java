// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.AdListenerAdapter names. It does nothing.
package b5;

public class l_2 {

    public static void i(String p0, Throwable p1) {
    }

    public static void a(String p0) {
    }
}
