/*
 * Restarts an animation each time it ends, so it loops on a text view or on the call-to-action
 * view inside one of several native ad layouts. The kind passed to the constructor decides the
 * cast: 0 means a TextView, 1 to 4 each select a layout class, and any other value, 5 included,
 * falls to NativeOpenView. The start and repeat callbacks do nothing.
 */
package ad.waterfall;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeBannerView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeFullView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeNewStyleView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenNewStyleView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenView;

public final class ViewAnimationListener implements Animation.AnimationListener {
    // Selects which kind of view the animation is restarted on when it ends.
    public final int kind;

    public final View view;

    public final Animation animation;

    /**
     * The view must be of the class its kind expects, or the cast throws ClassCastException. For
     * example, with kind 3 a NativeNewStyleView's callToActionView is restarted.
     */
    @Override public final void onAnimationEnd(Animation animation) {
        int cardinal = this.kind;
        switch (cardinal) {
            case 0:
                ((TextView) this.view).startAnimation(this.animation);
                break;
            case 1:
                ((NativeBannerView) this.view).callToActionButton.startAnimation(this.animation);
                break;
            case 2:
                ((NativeFullView) this.view).callToActionButton.startAnimation(this.animation);
                break;
            case 3:
                ((NativeNewStyleView) this.view).callToActionView.startAnimation(this.animation);
                break;
            case 4:
                ((NativeOpenNewStyleView) this.view)
                        .callToActionView.startAnimation(this.animation);
                break;
            default:
                ((NativeOpenView) this.view).callToActionButton.startAnimation(this.animation);
                break;
        }
    }

    /**
     * Every case, the default included, returns at once, so repeats need no handling.
     */
    @Override public final void onAnimationRepeat(Animation animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 5:
            default:
                return;
        }
    }

    @Override public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
            case 1:
            case 5:
            default:
                return;
        }
    }

    public ViewAnimationListener(View view, Animation animation, int kind) {
        this.kind = kind;
        this.view = view;
        this.animation = animation;
    }
}
