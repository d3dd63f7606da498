/*
 * Background request that loads the cached bids stored for one slot. It reads every stored entry
 * under the request's key prefix, decrypts each one with the store's cipher, parses each as JSON
 * into a CachedBid, and posts the resulting list through TaskRunner. A failed read produces an
 * empty list instead of an error. onFailure posts a separate task after the base handling.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.ads.storage.SecureStore;
import app.ads.text.TextUtil;

public final class CachedBidLoader extends BaseRequest
{
  public final BidRequest request;
  public final int slot;
  public final CachedBidsListener listener;
  
  public CachedBidLoader(BidRequest request, int slot, CachedBidsListener listener)
  {
    this.request = request;
    this.slot = slot;
    this.listener = listener;
  }
  
  @Override
  public final void execute()
  {
    ArrayList<CachedBid> bids = new ArrayList();
    BidRequest request = this.request;
    String suffix = StringFog.decrypt("", "");
    // The storage key is the request's prefix followed by a fixed suffix decrypted by StringFog.
    String storageKey = TextUtil.concat(new StringBuilder(), request.keyPrefix, suffix);
    SecureStore cache = (SecureStore) request.storeProvider.store;
    HashMap strs = null;
    try
    {
      HashMap fromCache = ((KeyValueStorage) cache.storage).readAll(this.slot, storageKey);
			strs = new HashMap();
			Iterator fromCacheKeys = fromCache.keySet().iterator();
			while (fromCacheKeys.hasNext()) {
				Object key = fromCacheKeys.next();
				Object encryptValue = fromCache.get(key.toString());
				// Null or empty stored values are skipped before decryption is attempted.
				if (encryptValue == null || TextUtils.isEmpty((String) encryptValue))
					continue;

				key = key.toString();

				try {
					// Decrypted text is stored under the entry's original key, so the result holds
					// at most one value per stored key.
					strs.put(key, ((StringCipher) cache.cipher).decrypt((String) encryptValue));
					continue;
				} catch (EvaluationException ex) {
					// entries that fail to decrypt are skipped
					continue;
				}

			}
    }
    catch (Throwable e)
    {
      // Any other failure during the read throws away the partly filled map, so the loader goes on
      // with no bids rather than a partial set.
      strs = new HashMap();
    }

    Iterator iterator = strs.values().iterator();
    while (iterator.hasNext())
    {
      String value = (String)iterator.next();
      try
      {
        // Each value must be a JSON object holding a nested object under a fixed key. The bid name
        // is read with optString, so a missing name becomes an empty string.
        JSONObject object = new JSONObject(value);
				JSONObject payload = object.getJSONObject(StringFog.decrypt("", ""));
				String bidName = object.optString(StringFog.decrypt("", ""));
				bids.add(new CachedBid(bidName, payload));
        continue;
      }
      catch (Exception e)
      {
        // A malformed entry is reported together with its raw value and then skipped, so one bad
        // entry does not drop the others.
        ErrorReporter.report(BidRequest.logTag(request), StringFog.decrypt("", ""),
            com.mbridge.msdk.video.bt.component.e_2.s("", "", value), null, null, true);
        continue;
      }
    }
    // The list goes back through a task posted with code 20, even when it is empty.
    TaskRunner.post(new DispatchTask2(20, this, bids));
  }
  
  @Override
  public final void onFailure(Throwable e)
  {
    super.onFailure(e);
    // After the base failure handling, a task with code 26 is posted for this loader.
    TaskRunner.post(new DispatchTask(this, 26));
  }
}
