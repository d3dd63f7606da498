package app.ads3;

/**
 * Work that FrameCallbackTask hands to TaskRunner.process on a frame.
 */
public abstract class Payload implements Runnable {
}
