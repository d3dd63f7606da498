package app.common;

import android.text.TextUtils;

public final class ArgChecks {

    private ArgChecks() {
    }

    /** Returns the text, or throws IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }
}
