/*
 * Loads a banner by placing its ad view into a container and configuring size, ad unit and
 * listener before starting the request.
 */
package ads.scar;

import adcore.AdLoadRequest;
import adcore.BannerAdView;

import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdSize;
import com.unity3d.scar.adapter.common.c_2;

import scarapi.AdMetadata;

public final class BannerAdLoader extends BaseAdLoader {
    public RelativeLayout container;
    public int adWidth;
    public int adHeight;
    public BannerAdView adView;

    @Override
    public final void loadInto(AdLoadRequest request) {
        BannerAdView view = this.adView;
        RelativeLayout parent = this.container;
        // Without both a container and a view nothing loads and no listener callback fires, so
        // callers see neither success nor failure.
        if (parent != null && view != null) {
            parent.addView(view);
            view.setAdSize(new AdSize(this.adWidth, this.adHeight));
            view.setAdUnitId(this.metadata.adUnitId);
            view.setAdListener(((BannerAdHolder) this.holder).listener);
            view.load(request);
        }
    }

    public BannerAdLoader(Context context, AdMetadata metadata, Object requestSource, c_2 adConfig, int typeId) {
        super(context, metadata, requestSource, adConfig, typeId);
    }
}
