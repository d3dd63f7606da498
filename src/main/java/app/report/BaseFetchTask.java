/*
 * Base for background tasks that share a helper and, when they finish, clear the callback's
 * active-task slot and ask it to run the next task.
 */
package app.report;

import android.os.AsyncTask;

import app.support.TaggedHelper;

import app.ads3.LoadCallback;

public abstract class BaseFetchTask extends AsyncTask {
    public LoadCallback callback;
    public final TaggedHelper loader;

    public BaseFetchTask(TaggedHelper taggedHelper) {
        this.loader = taggedHelper;
    }

    /**
     * The result string is not used here; with no callback set, finishing does nothing.
     */
    public void finish(String str) {
        LoadCallback loadCallback = this.callback;
        if (loadCallback != null) {
            loadCallback.activeTask = null;
            loadCallback.runNext();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        String str = (String) obj;
        finish(str);
    }
}
