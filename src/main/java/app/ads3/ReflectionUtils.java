/*
 * Reflection helpers that read their inputs from an argument list with argAt and the expected
 * class. Slot 0 is a class or an object, and slot 1 is a name, class, task or flag, depending on
 * the helper. Most lookups go to the LoadCallback held as the NativeAdHolder controller.
 * findFieldByTypeName scans fields itself and reuses that controller's matches list while holding
 * the LoadCallback class lock.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectionUtils extends AdUtils {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public ReflectionUtils(int flags) {
        super(flags);
    }

    /**
     * Returns the first field of the class whose type name starts with the given prefix, ignoring case.
     */
    public static Field findFieldByTypeName(ArrayList vls) {
        Class clazz = (Class) AdUtils.argAt(vls, 0, Class.class);
        String name = (String) AdUtils.argAt(vls, 1, String.class);
        LoadCallback controller = (LoadCallback) NativeAdHolder.instance().controller;
        Field field;

        // The matches list on the controller is shared state, so it is cleared and filled only
        // inside this class lock; without it, concurrent callers could see each other's results.
        synchronized (LoadCallback.class) {
            if (controller.matches == null) {
                controller.matches = new ArrayList<>();
            }
            ((ArrayList) controller.matches).clear();
            ArrayList matches = (ArrayList) controller.matches;

            Field[] declaredFields;
            // If getDeclaredFields throws an Error, the scan falls back to getFields, which lists
            // public fields including inherited ones.
            try {
                declaredFields = clazz.getDeclaredFields();
            } catch (Error e) {
                declaredFields = clazz.getFields();
            }

            int length = declaredFields.length;
            for (int i = 0; i < length; i++) {
                Field candidate = declaredFields[i];
                // The match is a case-insensitive prefix test on the field type's fully qualified
                // name. For example, the prefix java.lang.str matches a String field because its
                // type name is java.lang.String.
                if (candidate.getType().getName().toLowerCase().startsWith(name.toLowerCase())) {
                    // Made accessible here so later reads and writes also work on private fields.
                    candidate.setAccessible(true);
                    matches.add(candidate);
                }
            }

            // Only the first match, in the order the field array came back, is returned, and no
            // match gives null.
            if (!((ArrayList) controller.matches).isEmpty()) {
                field = (Field) ((ArrayList) controller.matches).get(0);
            } else {
                field = null;
            }
        }

        return field;
    }

    /**
     * Chooses a lookup from the argument shapes. A class plus a class goes to findField, and a
     * class plus anything else treats slot 1 as a queued task for findField2. A non-class slot 0
     * is an object whose runtime class is searched with the class in slot 1.
     */
    public static Field findMember(final ArrayList vls) {
        if (Class.class.isInstance(vls.get(0))) {
            Class clazz = (Class) AdUtils.argAt(vls, 0, Class.class);

            if (Class.class.isInstance(vls.get(1))) {
                Class sclazz = (Class) AdUtils.argAt(vls, 1, Class.class);

                return ((LoadCallback) NativeAdHolder.instance().controller).findField(clazz, sclazz);
            }

            QueuedTask task = (QueuedTask) AdUtils.argAt(vls, 1, QueuedTask.class);
            return ((LoadCallback) NativeAdHolder.instance().controller).findField2(clazz, task);
        }

        Object target = AdUtils.argAt(vls, 0, Object.class);
        Class type = (Class) AdUtils.argAt(vls, 1, Class.class);

        return ((LoadCallback) NativeAdHolder.instance().controller).findField(target.getClass(), type);
    }

    /**
     * A class in slot 0 needs a task in slot 1 to collect fields into a new list, and a lone class
     * yields an empty list. An object in slot 0 lists fields of its runtime class, and an optional
     * Boolean in slot 1 sets the declared flag, which otherwise stays false.
     */
    public static List listMembers(final ArrayList vls) {
        boolean declared = false;
        Object first = vls.get(0);

        if (Class.class.isInstance(first)) {

            if (vls.size() > 1) {
                Class clazz = (Class) AdUtils.argAt(vls, 0, Class.class);
                QueuedTask task = (QueuedTask) AdUtils.argAt(vls, 1, QueuedTask.class);

                LoadCallback controller = (LoadCallback) NativeAdHolder.instance().controller;
                ArrayList fdsList = new ArrayList<>();
                controller.collectFields(clazz, task, fdsList);
                return fdsList;
            }

            return new ArrayList<>();
        }

        Object target = AdUtils.argAt(vls, 0, Object.class);
        if (vls.size() > 1) {
            declared = ((Boolean) AdUtils.argAt(vls, 1, Boolean.class)).booleanValue();
        }
        Object controller = NativeAdHolder.instance().controller;
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add to or
        // remove from it.
        return Arrays.asList(LoadCallback.findFields(target.getClass(), declared, -1, null));
    }

    /**
     * Same lookup as the class-and-task branch of findMember, but slot 1 is read as a task without
     * first checking whether it is a class.
     */
    public static Field findMemberByClass(ArrayList lst) {
        Class clazz = (Class) AdUtils.argAt(lst, 0, Class.class);
        QueuedTask task = (QueuedTask) AdUtils.argAt(lst, 1, QueuedTask.class);

        return ((LoadCallback) NativeAdHolder.instance().controller).findField2(clazz, task);
    }

    /**
     * Returns a new BuilderCommandHandler on every call.
     */
    public static BuilderCommandHandler newInstanceHolder() {
        Object controller = NativeAdHolder.instance().controller;
        return new BuilderCommandHandler();
    }
}
