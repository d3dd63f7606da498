/*
 * Continuation state for the store's writeValue: resuming saves the result, sets the top bit of
 * label, and re-enters writeValue with two null arguments and this object.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ExecuteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsStore store;

    public ExecuteContinuation(SettingsStore store, ContinuationImpl completion) {
        super(completion);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.writeValue(null, null, this);
    }
}
