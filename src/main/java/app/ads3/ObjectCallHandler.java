/*
 * Records call settings, builder style, into one CallState that lives as long as the handler
 * instance. invoke2 matches the key by hashCode and then by equals. Most keys store an argument
 * into the state and return this so calls can be chained. One key returns the state object itself,
 * and one resets every field to its default. An unmatched key is reported through a QueryRequest
 * and yields null. An exception while reading arguments, such as a missing or mistyped entry, is
 * logged with the key and also yields null.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads4.AdsDelegate;

import java.util.ArrayList;
import java.util.List;

public final class ObjectCallHandler extends BaseHandler implements ObjectCallable {
    public static final String KEY_CLASS_ADD = StringFog.decrypt("", "");
    public static final String KEY_FLAGS = StringFog.decrypt("", "");
    public static final String KEY_SET_MASK = StringFog.decrypt("", "");
    public static final String KEY_INT_A = StringFog.decrypt("", "");
    public static final String KEY_LIST = StringFog.decrypt("", "");
    public static final String KEY_ENABLED = StringFog.decrypt("", "");
    /**
     * Created once in the constructor and changed in place, so settings from earlier calls last
     * until the reset key clears them.
     */
    public final CallState state;

    public ObjectCallHandler() {
        super(8);
        this.state = new CallState();
    }

    @Override
    public final Object invoke2(AdQualityEventHandler handler, String key, ArrayList value, AdsDelegate adsDelegate, AdContext context) {
        CallState state = this.state;
        try {
            int hash = key.hashCode();
            // -1 is the option value stored when the option key is called without a second
            // argument.
            int intValue = -1;
            switch (hash) {
                case -2020212392:
                    if (key.equals(KEY_CLASS_ADD)) {
                        // Classes accumulate across calls, and only the reset key empties this
                        // list.
                        state.classes.add((Class) AdUtils.getArg(value, 0, Class.class));
                        return this;
                    }
                    break;
                case -600792781:
                    if (key.equals(KEY_SET_MASK)) {
                        // The mask is replaced outright, unlike the flag fields, which are OR-ed.
                        state.mask = (Integer) AdUtils.getArg(value, 0, Integer.class);
                        return this;
                    }
                    break;
                case 94094958:
                    if (key.equals(StringFog.decrypt("", ""))) {
                        // Hands out the live state object itself, so later calls on this handler
                        // keep changing what the caller holds.
                        return state;
                    }
                    break;
                case 108404047:
                    if (key.equals(StringFog.decrypt("", ""))) {
                        // Restores the defaults: flags, extra flags, option value and mask become
                        // 0, option disabled, no target class or items, active true and limit -1.
                        // The class list is cleared in place rather than replaced.
                        state.flags = 0;
                        state.extraFlags = 0;
                        state.optionEnabled = false;
                        state.optionValue = 0;
                        state.targetClass = null;
                        state.mask = 0;
                        state.active = true;
                        state.classes.clear();
                        state.items = null;
                        state.limit = -1;
                        return this;
                    }
                    break;
                case 132643084:
                    if (key.equals(KEY_ENABLED)) {
                        // Stores the Integer argument as limit, which is -1 after a reset.
                        state.limit = (Integer) AdUtils.getArg(value, 0, Integer.class);
                        return this;
                    }
                    break;
                case 200590504:
                    if (key.equals(KEY_FLAGS)) {
                        // Sets active from the Boolean argument.
                        state.active = (Boolean) AdUtils.getArg(value, 0, Boolean.class);
                        return this;
                    }
                    break;
                case 387034026:
                    if (key.equals(StringFog.decrypt("", ""))) {
                        boolean booleanValue = (Boolean) AdUtils.getArg(value, 0, Boolean.class);
                        // The Integer second argument is optional. With (true) the state gets
                        // optionEnabled true and optionValue -1; with (true, 3) it gets
                        // optionValue 3.
                        if (value.size() > 1) {
                            intValue = (Integer) AdUtils.getArg(value, 1, Integer.class);
                        }
                        state.optionEnabled = booleanValue;
                        state.optionValue = intValue;
                        return this;
                    }
                    break;
                case 391966482:
                    if (key.equals(StringFog.decrypt("", ""))) {
                        // Flags are OR-ed in, so bits from earlier calls remain. For example, 1
                        // followed by 4 leaves 5 until a reset.
                        state.flags |= (Integer) AdUtils.getArg(value, 0, Integer.class);
                        return this;
                    }
                    break;
                case 393987200:
                    if (key.equals(KEY_INT_A)) {
                        state.targetClass = (Class) AdUtils.getArg(value, 0, Class.class);
                        return this;
                    }
                    break;
                case 1423210564:
                    if (key.equals(StringFog.decrypt("", ""))) {
                        // extraFlags accumulate by OR in the same way as flags.
                        state.extraFlags |= (Integer) AdUtils.getArg(value, 0, Integer.class);
                        return this;
                    }
                    break;
                case 1773646829:
                    if (key.equals(KEY_LIST)) {
                        // The list is stored as given, and a reset sets it back to null.
                        state.items = (List) AdUtils.getArg(value, 0, List.class);
                        return this;
                    }
                    break;
            }
            // Reached when no key matched, either because the hash is unknown or because equals
            // failed on a shared hash. The key is reported with the handler's package key, and
            // null is returned.
            new QueryRequest(handler, context, StringFog.decrypt("", ""), key, 0).mode2(handler.getPackageKey());
            return null;
        } catch (Exception e) {
            String packageKey = handler.getPackageKey();
            StringBuilder builder = new StringBuilder();
            AdUtils.appendDecrypted("", "", key, builder);
            Logger2.logException(packageKey, AdUtils.appendDecryptedAndBuild(builder, "", ""), e, null);
            return null;
        }
    }
}
