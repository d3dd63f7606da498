// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.AdListenerAdapter names. It does nothing.
package s5;

public class y_2 {

    public static void d(String p0) {
    }
}
