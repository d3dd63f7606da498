// Stand-in for UMP's com.google.android.ump.FormError: why a consent update or form failed.
package com.google.android.ump;

public final class FormError {

    public @interface ErrorCode {
        int INVALID_OPERATION = 3;
    }

    private final int mErrorCode;
    private final String mMessage;

    FormError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
