// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxActivity (the engine library is not in this
// project). It loads no native library and draws nothing: its content is an empty FrameLayout,
// and one thread stands for the GL thread that runs the tasks the Java side posts to the game.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {

    private static final ExecutorService sGLThread =
            Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    protected FrameLayout mFrameLayout = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(final Runnable runnable) {
        sGLThread.execute(runnable);
    }
}
