/*
 * Pairs a TokenType with a string in final fields. toString prints the token type, a fixed
 * separator and then the value.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class LabeledPair {
      public final app.ads3.TokenType key;
      public final String value;

      public LabeledPair(app.ads3.TokenType tokenType, String str) {
            this.key = tokenType;
            this.value = str;
      }

      public final String toString() {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(this.key);
            sBuilder.append(StringFog.decrypt("", ""));
            sBuilder.append(this.value);
            return sBuilder.toString();
      }
}
