/*
 * Method-call expression node that evaluates its argument steps and then dispatches on the target.
 * A KeyHolder with a particular key calls a function from the FunctionTable in the handler's
 * config parent, and a BridgeInvoker handles the call itself. A plain object is invoked
 * reflectively, with a fallback to the handler's environment. Another AdQualityEventHandler runs
 * its own configured function under a lock on that handler. When paramNodes are present they
 * evaluate to Class objects that choose the overload; otherwise the method is matched from the
 * argument values.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import app.functions.FunctionTable;

public final class MethodCall extends NamedCallExpression {
    public final AdValueStep target;
    /**
     * Null when the constructor received no type list. That null switches evaluate from type-based
     * to argument-based method lookup.
     */
    public AdValueStep[] paramNodes;

    public MethodCall(AdValueStep adValueStep, String str, ArrayList arrayList, ArrayList arrayList2) {
        super(str, arrayList2);
        this.target = adValueStep;
        if (arrayList != null) {
            this.paramNodes = new AdValueStep[arrayList.size()];
            arrayList.toArray(this.paramNodes);
        }
    }

    @Override
    public String toString() {
        return formatCall(this.args);
    }

    @Override
    public AdResult evaluate(AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
        Method method;
        AdResult adResultA;
        ArrayList arrayList = new ArrayList();
        // Arguments are evaluated once, left to right, before the target is examined. The same
        // list is reused by every dispatch path.
        for (AdValueStep adValueStep2 : this.args) {
            arrayList.add(adValueStep2.execute(adContext, adQualityEventHandler).value);
        }
        // This check reads only the KeyHolder's key, so the target step is never executed on this
        // path.
        if ((this.target instanceof KeyHolder) && ((KeyHolder) this.target).key.equals(StringFog.decrypt("", ""))) {
            Predicate function = ((FunctionTable) adQualityEventHandler.adConfig.parent).findFunction(this.name);
            AdResult adResultB = function.invoke(adContext, adContext.variables, adQualityEventHandler, arrayList);
            // The assignable flag is cleared on both configured-function paths, but not on the
            // bridge or reflective results.
            adResultB.assignable = false;
            return adResultB;
        }
        Object obj = this.target.execute(adContext, adQualityEventHandler).value;
        if (obj instanceof BridgeInvoker) {
            return new AdResult(((BridgeInvoker) obj).invoke2(adQualityEventHandler, this.name, arrayList, adQualityEventHandler.adListener, adContext));
        }
        if (!(obj instanceof AdQualityEventHandler)) {
            try {
                if (this.paramNodes != null) {
                    // Each paramNode must evaluate to a Class, because evaluateParamClasses casts
                    // the value and throws ClassCastException otherwise.
                    method = LogTags.findMethodByTypes(obj, this.name, evaluateParamClasses(this.paramNodes, adContext, adQualityEventHandler));
                } else {
                    method = LogTags.findMethodByArgs(this.name, obj, arrayList);
                }
                if (method != null) {
                    return new AdResult(method.invoke(obj, arrayList.toArray()));
                }
                // No reflective match: let the environment resolve it with the target as first argument.
                arrayList.add(0, obj);
                // Exceptions thrown by the environment call are not wrapped here; only reflective
                // access and invocation failures are.
                return new AdResult(adQualityEventHandler.environment.invoke(adQualityEventHandler, this.name, arrayList, adQualityEventHandler.adListener, adContext));
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Reflective failures, including exceptions thrown inside the invoked method, are
                // rethrown as AdException with this call's text.
                throw new AdException(adQualityEventHandler, adContext, StringFog.decrypt("", "") + this, e);
            }
        }
        AdQualityEventHandler adQualityEventHandler2 = (AdQualityEventHandler) obj;
        // Calls that reach the same target handler through this path run one at a time.
        synchronized (adQualityEventHandler2) {
            // A null name or an unknown function name ends in a QueryRequest thrown with code 1.
            Predicate function = this.name == null ? null : adQualityEventHandler2.adConfig.findFunction(this.name);
            if (function != null) {
                // The function runs with the target handler's eventStore variables and the target
                // as handler. The KeyHolder path instead uses the caller's context variables.
                adResultA = function.invoke(adContext, adQualityEventHandler2.eventStore.variables, adQualityEventHandler2, arrayList);
                adResultA.assignable = false;
            } else {
                throw new QueryRequest(adQualityEventHandler, adContext, this.name, StringFog.decrypt("", "") + this.name, 1);
            }
        }
        return adResultA;
    }

    public static ArrayList evaluateParamClasses(AdValueStep[] paramNodes, AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
        ArrayList arrayList = new ArrayList();
        for (AdValueStep adValueStep : paramNodes) {
            arrayList.add((Class) adValueStep.execute(adContext, adQualityEventHandler).value);
        }
        return arrayList;
    }

    @Override
    public String formatCall(Object[] objArr) {
        // Text form: the target, a separator, the name, then the paramNodes list only when
        // present, then the supplied argument list.
        StringBuilder builder = new StringBuilder().append(this.target).append(StringFog.decrypt("", "")).append(this.name);
        return AdUtils.appendAndBuild(builder.append(this.paramNodes != null
                ? AdUtils.appendAndBuild(new StringBuilder().append(StringFog.decrypt("", "")).append(AdValueStep.join(this.paramNodes)), "", "")
                : "").append(StringFog.decrypt("", "")).append(AdValueStep.join(objArr)), "", "");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals must reject objects of other types, because the cast below assumes a
        // MethodCall.
        if (!super.equals(obj)) {
            return false;
        }
        MethodCall methodCall = (MethodCall) obj;
        if (this.target != null) {
            if (!this.target.equals(methodCall.target)) {
                return false;
            }
        } else if (methodCall.target != null) {
            return false;
        }
        return Arrays.equals(this.paramNodes, methodCall.paramNodes);
    }

    @Override
    public int hashCode() {
        // Mixes the base hash, the target and paramNodes with the factor 31, so calls that equals
        // treats as equal hash alike.
        return Arrays.hashCode(this.paramNodes) + (((super.hashCode() * 31) + (this.target != null ? this.target.hashCode() : 0)) * 31);
    }
}
