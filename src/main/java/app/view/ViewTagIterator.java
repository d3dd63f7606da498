/*
 * Abstract base whose int and Object fields serve separate uses. As an iterator over a BuilderMap,
 * position, lastReturned and expectedModCount track the cursor, the last entry and the map's
 * modCount. As a view-tag accessor, lastReturned is the minimum SDK level, position the tag key
 * and map the value Class. Subclasses supply the view read, write and compare steps. The
 * no-argument constructor creates SharedObject.instance with argument 1 if it is still null; the
 * int constructor skips this.
 */
package app.view;

import android.os.Build;
import android.view.View;

import collections.BuilderMap;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import shared.SharedObject;

import viewsupport.AccessibilityDelegateHelper;
import viewsupport.DelegateAdapter;
import viewsupport.ViewHelper;

public abstract class ViewTagIterator {

    public int position;

    public int lastReturned;

    public int expectedModCount;

    public Object map;

    public ViewTagIterator() {
        if (SharedObject.instance == null) {
            SharedObject.instance = new SharedObject(1);
        }
    }

    public int readShort(int offset) {
        // Offsets at or past expectedModCount read as 0 without touching the buffer; in range, the
        // short at lastReturned plus offset is read. With lastReturned 8 and expectedModCount 6,
        // offset 4 reads bytes 12 and 13, and offset 6 returns 0.
        if (offset < expectedModCount) {
            return ((ByteBuffer) map).getShort(lastReturned + offset);
        }
        return 0;
    }

    public void checkForComodification() {
        BuilderMap m = (BuilderMap) map;
        if (m.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void advanceToNext() {
        // Skips over slots that hold no entry.
        for (; position < ((BuilderMap) map).length; position++) {
            int[] k = ((BuilderMap) map).presenceArray;
            // A negative presence value marks an empty slot. position stops at the first
            // non-negative one, or ends at length, which hasNext reads as exhausted.
            if (k[position] >= 0) {
                return;
            }
        }
    }

    public void setDelegateTag(View view, Object object) {
        // At or above the SDK level in lastReturned the subclass stores the value directly; older
        // levels fall back to a view tag keyed by position.
        if (Build.VERSION.SDK_INT >= lastReturned) {
            setValueOnView(view, object);
            return;
        }
        Object current;
        if (Build.VERSION.SDK_INT >= lastReturned) {
            current = getValueFromView(view);
        } else {
            current = view.getTag(position);
            // A tag of the wrong type is treated as absent, so any new non-null value counts as a
            // change.
            if (!((Class) map).isInstance(current)) {
                current = null;
            }
        }
        // Only on a change does it make sure the view has an accessibility delegate, reusing a
        // DelegateAdapter's compat delegate or wrapping a plain one, before storing the tag and
        // passing expectedModCount to the notification.
        if (valuesDiffer(current, object)) {
            View.AccessibilityDelegate delegate = ViewHelper.getAccessibilityDelegate(view);
            AccessibilityDelegateHelper helper;
            if (delegate == null) {
                helper = null;
            } else if (delegate instanceof DelegateAdapter) {
                helper = ((DelegateAdapter) delegate).compatDelegate;
            } else {
                helper = new AccessibilityDelegateHelper(delegate);
            }
            ViewHelper.setAccessibilityDelegate(view, helper == null ? new AccessibilityDelegateHelper() : helper);
            view.setTag(position, object);
            ViewHelper.notifyAccessibilityStateChanged(expectedModCount, view);
        }
    }

    public boolean hasNext() {
        return position < ((BuilderMap) map).length;
    }

    /**
     * Needs a preceding next, which leaves lastReturned other than -1, and no outside change to
     * the map. Resetting lastReturned to -1 makes a second remove throw, and syncing
     * expectedModCount keeps this iterator's own removal from tripping the modification check.
     */
    public void remove() {
        BuilderMap m = (BuilderMap) map;
        checkForComodification();
        if (lastReturned == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        m.checkIsMutable();
        m.removeEntryAt(lastReturned);
        lastReturned = -1;
        expectedModCount = m.modCount;
    }

    public abstract void setValueOnView(View view, Object value);

    public abstract Object getValueFromView(View view);

    public abstract boolean valuesDiffer(Object current, Object value);

    public ViewTagIterator(int i) {
    }
}
