// Stand-in for UMP's com.google.android.ump.ConsentForm: here only its dismissal listener.
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** formError is null when the form was shown and answered, or was not required. */
        void onConsentFormDismissed(FormError formError);
    }
}
