/*
 * Extractor that returns the layout of the InneractiveFullscreenAdActivity given as the first list
 * argument.
 */
package app.ads3;

import com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class InneractiveLayoutGetter implements ListValueExtractor
{
  @Override
  public final Object extract(ArrayList args, AdsDelegate service)
  {
    return ((InneractiveFullscreenAdActivity)args.get(0)).getLayout();
  }
}
