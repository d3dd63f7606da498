/*
 * Forwards integer ad events to a mediation listener by mapping each event through
 * Ordinals.ordinalOf and calling the matching method on the listener cast to tq0. Ordinals 0 to 4
 * are handled. The clicked (2) and left-application (4) branches call through to the listener's b
 * field cast to es, after a main-thread check and a debug log. Other ordinals do nothing, and a
 * null listener drops every event.
 */
package app.ads;

import android.os.RemoteException;

import checks.PlacementType;

import com.google.ads.mediation.unity.UnityAdapter;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.tq0;

import enums.Ordinals;

import logging.AdErrorLogger;

import mediation.MediationEventListener;

/**
 * A dispatcher to forward the ad event from Unity to AdMob.
 */
public final class AdEventDispatcher {

    /**
     * A callback interface to pass the ad events to AdMob.
     */
    public final MediationEventListener listener;

    /**
     * Create a new instance of the {@code AdEventDispatcher}.
     */
    public AdEventDispatcher(MediationEventListener listener, UnityAdapter adapter) {
        this.listener = listener;
    }

    /**
     * Forward the {@code adEvent} to the AdMob listener.
     */
    public final void onAdEvent(int adEvent) {
        // Read once into a local so the null check and every cast below act on the same reference.
        MediationEventListener listener = this.listener;
        if (listener != null) {
            // Raw event codes are mapped to a position first, so any code whose ordinal is outside
            // 0 to 4 falls through every branch with no call.
            int eventIndex = Ordinals.ordinalOf(adEvent);
            if (eventIndex == 0) {
                ((tq0) listener).i();
            } else if (eventIndex == 1) {
                ((tq0) listener).k();
            } else if (eventIndex == 2) {
                tq0 callback = (tq0) listener;
                PlacementType.checkMainThread("#008 Must be called on the main UI thread.");
                AdErrorLogger.logDebug("Adapter called onAdClicked.");
                // A RemoteException from the remote callback is logged as a warning and swallowed,
                // so a failed click report never escapes onAdEvent.
                try {
                    ((es) callback.b).a();
                } catch (RemoteException e) {
                    AdErrorLogger.logWarning("#007 Could not call remote method.", e);
                }
            } else if (eventIndex == 3) {
                ((tq0) listener).a();
            } else if (eventIndex == 4) {
                // Same pattern as the click branch, used for the left-application event.
                tq0 callback = (tq0) listener;
                PlacementType.checkMainThread("#008 Must be called on the main UI thread.");
                AdErrorLogger.logDebug("Adapter called onAdLeftApplication.");
                try {
                    ((es) callback.b).A1();
                } catch (RemoteException e) {
                    AdErrorLogger.logWarning("#007 Could not call remote method.", e);
                }
            }
        }
    }
}
