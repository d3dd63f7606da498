/*
 * Maps the string in list slot 0 to a Constants.AdType value, recognizing four keys. Any other
 * string returns null, and the delegate argument is never read.
 */
package app.ads3;

import com.fyber.fairbid.internal.Constants;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AdTypeResolver implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate depend) {
        Object type = null;
        String key = (String) list.get(0);
        // Slot 0 must hold a non-null String, or the cast or the hashCode call throws. Each hash
        // case is confirmed with equals, so only an exact key match sets the type.
        switch (key.hashCode()) {
            case 433141802:
                if (key.equals(StringFog.decrypt("", ""))) {
                    type = Constants.AdType.UNKNOWN;
                }
                break;
            case 1951953708:
                if (key.equals(StringFog.decrypt("", ""))) {
                    type = Constants.AdType.BANNER;
                }
                break;
            case 543046670:
                if (key.equals(StringFog.decrypt("", ""))) {
                    type = Constants.AdType.REWARDED;
                }
                break;
            case -1372958932:
                if (key.equals(StringFog.decrypt("", ""))) {
                    type = Constants.AdType.INTERSTITIAL;
                }
                break;
        }
        return type;
    }
}
