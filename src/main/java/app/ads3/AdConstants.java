/*
 * Holds one shared TAG string, produced once at class load by StringFog.decrypt.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class AdConstants {
    public static final String TAG = StringFog.decrypt("", "");
}
