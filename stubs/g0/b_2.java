// Stand-in for an obfuscated internal of AndroidX (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.DispatchTask names. It does nothing.
package g0;

public class b_2 {

    public void i(int p0) {
    }
}
