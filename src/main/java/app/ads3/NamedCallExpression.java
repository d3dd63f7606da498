/*
 * Expression node for a named call: it evaluates its argument steps left to right, then resolves
 * the name and runs it. Resolution goes through a special logging name, then a Dispatcher bound in
 * the context, then one from the handler's adConfig, and finally the handler environment's invoke.
 * Equality and hashing use the name and the argument steps.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

public class NamedCallExpression extends AdValueStep {
    public final AdValueStep[] args;
    public final String name;
    public static final String SPECIAL_NAME = StringFog.decrypt("", "");

    public String formatCall(Object[] objArr) {
        return LogUtil.joinArgs(new StringBuilder().append(this.name).append(StringFog.decrypt("", "")).append(AdValueStep.formatArgs(objArr)), "", "");
    }

    public NamedCallExpression(String str, ArrayList<AdValueStep> arrayList) {
        this.name = StringInterner.intern(str);
        this.args = new AdValueStep[arrayList.size()];
        // toArray fills the array sized above, so later changes to the passed list don't affect
        // args.
        arrayList.toArray(this.args);
    }

    @Override // app.ads3.AdValueStep
    public AdResult compute(AdContext context, EventHandler handler) {
        ArrayList arrayList = new ArrayList();
        for (AdValueStep adValueStep : this.args) {
            arrayList.add(adValueStep.evaluate(context, handler).value);
        }
        // The special name only logs the handler's package key with the first argument and returns
        // a null result; it needs at least one argument.
        if (this.name.equals(SPECIAL_NAME)) {
            ErrorLogger.log(StringFog.decrypt("", ""), new StringBuilder().append(handler.getPackageKey()).append(StringFog.decrypt("", "")).append(arrayList.get(0)).toString(), null, null);
            return new AdResult(null);
        }
        Dispatcher dispatcher = null;
        try {
            // A value bound to this name that is not a Dispatcher throws ClassCastException, which
            // is caught like a failed lookup.
            dispatcher = (Dispatcher) context.lookup(this.name);
        } catch (Exception e) {
            // not resolvable in this context; fall back to the handler's dispatchers
        }
        if (dispatcher != null) {
            AdResult dispatch = dispatcher.dispatch(context, context.environment, handler, arrayList);
            // Only the dispatcher's value is kept in a fresh AdResult; a null result becomes a
            // null value.
            return dispatch != null ? new AdResult(dispatch.value) : new AdResult(null);
        }
        Dispatcher handlerDispatcher = handler.adConfig.findDispatcher(this.name);
        if (handlerDispatcher != null) {
            AdResult handlerResult = handlerDispatcher.dispatch(context, context.environment, handler, arrayList);
            if (handlerResult == null) {
                handlerResult = new AdResult(null);
            }
            // Results from the handler's dispatchers are marked not cacheable, unlike those
            // rebuilt from a context dispatcher above.
            handlerResult.cacheable = false;
            return handlerResult;
        }
        // Last resort: the environment invokes the name with the evaluated arguments, the
        // handler's adListener and the context.
        return new AdResult(handler.environment.invoke(handler, this.name, arrayList, handler.adListener, context));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The cast below relies on super.equals returning false for anything that isn't a
        // NamedCallExpression.
        if (!super.equals(obj)) {
            return false;
        }
        NamedCallExpression other = (NamedCallExpression) obj;
        if (!this.name.equals(other.name)) {
            return false;
        }
        return Arrays.equals(this.args, other.args);
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (this.name != null) {
            hashCode = this.name.hashCode();
        } else {
            hashCode = 0;
        }
        // Combines as 31 times the name hash plus the element-wise hash of args, matching equals,
        // which also compares args element by element.
        return Arrays.hashCode(this.args) + (hashCode * 31);
    }

    @Override
    public String toString() {
        // Formats the argument steps themselves, not evaluated values.
        return formatCall(this.args);
    }
}
