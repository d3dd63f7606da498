/*
 * Single-method callback whose notifyDone hook lets the implementer learn that work has completed.
 */
package app.ads3;

public interface TaskCallback
{
  void notifyDone();
}
