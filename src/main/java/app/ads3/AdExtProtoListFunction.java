/*
 * Function that casts the first list element to an adcom Ad and returns getExtProtoList; an empty
 * list throws IndexOutOfBoundsException, a non-Ad element ClassCastException.
 */
package app.ads3;

import com.explorestack.protobuf.adcom.Ad;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class AdExtProtoListFunction implements Function {
   @Override
   public final Object call(ArrayList list, AdsDelegate delegate) {
      return ((Ad)list.get(0)).getExtProtoList();
   }
}
