/*
 * Abstract base for bridges that map function names to ListValueExtractor handlers. invoke2 runs
 * the handler registered under a name and returns its result; an unknown name is sent on as a
 * QueryRequest and yields null. Subclasses supply the handler table, the bridge name and class
 * lookup for type names that loadClass cannot resolve itself. dispatchEvent passes one event to
 * its handler synchronously, then runs one deferred task at once and posts a second.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.ads4.AdsDelegate;

public abstract class JsBridgeBase extends AdUtils implements BridgeInvoker {
    public final String tag;
    /**
     * Maps function names to ListValueExtractor instances; it must be filled before invoke2 runs,
     * because the lookup sits outside the try block.
     */
    public HashMap handlers;
    public String name;
    public String overrideName;

    public static final String KEY_PRIMARY = StringFog.decrypt("", "");
    public static final String KEY_SECONDARY = StringFog.decrypt("", "");
    public static final String KEY_TERTIARY = StringFog.decrypt("", "");
    public static final String TYPE_INT = StringFog.decrypt("", "");
    public static final String TYPE_LONG = StringFog.decrypt("", "");
    public static final String TYPE_DOUBLE = StringFog.decrypt("", "");
    public static final String TYPE_FLOAT = StringFog.decrypt("", "");
    public static final String TYPE_BOOLEAN = StringFog.decrypt("", "");
    public static final String TYPE_CHAR = StringFog.decrypt("", "");
    public static final String TYPE_BYTE = StringFog.decrypt("", "");
    public static final String TYPE_VOID = StringFog.decrypt("", "");
    public static final String TYPE_SHORT = StringFog.decrypt("", "");

    public JsBridgeBase(String tag) {
        super(8);
        this.tag = tag;
    }

    public abstract HashMap buildHandlers();

    @Override
    public final Object invoke2(AdQualityEventHandler indicator, String fnName, ArrayList args,
                                AdsDelegate ctx, AdContext adContext) {
        // Any exception thrown by the handler is reported with the bridge tag and function name,
        // and null is returned, so callers cannot tell an error from a null result.
        ListValueExtractor fn = (ListValueExtractor) handlers.get(fnName);
        String t = tag;
        try {
            if (fn != null) {
                return fn.extract(args, ctx);
            }
            new QueryRequest(indicator, adContext, t, fnName, 0).dispatch(t);
            return null;
        } catch (Exception e) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringFog.decrypt("", ""));
            builder.append(t);
            AdUtils.appendQuoted("", "", fnName, builder);
            ErrorReporter.report(t, AdUtils.buildMessage(builder, "", ""), e, null);
            return null;
        }
    }

    public boolean isKindA() {
        return this instanceof DefaultBridgeHandler;
    }

    public boolean isKindB() {
        return this instanceof KindBHandler;
    }

    /**
     * Synchronized lazy name: computeName runs again while the cached name is empty or equals one
     * fixed decrypted value, and otherwise the cached name is reused.
     */
    public final synchronized String getName() {
        if (TextUtils.isEmpty(name) || name.equals(StringFog.decrypt("", ""))) {
            name = computeName();
        }
        return name;
    }

    public abstract String computeName();

    public abstract Class findClass(String argType);

    /**
     * Type names containing a marker string go straight to Class.forName. Other names are matched
     * against the primitive and void constants and then handed to findClass. Any failure returns
     * null and is reported only when logFailure is true.
     */
    public final Class loadClass(String argType, boolean logFailure) {
        try {
            if (argType.contains(StringFog.decrypt("", ""))) {
                String logTag = LogTags.TAG;
                try {
                    return Class.forName(argType);
                } catch (Throwable t) {
                    if (logFailure) {
                        ErrorReporter.report(LogTags.TAG,
                                StringFog.decrypt("", "") + argType
                                + StringFog.decrypt("", ""), t, null);
                        return null;
                    }
                    return null;
                }
            }

            // The switch picks a candidate by String.hashCode and the equals check confirms it, so
            // a different string with a colliding hash still falls through to findClass.
            switch (argType.hashCode()) {
                case -1325958191:
                    if (argType.equals(TYPE_DOUBLE)) return double.class;
                    break;
                case 3625364:
                    if (argType.equals(TYPE_VOID)) return void.class;
                    break;
                case 3029738:
                    if (argType.equals(TYPE_BOOLEAN)) return boolean.class;
                    break;
                case 109413500:
                    if (argType.equals(TYPE_SHORT)) return short.class;
                    break;
                case 3327612:
                    if (argType.equals(TYPE_LONG)) return long.class;
                    break;
                case 104431:
                    if (argType.equals(TYPE_INT)) return int.class;
                    break;
                case 3052374:
                    if (argType.equals(TYPE_CHAR)) return char.class;
                    break;
                case 3039496:
                    if (argType.equals(TYPE_BYTE)) return byte.class;
                    break;
                case 97526364:
                    if (argType.equals(TYPE_FLOAT)) return float.class;
                    break;
            }

            return findClass(argType);
        } catch (Throwable t) {
            if (logFailure) {
                StringBuilder builder = new StringBuilder();
                AdUtils.appendQuoted("", "", argType, builder);
                String message = AdUtils.buildMessage(builder, "", "");
                ErrorReporter.report(tag, message, t, null);
            }
        }

        return null;
    }

    /**
     * The event is placed at index 0 ahead of the extra values, and the same list is given to the
     * synchronous dispatch and to both deferred tasks. A failure while building or dispatching is
     * reported and skips both later steps. Failures inside the immediate run or the posting are
     * swallowed.
     */
    public final void dispatchEvent(JsEvent event, AdsDelegate ctx, String key, Object... extra) {
        DeferredDispatchTask finalTask;
        try {
            ArrayList data = new ArrayList<>(Arrays.asList(extra));
            data.add(0, event);
            // ctx.delegate must be an AdQualityEventHandler; any other type throws
            // ClassCastException, which the outer catch reports.
            AdQualityEventHandler.dispatchAdEvent((AdQualityEventHandler) ctx.delegate, key, true, false, data);
            DeferredDispatchTask task = new DeferredDispatchTask(ctx, key, false, data);
            try {
                TaskRunner.runImmediately(task);
            } catch (Throwable throwable) {
                // failures of the immediate run are ignored
            }
            // The second deferred task differs from the first only in its flag being true, and it
            // is posted to run later rather than run at once.
            finalTask = new DeferredDispatchTask(ctx, key, true, data);
        } catch (Throwable t) {
            ErrorReporter.report(tag, StringFog.decrypt("", "") + this, t, null);
            return;
        }
        try {
            TaskRunner.post(new DispatchTask(finalTask, 1));
        } catch (Throwable throwable) {
            // failures of the posted run are ignored
        }
    }

    /**
     * A non-null overrideName wins even when it is empty; otherwise the lazily computed name is
     * used.
     */
    public String getDisplayName() {
        String n = this.overrideName;
        if (n != null) {
            return n;
        }
        return getName();
    }
}
