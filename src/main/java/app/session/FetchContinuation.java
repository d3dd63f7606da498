/*
 * Holds the suspended state of the fetcher's fetch: resuming records the result, sets the top bit
 * of label and calls fetch again with this continuation.
 */
package app.session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SettingsFetcher fetcher;
    /**
     * Left for fetch to fill; this class never sets either field.
     */
    public Mutex lock;
    public Object spilled;

    public FetchContinuation(SettingsFetcher fetcher, ContinuationImpl completion) {
        super(completion);
        this.fetcher = fetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fetcher.fetch(this);
    }
}
