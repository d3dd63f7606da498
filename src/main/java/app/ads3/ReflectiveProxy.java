/*
 * Wraps one reflected handle (a field, a collection or a map) together with the object it belongs
 * to and the proxy it was reached from. It answers string-named commands about that handle through
 * invoke2. Each constructor sets one handle, so the HAS_ commands tell a caller which kind it
 * holds. Commands can return the handle, owner or parent, or read or write a field value. An
 * unknown name is reported through a QueryRequest and yields null, as does any exception.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.ads4.AdsDelegate;

public final class ReflectiveProxy extends AdUtils implements ProxyNode, BridgeInvoker {

    /**
     * These are the command names matched in invoke2, except REPORT_TAG, which labels the report
     * sent for an unknown command.
     */
    public static final String REPORT_TAG = StringFog.decrypt("", "");
    public static final String GET_VALUE = StringFog.decrypt("", "");
    public static final String SET_VALUE = StringFog.decrypt("", "");
    public static final String HAS_FIELD = StringFog.decrypt("", "");
    public static final String FIELD = StringFog.decrypt("", "");
    public static final String HAS_COLLECTION = StringFog.decrypt("", "");
    public static final String COLLECTION = StringFog.decrypt("", "");
    public static final String HAS_MAP = StringFog.decrypt("", "");
    public static final String MAP = StringFog.decrypt("", "");
    public static final String PARENT = StringFog.decrypt("", "");
    public static final String TARGET = StringFog.decrypt("", "");

    /**
     * Each constructor sets only one of these three handles, and the other two stay null.
     */
    public Field field;

    public Collection collection;

    public Map map;

    public final ProxyNode parent;
    public final Object target;

    public ReflectiveProxy(Field field, Object target, ReflectiveProxy parent) {
        super(8);
        this.field = field;
        this.target = target;
        this.parent = parent;
    }

    public ReflectiveProxy(Collection collection, Object target, ReflectiveProxy parent) {
        super(8);
        this.collection = collection;
        this.target = target;
        this.parent = parent;
    }

    public ReflectiveProxy(Map map, Object target, ReflectiveProxy parent) {
        super(8);
        this.map = map;
        this.target = target;
        this.parent = parent;
    }

    @Override
    public final Object invoke2(AdQualityEventHandler controller, String method, ArrayList vls, AdsDelegate dgt, AdContext ctx) {
        try {

            // The handles and target are read once into locals, so every branch works from the
            // same values.
            final Object object = target;
            final Map map = this.map;
            final Collection collection = this.collection;
            final Field field = this.field;

            if (method.equals(GET_VALUE)) {

                return getFieldValue();

            } else if (method.equals(SET_VALUE)) {

                // The new value comes from slot 0. On a proxy without a field the call does
                // nothing, and it returns null either way.
                Object obj = AdUtils.argAt(vls, 0, Object.class);

                if (null != field) {
                    // a failed assignment is ignored
                    try {field.set(object, obj);} catch (Exception ex) {}
                }

                return null;

            } else if (method.equals(PARENT)) {

                return parent;

            } else if (method.equals(FIELD)) {

                return field;

            } else if (method.equals(TARGET)) {

                return object;

            } else if (method.equals(MAP)) {

                return map;

            } else if (method.equals(COLLECTION)) {

                return collection;

            } else if (method.equals(HAS_FIELD)) {

                // HAS_ answers are boxed Booleans. For example, a proxy built from a map answers
                // true to HAS_MAP and false to HAS_FIELD and HAS_COLLECTION.
                return field != null;

            } else if (method.equals(HAS_MAP)) {

                return map != null;

            } else if (method.equals(HAS_COLLECTION)) {

                return collection != null;

            }

            // Only reached when no command name matched; the unknown name is reported under the
            // controller's package key.
            new QueryRequest(controller, ctx, REPORT_TAG, method, 0).execute(controller.getPackageKey());

            return null;

        } catch (Exception ex) {
            // Any exception in a command is logged with the wrapped method name under the package
            // key, and the caller gets null.
            String packageKey = controller.getPackageKey();
            StringBuilder builder = new StringBuilder();
            AdUtils.appendWrapped("", "", method, builder);
            Logger2.log(packageKey, AdUtils.toText(builder, "", ""), ex, null);

            return null;
        }
    }

    /**
     * A field proxy reads the field on the target, and for a static field Field.get ignores the
     * target. A collection or map proxy returns the target object itself, not the collection or
     * map, and a failed read gives null.
     */
    public final Object getFieldValue() {
        try {
            if (null != field) {
                return field.get(target);
            }
            if (null != collection || null != map) {
                return target;
            }
        } catch (Exception ex) {
            return null;
        }

        return null;
    }
}
