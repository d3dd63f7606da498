/*
 * Static helpers for the music stream's minimum volume, default-family typefaces built by weight,
 * and a window's display cutout mode.
 */
package app.ads.internal;

import android.graphics.Typeface;
import android.media.AudioManager;
import android.view.WindowManager;

public abstract class DisplayUtils
{
    public static int getMinVolume(final AudioManager audioManager) {
        // 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }

    public static Typeface createStyledTypeface(int style)
    {
        // The int goes to the weight parameter of Typeface.create, not to a style constant; italic
        // is off.
        return Typeface.create(Typeface.DEFAULT, style, false);
    }

    public static Typeface createItalicTypeface(int style, boolean italic)
    {
        return Typeface.create(Typeface.DEFAULT, style, italic);
    }

    public static Typeface createMediumWeight(Typeface typeface)
    {
        // 500 is the medium weight and 400 below is the normal weight, both non-italic.
        return Typeface.create(typeface, 500, false);
    }

    public static void enableCutoutMode(WindowManager.LayoutParams params)
    {
        // 1 is LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        params.layoutInDisplayCutoutMode = 1;
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode)
    {
        params.layoutInDisplayCutoutMode = mode;
    }
    
    public static Typeface createNormalWeight(final Typeface typeface) {
        return Typeface.create(typeface, 400, false);
    }
}
