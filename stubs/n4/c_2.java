// Stand-in for an obfuscated internal of Google datatransport (not rebuilt; its package renamed by
// the obfuscator) that an unused case of ad.waterfall.WorkTask names. It does nothing.
package n4;

public interface c_2 {
}
