// Stand-in for the Adjust SDK's com.adjust.sdk.AdjustConfig: the settings Adjust.onCreate takes.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public final Context context;
    public final String appToken;
    public final String environment;
    public LogLevel logLevel = LogLevel.INFO;
    public double delayStart = 0;
    public boolean eventBufferingEnabled = false;
    public boolean sendInBackground = false;

    /**
     * allowSuppressLogLevel is ignored in this stub, whereas in the Adjust SDK it decides whether
     * SUPPRESS can be set as the log level.
     */
    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setDelayStart(double delayStart) {
        this.delayStart = delayStart;
    }

    public void setEventBufferingEnabled(Boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }
}
