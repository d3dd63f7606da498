/*
 * Schedules the session manager's next attempt. perform works out a delay from the attempt number
 * and the settings. It then clears every pending callback and message on the manager's handler and
 * posts a DelayedCallback of kind 2 after that delay.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class DelayedRetryTask extends BaseRequest {
      public final DispatchTask2 owner;
      public final int attempt;

      public DelayedRetryTask(DispatchTask2 dispatchTask2, int attempt) {
            this.owner = dispatchTask2;
            this.attempt = attempt;
      }

      @Override
      public final void perform() {
            SessionHolder holder = (SessionHolder) this.owner.payload;
            RemoteConfig2 settings = holder.sessionManager.getSettings();
            // Without settings, RemoteConfig2's own default for a missing retry count applies.
            int retryCount = settings != null ? settings.getRetryCount() : 40;
            int delay = 0;
            // Once attempt reaches the retry limit the delay stays 0, so the callback is queued
            // with no wait; with the default limit of 40, attempt 40 gets none.
            if (this.attempt < retryCount) {
                  AdSessionManager manager = holder.sessionManager;
                  RemoteConfig2 config = manager.getSettings();
                  // In fast mode, or without settings, a fixed 100 ms is used. Otherwise the delay
                  // is read from a settings key, falling back to timeoutMs (120000 ms).
                  if (config != null && !SharedInstanceBase.getInstance().fastMode) {
                        RemoteConfig2 config2 = manager.getSettings();
                        JSONObject json;
                        synchronized (config2) {
                              json = (JSONObject) config2.a;
                        }
                        delay = json.optInt(StringFog.decrypt("", ""), config2.timeoutMs);
                  } else {
                        delay = 100;
                  }
            }
            // Clearing the handler first leaves only the callback posted below queued, so earlier
            // scheduled retries do not pile up.
            holder.sessionManager.handler.removeCallbacksAndMessages(null);
            AdSessionManager sessionManager = holder.sessionManager;
            sessionManager.handler.postDelayed(new DelayedCallback(sessionManager, 2), delay);
      }
}
