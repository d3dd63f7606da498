package com.bravebex.gamesdk.core.thinkingdata;

import android.app.Activity;
import android.os.Bundle;

/**
 * The ThinkingData analytics module ThinkingDataSdk hands its calls to: properties sent with every
 * event (public) or kept on the user, the account the events belong to, and events with a Bundle,
 * a JSON string or no parameters.
 */
public interface IThinkingDataManager {

    void initialize(Activity activity, String appId, String serverUrl, boolean enableLog);

    void setPublicProperty(String propertyName, String propertyValue);

    void setUserProperty(String propertyName, String propertyValue);

    void unboundAccountId();

    void boundAccountId(String accountId);

    void logEventWithBundle(String eventName, Bundle bundle);

    void logEventWithString(String eventName, String params);

    void logEvent(String eventName);

    String getDistinctId();
}
