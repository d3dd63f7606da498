/*
 * Layout-change listener whose work depends on mode. In mode 0 the target is a WebAdHost and data
 * a key: once WebViews are found for the key, it registers them, sends an empty JSON object to the
 * first one and detaches itself unless the host config keeps it listening. Any other mode calls
 * OverlayManager.checkAndAttach on the ViewGroup held in data, unless the session is disabled.
 */
package app.ads3;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
   public final int mode;
   public final Object target;
   public final Object data;

   public LayoutChangeHandler(int mode, Object target, Object data) {
      this.mode = mode;
      this.target = target;
      this.data = data;
   }

   @Override
   public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch (this.mode) {
         case 0:
            Object key = this.data;
            WebAdHost handler = (WebAdHost)this.target;

            try {
               ArrayList wvList = new ArrayList();
               handler.collectWebViews(key, wvList);
               // With no WebViews found nothing happens and the listener stays attached, so the
               // search repeats on the next layout pass.
               if (!wvList.isEmpty()) {
                  View targetView = handler.findView(key);
                  if (targetView != null && !handler.config.keepListening) {
                     targetView.removeOnLayoutChangeListener(this);
                  }

                  handler.registerWebViews(key, wvList);
                  handler.sendToWebView(new JSONObject(), (WebView)wvList.get(0), key);
               }
            } catch (Throwable t) {
               AdUtils.reportError(t, StringFog.decrypt("", ""), false, StringFog.decrypt("", ""));
            }
            break;
         default:
            Session2 session = Session2.getInstance();
            synchronized (session) {
               // The disabled flag is read under the session lock; a disabled session skips the
               // attach check for this layout.
               if (session.disabled) {
                  return;
               }
            }

            try {
               OverlayManager.checkAndAttach((OverlayManager)this.target, (ViewGroup)this.data, this);
            } catch (Throwable t) {
               AdUtils.reportError(t, StringFog.decrypt("", ""), false, StringFog.decrypt("", ""));
            }
      }
   }
}
