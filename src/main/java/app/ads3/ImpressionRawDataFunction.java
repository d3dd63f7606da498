/*
 * Function that casts the first list element to a Yandex ImpressionData and returns its raw data.
 */
package app.ads3;

import com.yandex.mobile.ads.common.ImpressionData;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class ImpressionRawDataFunction implements Function {
   @Override
   public final Object call(ArrayList list, AdsDelegate delegate) {
      return ((ImpressionData)list.get(0)).getRawData();
   }
}
