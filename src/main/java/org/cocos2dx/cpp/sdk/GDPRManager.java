/*
 * Decides from the device locale whether the user is in a GDPR country and drives a consent
 * delegate, reporting the outcome to native code. The private constructor computes the country
 * flag once. init hands the delegate the activity and this object as its listener, and startGDPR
 * and updateGDPR set mIsUpdate before starting their flows. Completion and failure both end in the
 * native onCompleted.
 */
package org.cocos2dx.cpp.sdk;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import x1.GdprDelegate;
import x1.GDPRListener;

public class GDPRManager implements GDPRListener {

    private static GDPRManager instance = null;
    private final GdprDelegate mGDPRDelegate = new GdprDelegate();

    private boolean mIsUpdate = false;
    private boolean mIsGDPRCountry = false;
    private String mCountryCode = "";

    private GDPRManager() {
        // This list lacks CH, NO and IS, which AdjustManager's DMA list includes.
        Set<String> stringCollection = new HashSet<String>() {{
            add("AT"); add("BE"); add("BG"); add("HR"); add("CY");
            add("CZ"); add("DK"); add("EE"); add("FI"); add("FR");
            add("DE"); add("GR"); add("HU"); add("IE"); add("IT");
            add("LV"); add("LT"); add("LU"); add("MT"); add("NL");
            add("PL"); add("PT"); add("RO"); add("SK"); add("SI");
            add("ES"); add("SE"); add("GB");
        }};

        mCountryCode = Locale.getDefault().getCountry().toUpperCase();
        mIsGDPRCountry = stringCollection.contains(mCountryCode);

        Log.i("GdprManager", "CountryCode:" + mCountryCode + " " + mIsGDPRCountry);
    }

    public static GDPRManager getInstance() {
        if (instance == null) {
            instance = new GDPRManager();
        }

        return instance;
    }

    public void init(Activity activity) {
        mGDPRDelegate.init(activity, this);
    }

    public void startGDPR() {
        mIsUpdate = false;
        mGDPRDelegate.startGDPR();
    }

    public void updateGDPR() {
        mIsUpdate = true;
        mGDPRDelegate.updateGDPR();
    }

    @Override
    public void onGDPRCompleted(boolean approved) {
        onCompleted(approved);
    }

    @Override
    public void onGDPRFailure() {
        // A failed consent flow is reported to native code as approved (true).
        onCompleted(true);
    }

    public int getAdLevel() {
        return mGDPRDelegate.getAdLevel();
    }

    public boolean isGDPRCountry() {
        return mIsGDPRCountry;
    }

    /**
     * Receives the approval result, or true on failure, despite the parameter name.
     */
    public static native void onCompleted(boolean isDefault);
}
