// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxReflectionHelper: reads a static constant and
// calls a method by name through reflection; a failure gives null.
package org.cocos2dx.lib;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * A missing field or method, a failed access or a call that throws is caught, logged and gives
 * null.
 */
public class Cocos2dxReflectionHelper {

    private static final String TAG = "Cocos2dxReflectionHelper";

    @SuppressWarnings("unchecked")
    public static <T> T getConstantValue(final Class aClass, final String constantName) {
        try {
            return (T) aClass.getDeclaredField(constantName).get(null);
        } catch (Exception e) {
            Log.e(TAG, "can not find " + constantName + " in " + aClass.getName());
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T> T invokeInstanceMethod(final Object instance, final String methodName,
                                             final Class[] parameterTypes, final Object[] parameters) {
        try {
            Method method = instance.getClass().getMethod(methodName, parameterTypes);
            return (T) method.invoke(instance, parameters);
        } catch (Exception e) {
            Log.e(TAG, "call method " + methodName + " failed: " + e);
        }
        return null;
    }
}
