// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.WorkTask names. It does nothing.
package f4;

public class i_2 {
}
