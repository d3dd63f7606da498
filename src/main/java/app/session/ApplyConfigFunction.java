/*
 * Suspendable step that writes one preference and then hands the updated preferences to the
 * settings store. invoke builds a fresh copy bound to the prefs object and completion, then runs
 * its body at once. A non-null value is set under the key, and a null value removes the key
 * instead.
 */
package app.session;

import app.core.VoidResult;
import app.functions.TwoArgFunction;
import app.prefs.MutablePrefs;
import app.prefs.PrefKey;
import app.resume.ResumeTarget;
import app.resumeimpl.ResumeLambda;
import app.util.Results;

public final class ApplyConfigFunction extends ResumeLambda implements TwoArgFunction {
    public final SettingsStore store;
    /**
     * Filled in by create with the preferences being edited; the constructor leaves it null.
     */
    public Object prefs;
    public final PrefKey key;
    public final Object value;

    public ApplyConfigFunction(Object value, PrefKey key, SettingsStore store, ResumeTarget completion) {
        super(2, completion);
        this.value = value;
        this.key = key;
        this.store = store;
    }

    @Override
    public final ResumeTarget create(Object obj, ResumeTarget completion) {
        ApplyConfigFunction applyConfigFunction = new ApplyConfigFunction(this.value, this.key, this.store, completion);
        applyConfigFunction.prefs = obj;
        return applyConfigFunction;
    }

    @Override // app.functions.TwoArgFunction
    public final Object invoke(Object obj, Object completion) {
        return ((ApplyConfigFunction) create((MutablePrefs) obj, (ResumeTarget) completion)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Results.checkResult(obj);
        MutablePrefs mutablePrefs = (MutablePrefs) this.prefs;
        Object value = this.value;
        PrefKey key = this.key;
        if (value != null) {
            mutablePrefs.set(key, value);
        } else {
            mutablePrefs.remove(key);
        }
        // Runs after the set or remove, so the store receives the key's new state.
        SettingsStore.applyChanges(this.store, mutablePrefs);
        return VoidResult.INSTANCE;
    }
}
