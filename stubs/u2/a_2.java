// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.AdListenerAdapter names. It does nothing.
package u2;

public class a_2 {

    public d5.e_2 b;

    public d5.l_2 c;
}
