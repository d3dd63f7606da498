/*
 * Static helpers that unpack positional argument lists with getArg and either forward the values
 * to SDK components or return values read from process-wide singletons such as ConfigStore,
 * OverlayManager, Session2 and ActivityTracker. Where a singleton holds mutable state, the field
 * is read inside a synchronized block on that singleton and used only after the lock is released,
 * so each lock is held just for the read. Several getters take an AdQualityEventHandler and return
 * parts of its state, and the new* methods only construct fresh helper objects.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

import app.identity.AdIdentity;

public final class BridgeHelpers extends AdUtils {
   static {
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
      StringFog.decrypt("", "");
   }

   /**
    * Argument 0 is the event name and the parameters come from argsFrom starting at index 1. The
    * manager is read under the session lock and called outside it, and if no manager is set the
    * event is dropped without any error.
    */
   public static void notifyEvent(ArrayList args) {
      String eventName = (String)getArg(args, 0, String.class);
      List params = argsFrom(1, args);
      Session2 session = Session2.getInstance();
      Manager dp;
      synchronized (session) {
         dp = session.manager;
      }

      if (dp != null) {
         dp.onEvent(eventName, params);
      }
   }

   /**
    * Argument 0 is the event key and argument 1 its JSON payload, both handed unchanged to the
    * handler's postEvent.
    */
   public static void callJsonMethod(AdQualityEventHandler indicator, ArrayList args) {
      String key = (String)getArg(args, 0, String.class);
      JSONObject data = (JSONObject)getArg(args, 1, JSONObject.class);
      indicator.postEvent(key, data);
   }

   /**
    * Argument 0 must be a Dispatcher. A null sink registers nothing; otherwise it is wrapped with
    * the ad context and handler so that the handler's event listeners reach it.
    */
   public static void registerListener(AdQualityEventHandler indicator, AdContext adContext,
                                        ArrayList args) {
      Dispatcher sink = (Dispatcher)getArg(args, 0, Dispatcher.class);
      if (sink != null) {
         indicator.state.events.listeners.add(new JsonRequestHandler(sink, adContext, indicator));
      }
   }

   /**
    * When isDebugMode() is false this always returns true. Otherwise it compares the identity
    * captured in ImageCache with the one the current RecorderFactory reports. A missing identity,
    * a different id or any exception returns false and sets invalidated, and nothing here clears
    * that flag, so every later call in that mode also returns false.
    */
   public static boolean isSessionValid() {
      if (!ConfigStore.getInstance().isDebugMode()) {
         return true;
      } else {
         ImageCache idc = ImageCache.INSTANCE;
         if (!idc.invalidated && idc.identity != null) {
            try {
               AdIdentity firstId = idc.identity;
               RecorderFactory csdk = RecorderRegistry.INSTANCE.factory;
               AdIdentity currentId = csdk == null ? null : csdk.getIdentity();
               // Both identities must be present and their ids equal by equals(); a missing
               // factory yields a null current identity and so counts as a mismatch.
               boolean isSame = firstId != null && currentId != null && currentId.getId().equals(firstId.getId());
               if (!isSame) {
                  idc.invalidated = true;
               }

               return isSame;
            } catch (Exception e) {
               String t = ImageCache.TAG;
               SdkLogger.error(t, t, StringFog.decrypt("", ""), e, null, false);
               idc.invalidated = true;
               return false;
            }
         } else {
            return false;
         }
      }
   }

   public static long currentTimeMillis() {
      String tag = LogTag.TAG;
      // Wall-clock milliseconds since the epoch, taken from a fresh Calendar.
      return Calendar.getInstance().getTimeInMillis();
   }

   public static String getSdkVersion() {
      return IronSourceAdQuality.getSDKVersion();
   }

   /**
    * Returns the load listener's latest ad info only when the config stored in ConfigStore has
    * true under debugKey and a load listener exists; in every other case it returns null.
    */
   public static String getLatestAdInfo() {
      AdConfigManager reg = ConfigStore.getInstance();
      JSONObject config;
      synchronized (reg) {
         config = (JSONObject)reg.a;
      }

      if (config.optBoolean(reg.debugKey)) {
         LoadListener auxInfo = reg.loadListener;
         if (auxInfo != null) {
            return auxInfo.latestAdInfo;
         }
      }

      return null;
   }

   public static long getConnectionTime() {
      OverlayManager bridgeController = OverlayManager.getInstance();
      OverlayState currentState;
      synchronized (bridgeController) {
         currentState = bridgeController.state;
      }
      // Only the connection time of the state snapshot read under the lock is returned.
      return currentState.connectedAt;
   }

   public static JSONObject getConnectionInfo() {
      OverlayManager bridgeController = OverlayManager.getInstance();
      OverlayState currentState;
      synchronized (bridgeController) {
         currentState = bridgeController.state;
      }
      // All four values come from the one state object read under the lock, so they describe the
      // same moment even if the manager swaps its state afterwards.
      int status = currentState.status;
      int attempts = currentState.attempts;
      return JsonUtils.toJson(currentState.connectedAt, status, attempts, currentState.details);
   }

   public static JSONObject getRemoteConfig() {
      jy tracker = ConfigStore.getInstance().eventQueue;
      JSONObject config;
      synchronized (tracker) {
         // The stored JSON object is returned as read, not passed through JsonUtils.copy as
         // getConfigJson does.
         config = (JSONObject)tracker.a;
      }
      return config;
   }

   public static Activity getTopActivity() {
      return ActivityTracker.getInstance().getTopActivity();
   }

   public static double getSampleRate() {
      AdConfigManager reg = ConfigStore.getInstance();
      JSONObject config;
      synchronized (reg) {
         config = (JSONObject)reg.a;
      }
      // optDouble gives 1.0 when cacheKey is absent or its value is not numeric.
      return config.optDouble(reg.cacheKey, 1.0);
   }

   public static String getPlacementName(AdQualityEventHandler indicator) {
      JsBridgeBase bridge = indicator.state.bridge;
      return bridge.getName();
   }

   public static String getPlacementDisplayName(AdQualityEventHandler indicator) {
      JsBridgeBase bridge = indicator.state.bridge;
      return bridge.getDisplayName();
   }

   public static JSONObject getConfigJson() {
      AdConfigManager reg = ConfigStore.getInstance();
      JSONObject config;
      synchronized (reg) {
         config = (JSONObject)reg.a;
      }
      return JsonUtils.copy(config, false);
   }

   public static AdTracker newTracker() {
      AdTracker tracker = new AdTracker();
      return tracker;
   }

   public static Context getAppContext(AdQualityEventHandler indicator) {
      SessionState state = indicator.state;
      return state.context;
   }

   public static AdCollector newCollector() {
      return new AdCollector();
   }

   public static void logWarning(ArrayList args) {
      String message = (String)getArg(args, 0, String.class);
      // Every warning from this method goes out under one fixed tag.
      String tag = StringFog.decrypt("", "");
      SdkLogger.warning(tag, tag, message, true);
   }

   public static String adTypeName(ArrayList args) {
      // Argument 0 is unboxed from Integer, so a null there throws NullPointerException. The enum
      // name is lowercased with the default locale.
      int index = (Integer)getArg(args, 0, Integer.class);
      return ISAdQualityAdType.fromInt(index).name().toLowerCase();
   }

   public static String getAdUnitId(AdQualityEventHandler indicator) {
      HostSettings settings = indicator.state.settings;
      return settings.adUnitId;
   }

   public static AdMonitor newMonitor() {
      AdMonitor monitor = new AdMonitor(8);
      return monitor;
   }

   public static SessionState getHost(AdQualityEventHandler indicator) {
      return indicator.state;
   }

   public static AdCounter newCounter() {
      AdCounter counter = new AdCounter();
      return counter;
   }

   /**
    * The mode is passed unchanged to the AdUtils constructor.
    */
   public BridgeHelpers(int mode) {
      super(mode);
   }
}
