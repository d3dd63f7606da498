/*
 * Extractor that returns the package name of the CampaignEx given as the first list argument; any
 * other first element makes the cast throw.
 */
package app.ads3;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CampaignPackageNameGetter implements ListValueExtractor
{
  @Override
  public final Object extract(ArrayList args, AdsDelegate service)
  {
    CampaignEx adsService = (CampaignEx)args.get(0);
    return adsService.getPackageName();
  }
}
