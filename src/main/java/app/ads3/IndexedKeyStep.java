/*
 * Value step acting as a post-increment on a named value: it resolves the key, stores the resolved
 * number plus one back into the context under the key's name, and returns the result as it was
 * before the increment. Equality and hashing depend only on the key.
 */
package app.ads3;

public final class IndexedKeyStep extends AdValueStep {
   public final KeyHolder key;

   public IndexedKeyStep(KeyHolder key) {
      this.key = key;
   }

   @Override
   public final AdResult apply(AdContext context, ReportContext report) {
      // The resolved value must be a Number: another type throws ClassCastException, a null value
      // NullPointerException.
      AdResult result = this.key.resolve(context, report);
      // Truncates to int before adding one, e.g. 2.7 stores 3; Integer.MAX_VALUE wraps to
      // Integer.MIN_VALUE.
      context.putValue(((Number)result.getValue()).intValue() + 1, this.key.name);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!super.equals(other)) {
         return false;
      } else {
         IndexedKeyStep step = (IndexedKeyStep)other;
         KeyHolder key = this.key;
         if (key != null) {
            return key.equals(step.key);
         } else {
            return step.key == null;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Seeds the hash with the class object's hash so it differs from other classes that hash
      // only an equal key.
      int classHash = IndexedKeyStep.class.hashCode();
      KeyHolder key = this.key;
      int keyHash;
      if (key != null) {
         keyHash = key.hashCode();
      } else {
         keyHash = 0;
      }

      return classHash * 31 + keyHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.key.name);
      return AdUtils.build(builder, "", "");
   }
}
