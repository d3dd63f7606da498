// Stand-in for the gamesdk maker's attribution module (com.bravebex.gamesdk.attribution, a
// separate module that AttrManagerFactory loads by name; it hands the calls on to an attribution
// SDK, an ad service that is not rebuilt). It reaches no server: it keeps the app id it was
// started with and, in order, what the app tracks after that, where the launch and the tests read
// them. Calls made before initialize are dropped.
package com.bravebex.gamesdk.attribution;

import android.app.Activity;
import android.app.Application;

import com.bravebex.gamesdk.core.attribution.IAttrManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AttrManager implements IAttrManager {

    /** One tracked call: its kind ("purchase", "ad_revenue", "event") and its arguments. */
    public static final class Tracked {
        public final String kind;
        public final List<Object> values;

        Tracked(String kind, Object[] values) {
            this.kind = kind;
            this.values = Arrays.asList(values);
        }

        @Override
        public String toString() {
            return kind + values;
        }
    }

    private static final AttrManager instance = new AttrManager();

    private String appId = null;
    private final List<Tracked> tracked = new ArrayList<>();

    public static AttrManager getInstance() {
        return instance;
    }

    @Override
    public synchronized void initialize(Application application, String appsFlyerId, String afSecret, boolean isWorldWide) {
        appId = appsFlyerId;
    }

    @Override
    public synchronized void initialize(Activity activity, String appsFlyerId, String afSecret, boolean isWorldWide) {
        appId = appsFlyerId;
    }

    @Override
    public void trackPurchaseRevenue(double priceValue, String priceCurrency) {
        track("purchase", priceValue, priceCurrency);
    }

    @Override
    public void trackPurchaseRevenue(double priceValue, String priceCurrency, Object productDetails) {
        track("purchase", priceValue, priceCurrency, productDetails);
    }

    @Override
    public void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency) {
        track("ad_revenue", mediaSource, afAdFormatKey, adUnit, placement, revenue, currency);
    }

    @Override
    public void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency, String extendedPropertiesJSON) {
        track("ad_revenue", mediaSource, afAdFormatKey, adUnit, placement, revenue, currency, extendedPropertiesJSON);
    }

    @Override
    public void trackEvent(String eventName) {
        track("event", eventName);
    }

    @Override
    public void trackEvent(String eventName, HashMap<String, Object> eventAttributes) {
        track("event", eventName, eventAttributes);
    }

    private synchronized void track(String kind, Object... values) {
        if (appId != null) {
            tracked.add(new Tracked(kind, values));
        }
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized List<Tracked> getTracked() {
        return new ArrayList<>(tracked);
    }
}
