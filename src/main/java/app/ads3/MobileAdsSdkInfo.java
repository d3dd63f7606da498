/*
 * AbstractAdSource describing the Yandex MobileAds SDK. getValueClass names MobileAds, while the
 * id, the name and the AdAdapterImpl returned by getOptions come from StringFog-decrypted strings.
 * getOptions builds a new adapter on every call.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.yandex.mobile.ads.common.MobileAds;

public final class MobileAdsSdkInfo extends AbstractAdSource {
   @Override
   public final String getId() {
      return StringFog.decrypt("", "");
   }

   @Override
   public final BaseAdapter getOptions() {
      return new AdAdapterImpl(StringFog.decrypt("", ""));
   }

   @Override
   public final Class getValueClass() {
      return MobileAds.class;
   }

   @Override
   public final String getName() {
      return StringFog.decrypt("", "");
   }
}
