/*
 * Captures one event dispatch so it can run later as a BaseAdTask. execute unwraps the
 * AdQualityEventHandler held by the AdsDelegate and calls dispatchAdEvent with the stored name,
 * flag and arguments.
 */
package app.ads3;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class DeferredDispatchTask extends BaseAdTask {
      public final AdsDelegate hostRef;
      public final String eventName;
      public final boolean boolFlag;
      public final ArrayList arguments;

      public DeferredDispatchTask(AdsDelegate adsDelegate, String string, boolean flag, ArrayList arrayList) {
            this.hostRef = adsDelegate;
            this.eventName = string;
            this.boolFlag = flag;
            this.arguments = arrayList;
      }

      @Override
      public final void execute() {
            // The delegate must hold an AdQualityEventHandler at run time or the cast throws. The
            // first dispatch flag is fixed to false here.
            AdQualityEventHandler handler =  (AdQualityEventHandler) this.hostRef.delegate;
            ArrayList list = this.arguments;
            boolean flag = this.boolFlag;
            AdQualityEventHandler.dispatchAdEvent(handler, this.eventName, false, flag, list);
      }
}
