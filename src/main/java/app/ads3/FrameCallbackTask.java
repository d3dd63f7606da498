/*
 * Choreographer frame callback that runs TaskRunner.process on its payload when the frame fires.
 * The frame time is ignored.
 */
package app.ads3;

import android.view.Choreographer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final Payload payload;

    public FrameCallbackTask(Payload payload) {
        this.payload = payload;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Any Throwable is reported here instead of propagating into the Choreographer frame loop.
        try {
            TaskRunner.process(this.payload);
        } catch (Throwable th) {
            String str = StringFog.decrypt("", "");
            ErrorReporter.report(str, str, StringFog.decrypt("", ""), th, null, false);
        }
    }
}
