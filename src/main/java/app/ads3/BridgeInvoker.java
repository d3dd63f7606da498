/*
 * Contract for calling a named bridge function with an argument list on behalf of an event handler
 * and returning its result.
 */
package app.ads3;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public interface BridgeInvoker {
   Object invoke2(AdQualityEventHandler handler, String name, ArrayList args, AdsDelegate delegate, AdContext context);
}
