/*
 * Groups a SCAR banner handler with its BannerAdLoader and owns a type-0 BannerAdListener2 that
 * routes banner events back through this holder.
 */
package ads.scar;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class BannerAdHolder extends ListenerHolder {
    public final BannerAdListener2 listener = new BannerAdListener2(this, 0);
    public final ScarBannerAdHandler handler;
    public final BannerAdLoader loader;

    public BannerAdHolder(ScarBannerAdHandler handler, BannerAdLoader loader) {
        this.handler = handler;
        this.loader = loader;
    }
}
