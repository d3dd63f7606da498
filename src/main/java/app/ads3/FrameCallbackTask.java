package app.ads3;

import android.view.Choreographer;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FrameCallbackTask implements Choreographer.FrameCallback {
    public final Payload payload;

    public FrameCallbackTask(Payload z) {
        this.payload = z;
    }

    @Override
    public void doFrame(long j) {
        try {
            TaskRunner.process(this.payload);
        } catch (Throwable th) {
            String str = StringFog.decrypt("", "");
            ErrorReporter.report(str, str, StringFog.decrypt("", ""), th, null, false);
        }
    }
}
