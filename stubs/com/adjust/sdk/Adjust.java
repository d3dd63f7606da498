// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust (attribution, an ad service that is not
// rebuilt). It reaches no server: it keeps the configuration, the session state and what the app
// tracks, in order, where the launch and the tests read them. Events tracked before onCreate are
// dropped, as Adjust drops them; third-party sharing set before onCreate is kept.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    private static AdjustConfig sConfig = null;
    private static boolean sResumed = false;
    private static final List<AdjustEvent> sEvents = new ArrayList<>();
    private static final List<AdjustAdRevenue> sAdRevenues = new ArrayList<>();
    private static final List<AdjustThirdPartySharing> sThirdPartySharings = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig config) {
        sConfig = config;
    }

    public static synchronized void onResume() {
        sResumed = true;
    }

    public static synchronized void onPause() {
        sResumed = false;
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        if (sConfig != null) {
            sEvents.add(event);
        }
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (sConfig != null) {
            sAdRevenues.add(adRevenue);
        }
    }

    public static synchronized void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        sThirdPartySharings.add(thirdPartySharing);
    }

    public static synchronized AdjustConfig getConfig() {
        return sConfig;
    }

    public static synchronized boolean isResumed() {
        return sResumed;
    }

    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(sEvents);
    }

    public static synchronized List<AdjustAdRevenue> getTrackedAdRevenues() {
        return new ArrayList<>(sAdRevenues);
    }

    public static synchronized List<AdjustThirdPartySharing> getThirdPartySharings() {
        return new ArrayList<>(sThirdPartySharings);
    }
}
