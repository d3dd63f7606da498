/*
 * Returns the body view of the native content ad view that argAt fetches from slot 0, checked
 * against that view class.
 */
package app.ads3;

import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class NativeContentBodyViewGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((NativeContentAdView) AdUtils.<Object>argAt(vls, 0, NativeContentAdView.class)).getBodyView();
    }
}
