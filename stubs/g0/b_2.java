// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.DispatchTask names. It does nothing.
package g0;

public class b_2 {

    public void i(int p0) {
    }
}
