// Stand-in for Google's User Messaging Platform com.google.android.ump.UserMessagingPlatform (UMP
// is not served by a public registry; it is part of an ad service that is not rebuilt). It shows
// no form and reaches no server: a consent form that is shown is answered at once with the
// purpose consents a test set for it (setNextFormAnswer), or else refused (no purpose consented),
// and the answer is stored as UMP stores it, in the IAB TCF values of the default
// SharedPreferences (IABTCF_gdprApplies, IABTCF_PurposeConsents). Callbacks run on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {

    private static final String REFUSED = "0000000000";
    private static String sNextAnswer = null;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.get(context);
    }

    /** The user answers the next consent form with these purpose consents ('1' a consented purpose). */
    public static synchronized void setNextFormAnswer(String purposeConsents) {
        sNextAnswer = purposeConsents;
    }

    private static synchronized void answerForm(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", sNextAnswer == null ? REFUSED : sNextAnswer)
                .apply();
        sNextAnswer = null;
        ConsentInformation.get(activity).setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
    }

    public static void loadAndShowConsentFormIfRequired(final Activity activity,
                                                        final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int status = ConsentInformation.get(activity).getConsentStatus();
            if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                        "Consent information is not updated: call requestConsentInfoUpdate first."));
                return;
            }
            if (status == ConsentInformation.ConsentStatus.REQUIRED) {
                answerForm(activity);
            }
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(final Activity activity,
                                              final ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ConsentInformation.get(activity).getPrivacyOptionsRequirementStatus()
                    != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                listener.onConsentFormDismissed(new FormError(FormError.ErrorCode.INVALID_OPERATION,
                        "Privacy options form is not required."));
                return;
            }
            answerForm(activity);
            listener.onConsentFormDismissed(null);
        });
    }
}
