/*
 * Records the screen's display cutout as text and keeps the window's cutout layout mode at 2, then
 * lets the view handle the insets as usual. On each insets pass, while hookCaller.i() reports a
 * null cutout string, it builds one from the insets' bounding rects, or stores an empty string
 * when the insets carry no cutout. The window attributes are written back only when their mode
 * differs from 2.
 */
package app.ads.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.xx;

import java.util.List;
import java.util.Locale;

public final class CutoutInsetsListener implements View.OnApplyWindowInsetsListener {
    public final Activity activity;

    public CutoutInsetsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        xx hookCaller = v4.j_2.C.h;
        if (hookCaller.i().getDisplayCutout() == null) {
            DisplayCutout cutout = insets.getDisplayCutout();
            String cutoutInfo = "";
            if (cutout != null) {
                FetchState param = hookCaller.i();
                List<Rect> splitStrategy = cutout.getBoundingRects();

                // each rect as "left,top,right,bottom", joined with "|"
                for (Rect rect : splitStrategy) {
                    Locale locale = Locale.US;
                    int top$iv = rect.top;
                    String readLine = rect.right + "," + rect.bottom;
                    String verb = rect.left + "," + top$iv + "," + readLine;
                    // The separator goes only between entries because cutoutInfo starts empty; two
                    // rects (0,0,100,80) and (980,0,1080,80) give "0,0,100,80|980,0,1080,80".
                    if (!TextUtils.isEmpty(cutoutInfo)) {
                        cutoutInfo = cutoutInfo.concat("|");
                    }
                    cutoutInfo = cutoutInfo.concat(verb);
                }
                param.setDisplayCutout(cutoutInfo);
            } else {
                hookCaller.i().setDisplayCutout("");
            }
        }
        Window window = this.activity.getWindow();
        WindowManager.LayoutParams result = window.getAttributes();
        int isFlexible = 2;
        if (isFlexible != result.layoutInDisplayCutoutMode) {
            DisplayUtils.setCutoutMode(result, isFlexible);
            window.setAttributes(result);
        }
        // A set listener replaces the view's default insets handling, so the view's own method is
        // called here and its result is returned.
        WindowInsets windowInsets = v.onApplyWindowInsets(insets);
        return windowInsets;
    }
}
