/*
 * Expression node for try/fallback evaluation. The primary ResultSet runs in a fresh child
 * AdContext, and any Throwable from it switches to the fallback, which runs in another child
 * context whose only binding maps the interned key name to the caught error. Taking the fallback
 * path adds this node to the caller's visited set, which getWeightFor reads, so that weight
 * depends on evaluation having run first. Equality and hashing cover both branches and the key.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.HashMap;

public final class FallbackStep extends ExpressionNode {
    public final KeyHolder key;
    public final ResultSet primary;
    public final ResultSet fallback;

    public FallbackStep(ResultSet primary, ResultSet fallback, KeyHolder key) {
        this.primary = primary;
        this.fallback = fallback;
        this.key = key;
    }

    @Override
    public final int getWeight() {
        // Combined weight is the two branch weights minus one, e.g. weights 3 and 2 give 4.
        return this.primary.getWeight() + this.fallback.getWeight() + -1;
    }

    @Override
    public final int getWeightFor(AdContext context) {
        // Yields 0 until evaluate has taken the fallback path in this context; afterwards it is
        // the primary weight minus one, e.g. 5 gives 4.
        return !context.visited.contains(this) ? 0 : this.primary.getWeight() - 1;
    }

    // Runs the primary branch; on failure runs the fallback with the error bound to the key's name.
    @Override
    public final AdResult evaluate(AdContext context, ReportContext report) {
        try {
            ExpressionNode primary = this.primary;
            if (primary != null) {
                // The primary gets a child context built from an empty map with the caller's
                // context as parent; Errors as well as exceptions from it lead to the fallback,
                // since Throwable is caught.
                return primary.execute(new AdContext(new HashMap(), context, false), report);
            }
        }
        catch (Throwable error) {
            ExpressionNode fallback = this.fallback;
            if (fallback != null) {
                // Marked before the fallback runs, so getWeightFor turns non-zero even if the
                // fallback itself throws.
                context.visited.add(this);
                HashMap values = new HashMap<>();
                KeyHolder key = this.key;
                // Without a key the fallback runs with an empty map and the error is not bound.
                if (key != null) {
                    values.put(StringInterner.intern(key.name), error);
                }
                // A Throwable from the fallback is not caught here and reaches the caller.
                return fallback.execute(new AdContext(values, context, false), report);
            }
        }
        // Reached when the primary is null, or when it threw and there is no fallback; the caught
        // error is then dropped.
        return new AdResult(null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!super.equals(other)) {
            return false;
        } else {
            // Each field compares null-safely: two nulls count as equal, a null against a non-null
            // as unequal.
            FallbackStep step = (FallbackStep)other;
            ResultSet branch = this.primary;
            if (branch != null) {
                if (!branch.equals(step.primary)) {
                    return false;
                }
            } else if (step.primary != null) {
                return false;
            }

            branch = this.fallback;
            if (branch != null) {
                if (!branch.equals(step.fallback)) {
                    return false;
                }
            } else if (step.fallback != null) {
                return false;
            }

            KeyHolder key = this.key;
            if (key != null) {
                return key.equals(step.key);
            } else {
                return step.key == null;
            }
        }
    }

    @Override
    public final int hashCode() {
        ResultSet branch = this.primary;
        int primaryHash;
        if (branch != null) {
            // Branches hash by the content of their items array rather than through
            // ResultSet.hashCode.
            primaryHash = Arrays.hashCode(branch.items);
        } else {
            primaryHash = 0;
        }

        branch = this.fallback;
        int fallbackHash;
        if (branch != null) {
            fallbackHash = Arrays.hashCode(branch.items);
        } else {
            fallbackHash = 0;
        }

        KeyHolder key = this.key;
        int keyHash;
        if (key != null) {
            keyHash = key.hashCode();
        } else {
            keyHash = 0;
        }

        // Combined as (primary*31 + fallback)*31 + key, e.g. hashes 1, 2, 3 give (31+2)*31+3 =
        // 1026.
        return ((primaryHash * 31 + fallbackHash) * 31) + keyHash;
    }

    @Override
    public final String toString() {
        // Renders primary, key and fallback in that order, separated by strings from
        // StringFog.decrypt.
        StringBuilder builder = new StringBuilder();
        builder.append(StringFog.decrypt("", ""));
        builder.append(this.primary);
        builder.append(StringFog.decrypt("", ""));
        builder.append(this.key);
        builder.append(StringFog.decrypt("", ""));
        builder.append(this.fallback);
        return builder.toString();
    }
}
