package x1;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The UMP consent flow under GDPRManager. startGDPR updates the consent information and shows the
 * consent form where it is required; updateGDPR shows the privacy options form, where the user
 * changes the answer. getAdLevel reads the consent UMP stores (the IAB TCF values in the default
 * SharedPreferences).
 */
public class GdprDelegate {

    private static final String TAG = "GdprDelegate";

    /** Limited ads: no consent to store or access information on the device (TCF purpose 1). */
    public static final int AD_LEVEL_LIMITED = 0;
    /** Non-personalised ads: purpose 1 consented, but not purposes 3 and 4 (personalised ads). */
    public static final int AD_LEVEL_NON_PERSONALIZED = 1;
    /** Personalised ads: GDPR does not apply, or purposes 1, 3 and 4 are consented. */
    public static final int AD_LEVEL_PERSONALIZED = 2;

    private Activity mActivity = null;
    private GDPRListener mListener = null;
    private ConsentInformation mConsentInformation = null;

    public void init(Activity activity, GDPRListener listener) {
        mActivity = activity;
        mListener = listener;
        mConsentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public void startGDPR() {
        mConsentInformation.requestConsentInfoUpdate(mActivity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(mActivity, this::onFormDismissed),
                this::onFormDismissed);
    }

    public void updateGDPR() {
        UserMessagingPlatform.showPrivacyOptionsForm(mActivity, this::onFormDismissed);
    }

    private void onFormDismissed(FormError formError) {
        if (formError != null) {
            Log.e(TAG, "consent: " + formError.getErrorCode() + " " + formError.getMessage());
            mListener.onGDPRFailure();
        } else {
            mListener.onGDPRCompleted(mConsentInformation.canRequestAds());
        }
    }

    private static boolean consented(String purposeConsents, int purpose) {
        return purposeConsents.length() >= purpose && purposeConsents.charAt(purpose - 1) == '1';
    }

    public int getAdLevel() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
        if (prefs.getInt("IABTCF_gdprApplies", 0) != 1) {
            return AD_LEVEL_PERSONALIZED;
        }
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        if (!consented(purposeConsents, 1)) {
            return AD_LEVEL_LIMITED;
        }
        return consented(purposeConsents, 3) && consented(purposeConsents, 4)
                ? AD_LEVEL_PERSONALIZED : AD_LEVEL_NON_PERSONALIZED;
    }
}
