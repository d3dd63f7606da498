/*
 * Dialog click listener whose behavior depends on kind: 0 records the clicked index, 1 reopens the
 * debug menu, and any other value opens a help page in a browser.
 */
package app.ads.internal;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickHandler implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;


    /**
     * Always builds kind 2 with a Context target.
     */
    public DialogClickHandler(final AdErrorLogger adErrorLogger, final Context target) {
        super();
        this.kind = 2;
        this.target = target;
    }
    public DialogClickHandler(final Object target, final int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.kind) {
            // In a single-choice list, n is the selected item's index; it is stored in the
            // AtomicInteger for another listener to read.
            case 0: {
                ((AtomicInteger) this.target).set(n);
                return;
            }
            case 1: {
                final AdDebugInfo adDebugInfo = (AdDebugInfo) this.target;
                adDebugInfo.showMenu();
                return;
            }
            // Every kind other than 0 and 1 lands here, and the target must then be a Context or
            // the cast throws.
            default: {
                final DebugUtils utils = v4.AdsRuntime.instance.utils;
                DebugUtils.openUri((Context) this.target, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
                return;
            }
        }
    }
}
