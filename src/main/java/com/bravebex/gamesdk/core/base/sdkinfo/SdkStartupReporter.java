/*
 * Runs the app info report at most once per process. It claims a process-wide flag and checks the
 * activity, its application context and the loaded SDK config. It then builds the request with
 * SdkAppInfoCollector and hands it to SdkAppInfoReporter. The flag is set before any check, so an
 * attempt that stops early or fails still uses up the single report, and later calls only log a
 * skip.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.common.GameLog;
import com.bravebex.gamesdk.core.common.SdkConfig;
import com.bravebex.gamesdk.core.common.SdkConfigLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkStartupReporter {

    public static final AtomicBoolean reported = new AtomicBoolean(false);

    public static void reportOnce(Activity activity, String adSourceVersionsJson) {
        // compareAndSet is atomic, so when several threads call at once only one passes.
        if (!reported.compareAndSet(false, true)) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("SdkAppInfo", "Skip SDK appinfo report: already reported in this process");
            }
            return;
        }

        try {
            if (activity == null) {
                GameLog.error("Skip SDK appinfo report: activity is null");
                return;
            }

            // The application context is what the collector later uses for the package and version
            // lookups.
            Context context = activity.getApplicationContext();
            if (context == null) {
                GameLog.error("Skip SDK appinfo report: application context is null");
                return;
            }

            if (BaseSdk.isNeedShowLog()) {
                String packageName = "unknown";
                try {
                    packageName = context.getPackageName();
                } catch (Exception ignore) {
                }
                GameLog.info("SDK appinfo report triggered, packageName=" + packageName
                        + ", adSourceJsonLength=" + ((adSourceVersionsJson == null) ? 0 : adSourceVersionsJson.length()));
            }

            if (BaseSdk.isNeedShowLog()) {
                GameLog.info("Resolving SDK appinfo config, SDK_VARIANT=" + "examplevendor");
            }
            SdkConfig sdkConfig = SdkConfigLoader.load(new SdkConfig());
            if (!sdkConfig.isAvailable()) {
                GameLog.error("Skip SDK appinfo report: config is unavailable");
                return;
            }

            SdkAppInfoRequest request = SdkAppInfoCollector.buildRequest(context, adSourceVersionsJson);
            SdkAppInfoReporter.report(sdkConfig, request);
        } catch (Throwable th) {
            GameLog.error("SDK appinfo report skipped by unexpected error", th);
        }
    }
}
