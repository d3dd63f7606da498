/*
 * Clears the helper's primary field on the background thread, then finishes through the base class
 * with a null result.
 */
package app.report;

import app.support.TaggedHelper;

public final class CacheClearTask extends BaseFetchTask {
    public CacheClearTask(TaggedHelper taggedHelper) {
        super(taggedHelper);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        this.loader.primary = null;
        return null;
    }
}
