/*
 * Confirm-button listener for a gesture choice dialog. It reads the index stored in choiceHolder,
 * applies the matching gesture mode to the owner's gesture settings, and then reopens the debug
 * menu.
 */
package app.ads.internal;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.wf0;
import com.google.android.gms.internal.ads.zf0;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeDialogClickListener implements DialogInterface.OnClickListener {
    public final AdDebugInfo owner;
    public final AtomicInteger choiceHolder;
    public final int unchangedOption;
    public final int shakeOption;
    public final int flickOption;

    public ShakeDialogClickListener(final AdDebugInfo owner, final AtomicInteger choiceHolder, final int unchangedOption, final int shakeOption, final int flickOption) {
        super();
        this.owner = owner;
        this.choiceHolder = choiceHolder;
        this.unchangedOption = unchangedOption;
        this.shakeOption = shakeOption;
        this.flickOption = flickOption;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final AdDebugInfo owner = this.owner;
        final zf0 gestureSettings = owner.gestureSettings;
        final AtomicInteger choiceHolder = this.choiceHolder;
        // The clicked button index n is ignored; only the stored choice counts, and if it equals
        // unchangedOption the settings stay as they are.
        if (choiceHolder.get() != this.unchangedOption) {
            if (choiceHolder.get() == this.shakeOption) {
                gestureSettings.i(wf0.SHAKE, true);
            }
            else if (choiceHolder.get() == this.flickOption) {
                gestureSettings.i(wf0.FLICK, true);
            }
            else {
                // Any stored index that matches neither the shake nor the flick option selects
                // NONE.
                gestureSettings.i(wf0.NONE, true);
            }
        }
        // Runs in every case, including when nothing changed.
        owner.showMenu();
    }
}
