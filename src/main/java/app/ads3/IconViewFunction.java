/*
 * Returns the icon view of the native app-install ad view at argument 0, fetched through
 * LogUtil.getArgument with its expected class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class IconViewFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((NativeAppInstallAdView) LogUtil.getArgument(arrayList, 0, NativeAppInstallAdView.class)).getIconView();
    }
}
