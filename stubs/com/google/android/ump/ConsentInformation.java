// Stand-in for UMP's com.google.android.ump.ConsentInformation: whether consent is required and
// obtained. Consent is required where the device's country (its locale's, as the stand-in has no
// geolocation) is in the EEA, the UK or Switzerland; it counts as obtained once a stored answer
// exists (see UserMessagingPlatform).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class ConsentInformation {

    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private static final Set<String> CONSENT_REGION = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "CH"));

    private static ConsentInformation sInstance = null;

    private final Context mContext;
    private int mConsentStatus = ConsentStatus.UNKNOWN;

    private ConsentInformation(Context context) {
        mContext = context;
    }

    static synchronized ConsentInformation get(Context context) {
        Context app = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new ConsentInformation(app);
        }
        return sInstance;
    }

    synchronized void setConsentStatus(int consentStatus) {
        mConsentStatus = consentStatus;
    }

    /**
     * The activity and the parameters are ignored here, and onFailure is never called, whereas
     * UMP's update can fail, for example without a network.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         final OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
            if (!CONSENT_REGION.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US))) {
                prefs.edit().putInt("IABTCF_gdprApplies", 0).apply();
                setConsentStatus(ConsentStatus.NOT_REQUIRED);
            } else {
                setConsentStatus(prefs.contains("IABTCF_PurposeConsents") ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED);
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public synchronized int getConsentStatus() {
        return mConsentStatus;
    }

    /** Ads may be requested once consent is obtained or not required. */
    public synchronized boolean canRequestAds() {
        return mConsentStatus == ConsentStatus.OBTAINED || mConsentStatus == ConsentStatus.NOT_REQUIRED;
    }

    /** The privacy options form is offered where consent is required (and so was asked). */
    public synchronized PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        // The privacy options status here is worked out from the consent status; in UMP it comes
        // from the server along with the consent information update.
        switch (mConsentStatus) {
            case ConsentStatus.UNKNOWN:
                return PrivacyOptionsRequirementStatus.UNKNOWN;
            case ConsentStatus.NOT_REQUIRED:
                return PrivacyOptionsRequirementStatus.NOT_REQUIRED;
            default:
                return PrivacyOptionsRequirementStatus.REQUIRED;
        }
    }
}
