// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.AdListenerAdapter names. It does nothing.
package d5;

public class b0_2 {

    public boolean o;

    public boolean p;
}
