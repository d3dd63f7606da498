// Stand-in for Google Play services' com.google.android.gms.tasks.Task (not served by a public
// registry): the result of an asynchronous call. Listeners run on the main thread once the task
// completes, as in Play services.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<OnCompleteListener<TResult>> mListeners = new ArrayList<>();
    private boolean mComplete = false;
    private TResult mResult = null;
    private Exception mException = null;

    Task() {
    }

    synchronized boolean complete(TResult result, Exception exception) {
        if (mComplete) {
            return false;
        }
        mComplete = true;
        mResult = result;
        mException = exception;
        for (OnCompleteListener<TResult> listener : mListeners) {
            post(listener);
        }
        mListeners.clear();
        return true;
    }

    private void post(final OnCompleteListener<TResult> listener) {
        mMainHandler.post(() -> listener.onComplete(this));
    }

    public synchronized boolean isSuccessful() {
        return mComplete && mException == null;
    }

    public synchronized TResult getResult() {
        if (!mComplete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (mException != null) {
            throw new RuntimeExecutionException(mException);
        }
        return mResult;
    }

    public synchronized Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        if (mComplete) {
            post(listener);
        } else {
            mListeners.add(listener);
        }
        return this;
    }

    /**
     * The activity is ignored here: the listener is not removed at the activity's onStop, as it is
     * in Play services.
     */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }
}
