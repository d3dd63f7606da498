/*
 * Bridge that lets script code reach the Five ad SDK. Its name is the SDK's semantic version,
 * buildHandlers registers eleven extractor functions under fixed keys, and findClass maps class
 * keys to SDK classes. All keys are constants decrypted by StringFog once, when the class loads,
 * and both lookups compare against them. findClass switches on the name's hash and then confirms
 * with equals, returning null for any name it does not know.
 */
package app.ads3;

import com.five_corp.ad.AdActivity;
import com.five_corp.ad.CreativeType;
import com.five_corp.ad.FiveAd;
import com.five_corp.ad.FiveAdConfig;
import com.five_corp.ad.FiveAdCustomLayout;
import com.five_corp.ad.FiveAdFormat;
import com.five_corp.ad.FiveAdInterface;
import com.five_corp.ad.FiveAdInterstitial;
import com.five_corp.ad.FiveAdInterstitialEventListener;
import com.five_corp.ad.FiveAdListener;
import com.five_corp.ad.FiveAdLoadListener;
import com.five_corp.ad.FiveAdState;
import com.five_corp.ad.FiveAdVideoReward;
import com.five_corp.ad.FiveAdVideoRewardEventListener;
import com.five_corp.ad.FiveAdViewEventListener;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class FiveAdAdapter extends JsBridgeBase {
	/**
	 * Function keys; buildHandlers places one extractor under each, and script code reaches that
	 * extractor by passing the same key.
	 */
	public static final String APP_ID_FUNCTION_KEY = StringFog.decrypt("", "");
	public static final String SLOT_ID_GETTER_KEY = StringFog.decrypt("", "");
	public static final String PROPERTY_GETTER_KEY = StringFog.decrypt("", "");
	public static final String CREATIVE_TYPE_EXTRACTOR_KEY = StringFog.decrypt("", "");
	public static final String AD_PARAMETER_FUNCTION_KEY = StringFog.decrypt("", "");
	public static final String LISTENER_FETCHER_KEY = StringFog.decrypt("", "");
	public static final String STATE_GETTER_KEY = StringFog.decrypt("", "");
	public static final String SINGLETON_FETCHER_KEY = StringFog.decrypt("", "");
	public static final String LOAD_FUNCTION_KEY = StringFog.decrypt("",
			"");
	public static final String VIEW_FUNCTION_KEY = StringFog.decrypt("", "");
	public static final String EVENT_FUNCTION_KEY = StringFog.decrypt("", "");
	/**
	 * Class keys for findClass. The custom layout keys and the ad activity keys each come as a
	 * primary and an alternate key that resolve to the same class.
	 */
	public static final String FIVE_AD_CLASS_KEY = StringFog.decrypt("", "");
	public static final String CREATIVE_TYPE_CLASS_KEY = StringFog.decrypt("", "");
	public static final String FIVE_AD_CONFIG_CLASS_KEY = StringFog.decrypt("", "");
	public static final String CUSTOM_LAYOUT_CLASS_KEY = StringFog.decrypt("", "");
	public static final String CUSTOM_LAYOUT_CLASS_KEY_ALT = StringFog.decrypt("",
			"");
	public static final String FIVE_AD_FORMAT_CLASS_KEY = StringFog.decrypt("", "");
	public static final String FIVE_AD_INTERFACE_CLASS_KEY = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_CLASS_KEY = StringFog.decrypt("", "");
	public static final String LISTENER_CLASS_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_REWARD_CLASS_KEY = StringFog.decrypt("", "");
	public static final String STATE_CLASS_KEY = StringFog.decrypt("", "");
	public static final String LOAD_LISTENER_CLASS_KEY = StringFog.decrypt("", "");
	public static final String VIEW_EVENT_LISTENER_CLASS_KEY = StringFog.decrypt("", "");
	public static final String AD_ACTIVITY_CLASS_KEY = StringFog.decrypt("", "");
	public static final String AD_ACTIVITY_CLASS_KEY_ALT = StringFog.decrypt("", "");
	public static final String INTERSTITIAL_EVENT_LISTENER_CLASS_KEY = StringFog.decrypt("", "");
	public static final String VIDEO_REWARD_EVENT_LISTENER_CLASS_KEY = StringFog.decrypt("", "");

	/**
	 * Read from the SDK on every call rather than cached.
	 */
	@Override
  public final String computeName() {
		return FiveAd.getSdkSemanticVersion();
	}

	@Override
  public final HashMap buildHandlers() {
		HashMap map = new HashMap();
		FiveAdAppIdFunction appIdGetter = new FiveAdAppIdFunction();
		map.put(APP_ID_FUNCTION_KEY, appIdGetter);
		FiveAdSlotIdGetter slotIdGetter = new FiveAdSlotIdGetter();
		map.put(SLOT_ID_GETTER_KEY, slotIdGetter);
		FiveAdPropertyGetter propertyGetter = new FiveAdPropertyGetter();
		map.put(PROPERTY_GETTER_KEY, propertyGetter);
		CreativeTypeExtractor creativeTypeExtractor = new CreativeTypeExtractor();
		map.put(CREATIVE_TYPE_EXTRACTOR_KEY, creativeTypeExtractor);
		AdParameterFunction adParameterFunction = new AdParameterFunction();
		map.put(AD_PARAMETER_FUNCTION_KEY, adParameterFunction);
		FiveAdListenerFetcher listenerFetcher = new FiveAdListenerFetcher();
		map.put(LISTENER_FETCHER_KEY, listenerFetcher);
		FiveAdStateGetter stateGetter = new FiveAdStateGetter();
		map.put(STATE_GETTER_KEY, stateGetter);
		FiveAdSingletonFetcher singletonFetcher = new FiveAdSingletonFetcher();
		map.put(SINGLETON_FETCHER_KEY, singletonFetcher);
		FiveAdLoadFunction loadFunction = new FiveAdLoadFunction();
		map.put(LOAD_FUNCTION_KEY, loadFunction);
		FiveAdViewFunction viewFunction = new FiveAdViewFunction();
		map.put(VIEW_FUNCTION_KEY, viewFunction);
		FiveAdEventFunction eventFunction = new FiveAdEventFunction();
		map.put(EVENT_FUNCTION_KEY, eventFunction);
		return map;
	}

	/**
	 * Resolves a class key in two stages: the first switch turns the name into an index from 0 to
	 * 16, or -1, and the second turns the index into a class.
	 */
	@Override
  public final Class findClass(String name) {
		int index;
		// Each case label must equal String.hashCode of the key it checks. If a key's text changes
		// without its label, that key falls to the default case and resolves to null.
		switch (name.hashCode()) {
			case -1836618638:
				// The equals check protects against hash collisions: a name with this hash that is
				// not the activity key gets index -1.
				if (name.equals(AD_ACTIVITY_CLASS_KEY)) {
					index = 13;
					break;
				}
				index = -1;
				break;
			case -1782131271:
				if (name.equals(VIDEO_REWARD_EVENT_LISTENER_CLASS_KEY)) {
					index = 16;
					break;
				}
				index = -1;
				break;
			case -962125644:
				if (name.equals(VIEW_EVENT_LISTENER_CLASS_KEY)) {
					index = 12;
					break;
				}
				index = -1;
				break;
			case -939888073:
				if (name.equals(FIVE_AD_CONFIG_CLASS_KEY)) {
					index = 2;
					break;
				}
				index = -1;
				break;
			case -853874964:
				if (name.equals(FIVE_AD_FORMAT_CLASS_KEY)) {
					index = 5;
					break;
				}
				index = -1;
				break;
			case -735613671:
				if (name.equals(AD_ACTIVITY_CLASS_KEY_ALT)) {
					index = 14;
					break;
				}
				index = -1;
				break;
			case -624329424:
				if (name.equals(CUSTOM_LAYOUT_CLASS_KEY)) {
					index = 3;
					break;
				}
				index = -1;
				break;
			case -295916403:
				if (name.equals(INTERSTITIAL_EVENT_LISTENER_CLASS_KEY)) {
					index = 15;
					break;
				}
				index = -1;
				break;
			case -189625759:
				if (name.equals(INTERSTITIAL_CLASS_KEY)) {
					index = 7;
					break;
				}
				index = -1;
				break;
			case -6611420:
				if (name.equals(FIVE_AD_INTERFACE_CLASS_KEY)) {
					index = 6;
					break;
				}
				index = -1;
				break;
			case 636996201:
				if (name.equals(LISTENER_CLASS_KEY)) {
					index = 8;
					break;
				}
				index = -1;
				break;
			case 890103511:
				if (name.equals(CUSTOM_LAYOUT_CLASS_KEY_ALT)) {
					index = 4;
					break;
				}
				index = -1;
				break;
			case 1252059573:
				if (name.equals(VIDEO_REWARD_CLASS_KEY)) {
					index = 9;
					break;
				}
				index = -1;
				break;
			case 1508614908:
				if (name.equals(STATE_CLASS_KEY)) {
					index = 10;
					break;
				}
				index = -1;
				break;
			case 1835584239:
				if (name.equals(LOAD_LISTENER_CLASS_KEY)) {
					index = 11;
					break;
				}
				index = -1;
				break;
			case 1942443945:
				if (name.equals(CREATIVE_TYPE_CLASS_KEY)) {
					index = 1;
					break;
				}
				index = -1;
				break;
			case 2104624789:
				if (name.equals(FIVE_AD_CLASS_KEY)) {
					index = 0;
					break;
				}
				index = -1;
				break;
			// A hash that matches no label gives -1 without any string comparison.
			default:
				index = -1;
		}
		// Indexes 3 and 4 fall through to the same class, as do 13 and 14, so the alternate keys
		// resolve exactly like the primary ones.
		switch (index) {
			case 0:
				return FiveAd.class;
			case 1:
				return CreativeType.class;
			case 2:
				return FiveAdConfig.class;
			// Both custom layout keys return FiveAdCustomLayout.
			case 3:
			case 4:
				return FiveAdCustomLayout.class;
			case 5:
				return FiveAdFormat.class;
			case 6:
				return FiveAdInterface.class;
			case 7:
				return FiveAdInterstitial.class;
			case 8:
				return FiveAdListener.class;
			case 9:
				return FiveAdVideoReward.class;
			case 10:
				return FiveAdState.class;
			case 11:
				return FiveAdLoadListener.class;
			case 12:
				return FiveAdViewEventListener.class;
			// Both ad activity keys return AdActivity.
			case 13:
			case 14:
				return AdActivity.class;
			case 15:
				return FiveAdInterstitialEventListener.class;
			case 16:
				return FiveAdVideoRewardEventListener.class;
			// Index -1, from an unknown hash or a failed equals check, returns null, so callers
			// must expect null for unsupported names.
			default:
				return null;
		}
	}

	/**
	 * The given name goes to JsBridgeBase; this class stores no state of its own.
	 */
	public FiveAdAdapter(String name) {
		super(name);
	}
}
