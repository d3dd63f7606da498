/*
 * SharedPreferences change listener with one of four roles, fixed by the constructor. Kind 0 marks
 * app settings as unsynced when a PrefsMonitor snapshot watches the changed key. Kind 1 notifies
 * the entries of its gx target that watch the key. Kind 2 re-reads one configured value into its
 * qe0 target. Kind 3 mirrors watched keys into a JSONObject. For kinds 0 to 2, argument holds the
 * preferences file name, which is matched against the file-to-keys maps the targets keep.
 */
package app.ads.internal;

import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.fx;
import com.google.android.gms.internal.ads.gx;
import com.google.android.gms.internal.ads.qe0;
import com.google.android.gms.internal.ads.yw;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class PrefChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    // 0: PrefsMonitor, 1: gx, 2: qe0, 3: collects watched keys into a JSONObject
    public final int kind;
    public final Object argument;
    public Object target;


    public PrefChangeListener(final PrefsMonitor prefsMonitor, final String s) {
        super();
        this.kind = 0;
        Objects.requireNonNull(prefsMonitor);
        this.target = prefsMonitor;
        this.argument = s;
    }
    public PrefChangeListener(final gx gx, final String s) {
        super();
        this.kind = 1;
        Objects.requireNonNull(gx);
        this.target = gx;
        this.argument = s;
    }

    public PrefChangeListener(final qe0 target, final String argument) {
        super();
        this.kind = 2;
        this.target = target;
        this.argument = argument;
    }

    public PrefChangeListener() {
        super();
        this.kind = 3;
        this.argument = new JSONObject();
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String element) {
        switch (this.kind) {
            default: {
                final JSONObject collected = (JSONObject)this.argument;
                // Only keys in the target list are mirrored; a null key or one outside the list is
                // ignored.
                if (element != null && ((List<String>) this.target).contains(element)) {
                    try {
                        final Object value = sharedPreferences.getAll().get(element);
                        // A missing value means the key was removed, so it is dropped from the
                        // JSON as well.
                        if (value == null) {
                            collected.remove(element);
                        }
                        else {
                            collected.put(element, value);
                        }
                    }
                    catch (JSONException exception) {
                        // JSONObject.put rejects non-finite numbers such as NaN. The error is
                        // reported and the JSON keeps its previous value for that key.
                        v4.AdsRuntime.instance.appState.reportException("InspectorSharedPreferenceCollector.onSharedPreferenceChanged", exception);
                    }
                }
                return;
            }
            case 2: {
                final qe0 target = (qe0) this.target;
                // The configured key is re-read on every change to the file, whichever key
                // actually changed.
                target.i.set(be.PreferenceReader.read(target.b, (String)this.argument));
                return;
            }
            case 1: {
                this.notifyDependents(sharedPreferences, element);
                return;
            }
            case 0: {
                // Locks the monitor itself, the same lock PrefsMonitor.addSnapshot takes, so no
                // snapshot can be added while this loop iterates.
                synchronized (this.target) {
                    final Iterator<PrefsSnapshot> iterator = ((PrefsMonitor) this.target).snapshots.iterator();
                    while (iterator.hasNext()) {
                        final PrefsSnapshot prefsSnapshot = iterator.next();
                        final String s = (String) this.argument;
                        final HashMap<String, Set<String>> snapshot2 = prefsSnapshot.snapshot;
                        // A snapshot matches when it maps this listener's file name to a key set
                        // containing the changed key; each match clears the synced flag.
                        if (!snapshot2.containsKey(s)) {
                            continue;
                        }
                        if (!snapshot2.get(s).contains(element)) {
                            continue;
                        }
                        v4.AdsRuntime.instance.appState.settings().setPreferencesSynced(false);
                    }
                }
                return;
            }
        }
    }

    private final void notifyDependents(final SharedPreferences sharedPreferences, final String s) {
        final gx target = (gx) this.target;
        // Iterates the target's entries while holding its lock, as the kind 0 path does with the
        // monitor.
        synchronized (target) {
            final Iterator iterator = target.b.iterator();
            while (iterator.hasNext()) {
                final fx entry = (fx) iterator.next();
                final String s2 = (String) this.argument;
                final gx owner = entry.a;
                final HashMap<String, Set<String>> keys = entry.b;
                owner.getClass();
                // Entries whose map does not list the changed key under this file are skipped.
                if (!keys.containsKey(s2)) {
                    continue;
                }
                if (!keys.get(s2).contains(s)) {
                    continue;
                }
                // Each matching entry notifies its listener with -1 and the current wall-clock
                // time in milliseconds.
                final b1.ClockedCallback callback = owner.d;
                ((w5.Clock)callback.clock).getClass();
                ((yw)callback.listener).a(-1, System.currentTimeMillis());
            }
        }
    }
}
