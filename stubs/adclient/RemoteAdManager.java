// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.ProxyAdListener names. It does nothing.
package adclient;

public interface RemoteAdManager {

    AdResponse2 getAdResponse() throws android.os.RemoteException;
}
