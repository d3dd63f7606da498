package com.bravebex.gamesdk.core.attribution;

import android.app.Activity;
import android.app.Application;

import java.util.HashMap;

/**
 * The attribution module AttrSdk hands its calls to: in-app purchase revenue, ad revenue and
 * events, after an initialize with the attribution app id and secret.
 */
public interface IAttrManager {

    void initialize(Application application, String appsFlyerId, String afSecret, boolean isWorldWide);

    void initialize(Activity activity, String appsFlyerId, String afSecret, boolean isWorldWide);

    void trackPurchaseRevenue(double priceValue, String priceCurrency);

    void trackPurchaseRevenue(double priceValue, String priceCurrency, Object productDetails);

    void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency);

    void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency, String extendedPropertiesJSON);

    void trackEvent(String eventName);

    void trackEvent(String eventName, HashMap<String, Object> eventAttributes);
}
