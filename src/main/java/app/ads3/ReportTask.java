/*
 * Builds one tracking event and sends it through the session's AdSessionManager. The ReportArgs
 * are reached through owner.pendingTask, which must be a DispatchTask whose taskArg is another
 * DispatchTask whose taskArg is the ReportArgs. The parameters gather flags, the session id, time
 * since the last load, the manager's base data and its custom data, and a session flush is
 * submitted afterwards when the args ask for one.
 */
package app.ads3;

import android.os.SystemClock;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportTask extends BaseRequest {
   public final FallbackPreloadCallback owner;
   public final boolean enabled;

   public ReportTask(FallbackPreloadCallback owner, boolean enabled) {
      this.owner = owner;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      AdSessionManager tracker = ((ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg).session.sessionManager;
      String eventName = StringFog.decrypt("", "");
      ReportArgs md = (ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg;
      String askSessionId;
      // The id is included only when includeSessionId is set, with a null id replaced by a default
      // string. When it is excluded the value stays null, and org.json's put with a null value
      // removes the key, so it is left out.
      if (md.includeSessionId) {
         askSessionId = md.sessionId;
         if (askSessionId == null) {
            askSessionId = StringFog.decrypt("", "");
         }
      } else {
         askSessionId = null;
      }

      Manager jsonStore = ((ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg).session.manager;
      new SessionSnapshot(((ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg).session.info);
      Session2 session = ((ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg).session;
      boolean sessionFilled = this.enabled;
      LoadListener auxInfo = Session2.getLoadListener(session);
      String constantsTag = ConstantsHolder.TAG;
      JSONObject params = new JSONObject();

      // A JSONException on any put skips the remaining puts in this block, but the event is still
      // tracked with what was added.
      try {
         if (sessionFilled) {
            params.put(StringFog.decrypt("", ""), true);
         }

         if (auxInfo.isRetry) {
            params.put(StringFog.decrypt("", ""), true);
         }

         params.put(StringFog.decrypt("", ""), askSessionId);
         long loadTime = ConfigStore.getInstance().lastLoadTime;
         // The elapsed time uses SystemClock.elapsedRealtime, so lastLoadTime must be on that
         // clock; for example a load at 5000 ms and a current reading of 12000 ms gives 7000. A
         // value of zero or less leaves the key out.
         if (loadTime > 0L) {
            String elapsedKey = StringFog.decrypt("", "");
            String timeTag = LogTag.TAG;
            params.put(elapsedKey, SystemClock.elapsedRealtime() - loadTime);
         }
      } catch (JSONException e) {
         String tag = ConstantsHolder.TAG;
         SdkLogger.error(tag, tag, StringFog.decrypt("", ""), e, null, false);
      }

      JsonUtils.merge(params, jsonStore.getBaseData(), false);

      JSONObject userData = new JSONObject();
      JSONObject customData = new JSONObject();

      try {
         HashMap keys;
         synchronized (jsonStore) {
            keys = jsonStore.customKeys;
         }

         Set<String> keySet = keys.keySet();
         // The loop runs over a copy of the key set, but each value comes from getCustomData() and
         // is cast to String, so a non-string value throws ClassCastException.
         for (String key : new HashSet<>(keySet)) {
            customData.put(key, (String)jsonStore.getCustomData().get(key));
         }

         userData.put(StringFog.decrypt("", ""), customData);
      } catch (JSONException ex) {
         String tag = Manager.TAG;
         SdkLogger.error(tag, tag, StringFog.decrypt("", ""), ex, null, false);
      }

      JsonUtils.merge(params, userData, false);
      tracker.trackEvent(eventName, params, null, null);

      ReportArgs reportArgs = (ReportArgs)((DispatchTask)((DispatchTask)this.owner.pendingTask).taskArg).taskArg;
      // The flush is submitted only after the event has been tracked.
      if (reportArgs.flushAfter) {
         AdSessionManager t = reportArgs.session.sessionManager;
         TaskRunner.submit(new SessionFlushTask(t, 0));
      }
   }
}
