// Stand-in for an obfuscated internal of Google datatransport (not rebuilt; its package renamed by
// the obfuscator) that an unused case of ad.waterfall.WorkTask names. It does nothing.
package l4;

public class d_2 implements Runnable {

    public d_2(com.google.android.gms.internal.consent_sdk.d_2 target, f4.i_2 item, int attempt) {
    }

    @Override
    public void run() {
    }
}
