/*
 * Shows a splash layout, then hands off to AppActivity and finishes itself. onCreate picks a white
 * background for daytime hours and checks the static mIsAppStarted flag. On the first launch in a
 * process it hides the system bars and starts a 500 ms Timer, whose task posts to
 * mDelayInitHandler; the handler then opens AppActivity with no transition. Later launches, and
 * onNewIntent, forward to AppActivity at once.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class StartUpActivity extends Activity {

    private static String TAG = "StartUpActivity";
    /**
     * Static, so it stays true for the life of the process; any later onCreate, such as after the
     * activity is recreated, skips the delay and the bar hiding.
     */
    private static boolean mIsAppStarted = false;

    /**
     * Looks up six View flag constants by name through reflection, ORs them and passes the mask to
     * the decor view's setSystemUiVisibility. If a lookup yields null, unboxing it to int throws
     * NullPointerException, which is swallowed so the bars stay as they were.
     */
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= 19) {
            // for new api versions.
            try {
                int imversive = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION"));
                int hidenav = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN"));
                int layout0 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION"));
                int layout1 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN"));
                int layout2 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY"));
                int layout3 = ((Integer)Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE"));
                Cocos2dxReflectionHelper.invokeInstanceMethod(getWindow().getDecorView(),
                        "setSystemUiVisibility",
                        new Class[]{Integer.TYPE},
                        new Object[]{imversive | hidenav | layout0 | layout1 | layout2 | layout3});
            } catch (NullPointerException e) {
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;

            getWindow().setAttributes(attributes);
        }

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Strict bounds: hours 7 through 17 give white, while 6 or 18 keep the layout's own
        // background.
        if(hour>6 && hour<18){
            RelativeLayout layoutSplash = findViewById(R.id.SplashLayout);
            layoutSplash.setBackgroundColor(Color.WHITE);
        }

        if (mIsAppStarted) {
            Intent intent = new Intent(StartUpActivity.this, AppActivity.class);
            startActivity(intent);
            finish();

        } else {
            mIsAppStarted = true;
            hideVirtualButton();
            // The timer task runs on the Timer's own thread, so it only sends a message, and the
            // Handler starts AppActivity on the thread that built it, here the main thread.
            // Cancelling inside the task ends the timer thread after its single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mDelayInitHandler.sendEmptyMessage(0);
                    timer.cancel();
                }
            }, 500);
        }
    }

    Handler mDelayInitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent(StartUpActivity.this, AppActivity.class);
            startActivity(intent);//Interface jump
            overridePendingTransition(0, 0);//Disabling the Switch Interface Animation
            finish();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extras are read only for the log line; the intent itself is not passed on to
        // AppActivity.
        String key = intent.getStringExtra("key");
        String packageName = intent.getStringExtra("packageName");
        FunctionLibrary.printCrashAndLocalLog("e", TAG, "onNewIntent new，包名：" + packageName + "，key：" + key);
        Intent gameIntent = new Intent(StartUpActivity.this, AppActivity.class);
        startActivity(gameIntent);
        finish();
    }
}
