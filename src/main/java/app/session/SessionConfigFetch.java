/*
 * One lambda class with two bodies picked by mode. Mode 0 takes a string and logs it as a
 * remote-config fetch error; any other mode takes a store state and returns true unless it is a
 * TerminalState. invoke creates a copy bound to the argument and completion, then runs the body at
 * once.
 */
package app.session;

import android.util.Log;

import app.core.VoidResult;
import app.functions.TwoArgFunction;
import app.resume.ResumeTarget;
import app.resumeimpl.ResumeLambda;
import app.store.StoreState;
import app.store.TerminalState;
import app.util.Results;

public final class SessionConfigFetch extends ResumeLambda implements TwoArgFunction {
    public Object argument;
    public final int mode;

    /**
     * create always passes arity 2, whatever the arity of the instance it is called on.
     */
    public SessionConfigFetch(int arity, ResumeTarget completion, int mode) {
        super(arity, completion);
        this.mode = mode;
    }

    @Override
    public final ResumeTarget create(Object obj, ResumeTarget completion) {
        switch (this.mode) {
            case 0:
                SessionConfigFetch sessionConfigFetch = new SessionConfigFetch(2, completion, 0);
                sessionConfigFetch.argument = obj;
                return sessionConfigFetch;
            // Every non-zero mode becomes 1 in the copy, so the copy reaches the same default
            // branch.
            default:
                SessionConfigFetch sessionConfigFetch2 = new SessionConfigFetch(2, completion, 1);
                sessionConfigFetch2.argument = obj;
                return sessionConfigFetch2;
        }
    }

    @Override // app.functions.TwoArgFunction
    public final Object invoke(Object obj, Object completion) {
        switch (this.mode) {
            case 0:
                return ((SessionConfigFetch) create((String) obj, (ResumeTarget) completion)).invokeSuspend(VoidResult.INSTANCE);
            default:
                return ((SessionConfigFetch) create((StoreState) obj, (ResumeTarget) completion)).invokeSuspend(VoidResult.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int mode = this.mode;
        Object argument = this.argument;
        switch (mode) {
            case 0:
                Results.checkResult(obj);
                Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String) argument);
                return VoidResult.INSTANCE;
            default:
                Results.checkResult(obj);
                // For example, a TerminalState gives false, while any other state, or null, gives
                // true.
                return Boolean.valueOf(!(((StoreState) argument) instanceof TerminalState));
        }
    }
}
