package app.session;

import app.resumeimpl.ResumeStep;

public final class LoadContinuation extends ResumeStep {
    public Object result;
    public int label;
    public final SettingsLoader loader;
    public SettingsLoader loaderRef;

    public LoadContinuation(SettingsLoader loader, ResumeStep completion) {
        super(completion);
        this.loader = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added on top of the existing label bits, and then load runs with this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.loader.load(this);
    }
}
