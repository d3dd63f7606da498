/*
 * AdException whose message joins a query and a detail string in an order chosen by mode: mode 1
 * puts the detail first and the query after it, any other mode puts the query first and the detail
 * last. The mode is kept in mode2 so getHeader can choose between two header strings, 0 giving the
 * first and every other value the second.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class QueryRequest extends AdException {
   public final int mode2;

   public QueryRequest(ReportContext report, AdContext context, String query, String detail, int mode) {
      // The message is built by a static helper because it must exist before the superclass
      // constructor runs; no cause is attached.
      super(report, context, message(query, detail, mode), (Throwable)null);
      this.mode2 = mode;
   }

   private static String message(String query, String detail, int mode) {
      StringBuilder builder;
      switch(mode) {
      case 1:
         builder = new StringBuilder();
         builder.append(detail);
         AdUtils.appendPart("", "", query, builder);
         return AdUtils.build(builder, "", "");
      default:
         builder = new StringBuilder();
         AdUtils.appendPart("", "", query, builder);
         return AdUtils.appendAndBuild("", "", detail, builder);
      }
   }

   @Override
   public final String getHeader() {
      if (this.mode2 == 0) {
         return StringFog.decrypt("", "");
      } else {
         return StringFog.decrypt("", "");
      }
   }
}
