/*
 * Window helper that, behind a feature flag, lets an activity's layout extend into the display
 * cutout and installs an insets listener. It also reports the minimum volume of the music stream.
 */
package app.ads.internal;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.internal.ads.ql;

public class CutoutWindowHelper extends NotificationAdapter
{
    public CutoutWindowHelper(int i) {
        super(i);
    }

    @Override
    public final void applyCutoutMode(final Activity activity) {
        // All three conditions must hold: flag W1 is on, no cutout preference is saved in
        // settings, and the activity is not in multi-window mode. Otherwise neither the window nor
        // its insets listener is touched.
        if ((boolean)w4.FlagConfig.instance.flags.get(ql.W1) && v4.AdsRuntime.instance.appState.settings().getCutoutPreference() == null && !ApiCompat.isInMultiWindow(activity)) {
            final Window window = activity.getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            // Mode 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; setAttributes is skipped when
            // the mode is already set.
            if (1 != attributes.layoutInDisplayCutoutMode) {
                DisplayUtils.setCutoutMode(attributes, 1);
                window.setAttributes(attributes);
            }
            // Installed even when the mode was already 1, replacing any earlier insets listener on
            // the decor view.
            activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(activity));
        }
    }

    @Override
    public final int getMinVolume(final AudioManager audioManager) {
        return DisplayUtils.getMinVolume(audioManager);
    }
}
