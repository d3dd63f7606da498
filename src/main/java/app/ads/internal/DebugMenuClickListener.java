/*
 * Handles a click in the ad debug menu by comparing the clicked index with the five option indices
 * given at construction. The info option shows the owner's debug query as key = value lines in a
 * dialog with a Share button. Creative preview and troubleshooting each start a DebugModeTask on
 * fy.a. The last two options either run a DebugModeTask on fy.f directly or pass other work to
 * fy.a together with fy.f, depending on the gesture settings.
 */
package app.ads.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.internal.ads.ey;
import com.google.android.gms.internal.ads.fy;
import com.google.android.gms.internal.ads.p91;
import com.google.android.gms.internal.ads.zf0;

import java.util.HashMap;

public final class DebugMenuClickListener implements DialogInterface.OnClickListener {
    public final AdDebugInfo owner;
    public final int infoOption;
    public final int creativePreviewOption;
    public final int troubleshootOption;
    public final int ctaOption;
    public final int resetOption;

    public DebugMenuClickListener(final AdDebugInfo owner, final int infoOption, final int creativePreviewOption, final int troubleshootOption, final int ctaOption, final int resetOption) {
        super();
        this.owner = owner;
        this.infoOption = infoOption;
        this.creativePreviewOption = creativePreviewOption;
        this.troubleshootOption = troubleshootOption;
        this.ctaOption = ctaOption;
        this.resetOption = resetOption;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final AdDebugInfo owner = this.owner;
        final zf0 gestureSettings = owner.gestureSettings;
        // Indices are checked in field order, so if two options share an index the first match
        // wins; an index matching none does nothing.
        if (n == this.infoOption) {
            final Context context = owner.context;
            // An AlertDialog needs an Activity context; with any other context only an error is
            // logged.
            if (context instanceof Activity) {
                final String query = owner.debugQuery;
                String s;
                if (!TextUtils.isEmpty(query)) {
                    // In an encoded query, Uri decodes %20 but leaves '+' unchanged, so plus signs
                    // become %20 first and show as spaces. For example, a=1+2&b=x gives the lines
                    // a = 1 2 and b = x.
                    final Uri uri = new Uri.Builder().encodedQuery(query.replaceAll("\\+", "%20")).build();
                    final StringBuilder sb = new StringBuilder();
                    final DebugUtils utils = v4.AdsRuntime.instance.utils;
                    // The parameters come back in a HashMap, so the lines have no fixed order.
                    final HashMap<String, String> params = DebugUtils.parseQuery(uri);
                    for (final String str : params.keySet()) {
                        sb.append(str);
                        sb.append(" = ");
                        sb.append(params.get(str));
                        sb.append("\n\n");
                    }
                    // trim drops the final blank line. A query with no parameters ends up empty
                    // and falls back to the placeholder text.
                    final String trim = sb.toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        s = "No debug information";
                    }
                    else {
                        s = trim;
                    }
                }
                else {
                    s = "No debug information";
                }
                final DebugUtils utils = v4.AdsRuntime.instance.utils;
                final AlertDialog.Builder builder = DebugUtils.createDialogBuilder(context);
                builder.setMessage(s);
                builder.setTitle("Ad Information");
                // The Share button carries exactly the text the dialog shows.
                builder.setPositiveButton("Share", new ShareClickListener(0, owner, s));
                builder.setNegativeButton("Close", DismissClickListener.instance);
                builder.create().show();
                return;
            }
            final int logLevel = LogSettings.level;
            b5.AdLogger.error("Can not create dialog without Activity Context");
        }
        else if (n == this.creativePreviewOption) {
            final int logLevel = LogSettings.level;
            b5.AdLogger.debug("Debug mode [Creative Preview] selected.");
            fy.a.execute(new DebugModeTask(owner, 1));
        }
        else if (n == this.troubleshootOption) {
            final int logLevel = LogSettings.level;
            b5.AdLogger.debug("Debug mode [Troubleshooting] selected.");
            fy.a.execute(new DebugModeTask(owner, 2));
        }
        else if (n == this.ctaOption) {
            final ey followUp = fy.f;
            final ey worker = fy.a;
            // When gestureSettings.g() is true, DebugModeTask 5 runs on fy.f directly; otherwise
            // p91 runs on fy.a and is handed fy.f.
            if (gestureSettings.g()) {
                followUp.execute(new DebugModeTask(owner, 5));
            }
            else {
                worker.execute(new p91(1, owner, followUp));
            }
        }
        else if (n == this.resetOption) {
            final ey followUp = fy.f;
            final ey worker = fy.a;
            // Same split as the option above, using DebugModeTask 0 or z0_2.
            if (gestureSettings.g()) {
                followUp.execute(new DebugModeTask(owner, 0));
            }
            else {
                worker.execute(new com.google.android.gms.internal.play_billing.z0_2(1, owner, followUp));
            }
        }
    }
}
