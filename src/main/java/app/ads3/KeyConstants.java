/*
 * Three string keys, each computed once when the class is first initialized.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class KeyConstants {
      public static final String keyOne = StringFog.decrypt("", "");
      public static final String keyTwo = StringFog.decrypt("", "");
      public static final String keyThree = StringFog.decrypt("", "");
}
