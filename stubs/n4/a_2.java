// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.WorkTask names. It does nothing.
package n4;

public class a_2 extends RuntimeException {
}
