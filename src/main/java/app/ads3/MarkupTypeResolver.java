/*
 * Maps a markup type name, given as the first list entry, to an AdUnit.AdMarkupType constant, or
 * null for unknown names.
 */
package app.ads3;

import com.inmobi.ads.AdUnit;
import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class MarkupTypeResolver implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList value, AdsDelegate adsDelegate) {
        // A null entry throws NullPointerException at hashCode.
        String str = (String) value.get(0);
        char c = 65535;
        int hashCode = str.hashCode();
        // The nested hash checks pick a candidate and equals confirms it. The three known names
        // give indexes 0, 1 and 2, which map to HTML, JSON and UNKNOWN. Any other string leaves c
        // at 65535 and yields null.
        if (hashCode != 556003820) {
            if (hashCode != 556062505) {
                if (hashCode == 1382961856 && str.equals(StringFog.decrypt("", ""))) {
                    c = 2;
                }
            } else if (str.equals(StringFog.decrypt("", ""))) {
                c = 1;
            }
        } else if (str.equals(StringFog.decrypt("", ""))) {
            c = 0;
        }
        if (c == 0) {
            return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_HTML;
        }
        if (c == 1) {
            return AdUnit.AdMarkupType.AD_MARKUP_TYPE_INM_JSON;
        }
        if (c != 2) {
            return null;
        }
        return AdUnit.AdMarkupType.AD_MARKUP_TYPE_UNKNOWN;
    }
}
