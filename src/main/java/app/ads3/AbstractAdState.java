/*
 * Abstract AdUtils subtype adding public, mutable attempt, readiness, priority and timeout fields;
 * the constructor hands its int straight to AdUtils.
 */
package app.ads3;

public abstract class AbstractAdState extends AdUtils {
   public int attempts;
   public boolean isReady;
   public int priority;
   public int timeoutMs;

   public AbstractAdState(int value) {
      super(value);
   }
}
