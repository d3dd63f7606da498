// Stand-in for an obfuscated internal of Google Play services (not rebuilt; its package renamed by
// the obfuscator) that an unused case of app.ads.internal.ClickPreloadTask names. It does nothing.
package connection;

public class ConnectionFailedHandler {
}
