package app.session;

import app.resumeimpl.ResumeStep;
import app.sync.AsyncLock;

public final class FetchContinuation extends ResumeStep {
    public Object result;
    public int label;
    public final SettingsFetcher fetcher;
    public AsyncLock lock;
    public Object spilled;

    public FetchContinuation(SettingsFetcher fetcher, ResumeStep completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in the sign bit leaves the low bits of label unchanged; fetch then runs with this
        // same object.
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetch(this);
    }
}
