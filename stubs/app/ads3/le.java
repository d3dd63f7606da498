// Stand-in for an obfuscated internal of Google datatransport (not rebuilt) that an unused case of
// ad.waterfall.WorkTask names. It does nothing.
package app.ads3;

public class le {

    public void r(Object p0, int p1, boolean p2) {
    }
}
