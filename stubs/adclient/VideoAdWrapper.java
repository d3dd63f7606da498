// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.ProxyAdListener names. It does nothing.
package adclient;

public class VideoAdWrapper {

    public com.google.android.gms.ads.VideoController videoController;

    public RemoteAdManager adManager;
}
