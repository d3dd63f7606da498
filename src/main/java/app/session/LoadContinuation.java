/*
 * Holds the suspended state of the loader's load: on resume it stores the result, sets the top bit
 * of label and calls load again with itself.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsLoader loader;
    public SettingsLoader loaderRef;

    public LoadContinuation(SettingsLoader loader, ContinuationImpl completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
