// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.AdListenerAdapter names. It does nothing.
package u2;

public class a_2 {

    public d5.e_2 b;

    public d5.l_2 c;
}
