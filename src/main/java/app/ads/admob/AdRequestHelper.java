/*
 * Builds a Google Mobile Ads request from mediation parameters and keeps one lazily created shared
 * helper guarded by a lock. The builder takes the child-directed, under-age-of-consent and maximum
 * content rating flags. It then wraps a request builder carrying the content URL in an
 * AdRequestResult.
 */
package app.ads.admob;

import app.ads.internal.AdRequestBuilder;

import com.google.android.gms.ads.AdRequest$Builder;

import mediation.AdRequestParams;

import adconfig.RequestConfigBuilder;

import ads.AdRequestResult;

public final class AdRequestHelper {

    public static final Object lock = new Object();
    public static AdRequestHelper instance;

    /**
     * The null check runs inside the lock, so concurrent first calls create only one instance.
     */
    public static AdRequestHelper getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new AdRequestHelper();
            }
        }
        return instance;
    }

    public static AdRequestResult buildRequest(final AdRequestParams params) {
        // The configuration is filled in but not passed on to the request
        final RequestConfigBuilder builder = new RequestConfigBuilder();
        builder.checkTagForChildDirectedTreatment(params.childDirected);
        builder.checkTagForUnderAgeOfConsent(params.underAgeOfConsent);
        builder.checkMaxAdContentRating(params.maxContentRating);
        final AdRequestBuilder builder1 = new AdRequest$Builder(5);
        // The content URL is the only parameter copied onto the request builder that the returned
        // result wraps.
        builder1.setContentUrl(params.contentUrl);
        return new AdRequestResult(builder1);
    }
}
