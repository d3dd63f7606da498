// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (AdMob, an ad service, is not rebuilt).
// No ad server is reached. A request for a unit id is answered on the main looper: it fills,
// unless the unit id is empty (invalid request) or a test marked it as failing with
// AdRequest.setFailing(unitId, true) (no fill). Every impression of a filled ad pays the value a
// test set with AdRequest.setValueMicros (1000 micros, USD, until set). The stand-in's ad types
// (AdView, AdLoader, InterstitialAd, RewardedAd) answer their loads through serve().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NO_FILL = 3;
    static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static final Set<String> sFailingUnits = ConcurrentHashMap.newKeySet();
    private static volatile long sValueMicros = 1000;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Test control: requests for unitId fail with no fill while failing is true. */
    public static void setFailing(String unitId, boolean failing) {
        if (failing) {
            sFailingUnits.add(unitId);
        } else {
            sFailingUnits.remove(unitId);
        }
    }

    /** Test control: what each impression pays, in micros of USD. */
    public static void setValueMicros(long valueMicros) {
        sValueMicros = valueMicros;
    }

    /** What one impression pays now. */
    public static AdValue paidValue() {
        return new AdValue("USD", sValueMicros);
    }

    /** Answers this request for unitId on the main looper: onFill runs, or onFail gets the error. */
    public void serve(String unitId, Runnable onFill, Consumer<LoadAdError> onFail) {
        final LoadAdError error;
        if (unitId == null || unitId.isEmpty()) {
            error = new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: no ad unit id.", ERROR_DOMAIN);
        } else if (sFailingUnits.contains(unitId)) {
            error = new LoadAdError(ERROR_CODE_NO_FILL, "No fill for " + unitId + ".", ERROR_DOMAIN);
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                onFill.run();
            } else {
                onFail.accept(error);
            }
        });
    }
}
