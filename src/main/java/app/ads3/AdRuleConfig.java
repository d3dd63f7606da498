/*
 * Builds a comparison rule from a JSON object and tests string values against it. The constructor
 * maps an operator string to a RuleOperator, splits a delimited values string into a list, and
 * reads an optional version string. The version becomes null when it is empty or equals one
 * sentinel string. matches branches on the operator's ordinal: one case accepts anything, two
 * compare the value with the first list entry through AdUtils.compare, one tests list membership,
 * and any other position returns false. Any exception is reported and yields false.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AdRuleConfig {
    public static final String TAG = StringFog.decrypt("", "");
    public static final String OP_GREATER_OR_EQUAL;
    public static final String OP_LESS_THAN;
    public static final String OP_CONTAINS;

    public final RuleOperator operator;
    public final List values;
    public final String version;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        OP_GREATER_OR_EQUAL = StringFog.decrypt("", "");
        OP_LESS_THAN = StringFog.decrypt("", "");
        OP_CONTAINS = StringFog.decrypt("", "");
    }

    public AdRuleConfig(JSONObject config) {
        // As a char, 65535 matches none of the cases 0 to 2, so an operator string equal to none
        // of the three constants falls to the default and becomes RuleOperator.ANY.
        char c = 65535;

        // An operator is the condition on which a value is compared.
        String mate = config.optString(StringFog.decrypt("", ""));
        // The hash code only narrows the candidates, and each case still checks equals. A
        // different string that collides on the hash therefore leaves c at its starting value.
        switch (mate.hashCode()) {
            case 93621297:
                if (mate.equals(OP_LESS_THAN)) {
                    c = 2;
                    break;
                }
                break;

            case 92611485:
                if (mate.equals(OP_GREATER_OR_EQUAL)) {
                    c = 1;
                    break;
                }
                break;

            case 96946943:
                if (mate.equals(OP_CONTAINS)) {
                    c = 0;
                    break;
                }
                break;
        }

        switch (c) {
            case 0:
                this.operator = RuleOperator.CONTAINS;
                break;
            case 1:
                this.operator = RuleOperator.GREATER_OR_EQUAL;
                break;
            case 2:
                this.operator = RuleOperator.LESS_THAN;
                break;
            default:
                this.operator = RuleOperator.ANY;
                break;
        }

        // The values come as a single delimited string.
        String key = config.optString(StringFog.decrypt("", ""));
        List list = new ArrayList<String>();
        // A missing or empty string leaves an empty ArrayList. Otherwise Arrays.asList returns a
        // fixed-size list backed by the split array, so code holding values cannot add to it.
        if (!TextUtils.isEmpty(key)) {
            list = Arrays.asList(key.split(StringFog.decrypt("", "")));
        }
        this.values = list;

        key = config.optString(StringFog.decrypt("", ""));
        // Both an absent version and the sentinel string end up as null, so readers only need to
        // test for null.
        if (TextUtils.isEmpty(key) || key.equals(StringFog.decrypt("", ""))) {
            key = null;
        }
        this.version = key;
    }

    public final boolean matches(String value) {
        try {
            // Branches follow the enum's declaration position, so reordering the RuleOperator
            // constants changes which test each operator gets.
            switch (this.operator.ordinal()) {
                case 0:
                    return true;
                case 1:
                    // Ordered comparisons use only the first value. With an empty list they return
                    // false without calling compare.
                    if (this.values.size() > 0 && AdUtils.compare(value, (String) this.values.get(0)) >= 0) {
                        return true;
                    }
                    return false;
                case 2:
                    if (this.values.size() > 0 && AdUtils.compare(value, (String) this.values.get(0)) < 0) {
                        return true;
                    }
                    return false;
                case 3:
                    // Membership uses List.contains, which calls equals on each split entry. Split
                    // never yields null entries, so a null value gives false.
                    return this.values.contains(value);
                default:
                    return false;
            }
        } catch (Exception e) {
            // Failures such as a bad cast or an exception from compare are reported under TAG, and
            // the method then falls through to false.
            AdUtils.reportError(e, TAG, false, StringFog.decrypt("", ""));
        }
        return false;
    }
}
