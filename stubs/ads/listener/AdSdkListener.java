// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of app.ads.task.AdActionTask names. It does nothing.
package ads.listener;

public interface AdSdkListener {
}
