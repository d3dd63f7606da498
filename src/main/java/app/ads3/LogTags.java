package app.ads3;

import java.lang.invoke.MethodType;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The reflection helper's log tag, and its lookup of a public method that takes given arguments.
 */
public final class LogTags {

    public static final String TAG = "Reflection";

    private LogTags() {
    }

    /** The public method of the class with that name whose parameters take the arguments, or null. */
    public static Method createMethod(String name, Class cls, List args) {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
                return method;
            }
        }
        return null;
    }

    private static boolean accepts(Class[] types, List args) {
        if (types.length != args.size()) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class type = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
            Object arg = args.get(i);
            if (arg != null && !type.isInstance(arg)) {
                return false;
            }
        }
        return true;
    }
}
