/*
 * Resolves a class from a decrypted name and calls a static method on it, found through
 * LogTags.createMethod with the given Context as the argument list, returning that method's
 * result. Illegal-access and invocation failures return null; other exceptions from createMethod
 * or invoke reach the caller.
 */
package app.ads3;

import android.content.Context;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public abstract class ReflectiveFactory {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
        // The decrypted value is discarded; only the call itself runs during class initialization.
        StringFog.decrypt("", "");
    }

    public static Object getReflectiveFactory(Context context) {
        try {
            String className = StringFog.decrypt("", "");
            String tag = LogTags.TAG;
            Class factoryClass = null;
            try {
                factoryClass = Class.forName(className);
            } catch (Throwable e) {
                // class is optional; left null when absent
            }
            // invoke is given a null target, so the method must be static; factoryClass may still
            // be null here if the lookup failed, leaving that case to LogTags.createMethod.
            return LogTags.createMethod(StringFog.decrypt("", ""), factoryClass,
                    Arrays.asList(new Object[]{context})).invoke(null, context);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
