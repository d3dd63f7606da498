// Stand-in for an obfuscated internal of Google datatransport (not rebuilt; its package renamed by
// the obfuscator) that an unused case of ad.waterfall.WorkTask names. It does nothing.
package b8;

public class a_2 implements Runnable {

    public a_2(m4.d_2 store, int kind) {
    }

    @Override
    public void run() {
    }
}
