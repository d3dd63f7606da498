/*
 * Runs one SDK call, chosen by an integer opcode fixed at construction, with the receiver and
 * arguments taken from positions in the supplied list. Getter branches return the SDK value, and
 * setter branches make the call and return null. Two opcodes turn a name string into an SDK enum
 * constant and return null for names they do not know. Opcode 16 replaces the current web view app
 * that opcode 10 reads, so those two share that state.
 */
package app.ads3;

import app.ads4.AdsDelegate;
import app.adview.BannerAdHolder;
import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBBannerView;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsLoadOptions;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.services.core.properties.ClientProperties;
import com.unity3d.services.core.request.WebRequestEvent;
import com.unity3d.services.core.webview.WebViewApp;
import com.unity3d.services.core.webview.WebViewEventCategory;

import gatewayprotocol.v1.DiagnosticEventRequestOuterClass;

import java.util.ArrayList;

// Performs the SDK call selected by the opcode on the arguments in the list.
public final class AdApiDispatcher implements ListValueExtractor {
    /**
     * Selects the branch that extract takes and cannot change after construction, so each opcode
     * needs its own instance.
     */
    public final int opcode;

    public AdApiDispatcher(BaseAdapter baseAdapter, int opcode) {
        this.opcode = opcode;
    }

    /**
     * Ignores both arguments and returns the listener the Unity Ads SDK holds at the time of the
     * call; only opcode 6 reaches it.
     */
    private final Object getUnityListener(ArrayList list, AdsDelegate adsDelegate) {
        return UnityAds.getListener();
    }

    /**
     * No branch uses adsDelegate. Branches that call list.get throw IndexOutOfBoundsException when
     * the list is too short; for example, opcode 1 reads positions 0 and 1, so a one-element list
     * fails. They throw ClassCastException when an element has the wrong type.
     */
    @Override
    public final Object extract(ArrayList list, AdsDelegate adsDelegate) {
        switch (this.opcode) {
            case 0:
                // Opcodes 0 to 4 act on the banner, reward item or ad found at position 0.
                return ((PAGBannerAd) list.get(0)).getBannerView();
            case 1:
                ((PAGBannerAd) list.get(0)).setAdInteractionListener((PAGBannerAdInteractionListener) list.get(1));
                // Setter branches always return null, so a null result does not mean the call
                // failed.
                return null;
            case 2:
                return ((PAGRewardItem) list.get(0)).getRewardName();
            case 3:
                return ((PAGRewardItem) list.get(0)).getRewardAmount();
            case 4:
                return ((PangleAd) list.get(0)).getMediaExtraInfo();
            case 5:
                String eventName = (String) list.get(0);
                // Matches on the hash first and then confirms with equals, because distinct
                // strings can share a hash. A string whose hash hits a case but fails equals
                // breaks out and reaches the final return null. A null name throws
                // NullPointerException here.
                switch (eventName.hashCode()) {
                    case 2066319421:
                        if (eventName.equals(StringFog.decrypt("", ""))) {
                            return WebRequestEvent.FAILED;
                        }
                        break;
                    case 183181625:
                        if (eventName.equals(StringFog.decrypt("", ""))) {
                            return WebRequestEvent.COMPLETE;
                        }
                        break;
                }
                return null;
            case 6:
                return getUnityListener(list, adsDelegate);
            case 7:
                // Opcodes 7 and 12 make the same call and both ignore the list.
                return ClientProperties.getGameId();
            case 8:
                return ((AdObject) list.get(0)).getTrackingToken().toByteArray();
            case 9:
                return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) list.get(0)).getStringTagsMap();
            case 10:
                return WebViewApp.getCurrentApp();
            case 11:
                return ((DiagnosticEventRequestOuterClass.DiagnosticEvent) list.get(0)).getPlacementId();
            case 12:
                return ClientProperties.getGameId();
            case 13:
                return ((UnityAdsLoadOptions) list.get(0)).getData();
            case 14:
                String categoryName = (String) list.get(0);
                // Uses the same hash-then-equals lookup as opcode 5, over nine category names; any
                // other name returns null below.
                switch (categoryName.hashCode()) {
                    case 1926303783:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.ADUNIT;
                        }
                        break;
                    case -1166291365:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.STORAGE;
                        }
                        break;
                    case -276710660:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.VIDEOPLAYER;
                        }
                        break;
                    case 63879010:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.CACHE;
                        }
                        break;
                    case -1810696374:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.LIFECYCLE;
                        }
                        break;
                    case 1167718561:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.BROADCAST;
                        }
                        break;
                    case 1815350732:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.RESOLVE;
                        }
                        break;
                    case 1813675631:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.REQUEST;
                        }
                        break;
                    case -54373961:
                        if (categoryName.equals(StringFog.decrypt("", ""))) {
                            return WebViewEventCategory.CONNECTIVITY;
                        }
                        break;
                }
                return null;
            case 15:
                return ((AdObject) list.get(0)).getLoadOptions();
            case 16:
                // After this call, opcode 10 returns the object set here, because both opcodes use
                // the same current-app slot.
                WebViewApp.setCurrentApp((WebViewAppImpl) list.get(0));
                return null;
            case 17:
                return ((AdObject) list.get(0)).getPlacementId();
            case 18:
                return ((CampaignEx) list.get(0)).getAdType();
            // Opcodes 19 to 28 read their arguments through AdUtils.getArgument with the expected
            // class instead of a plain get and cast.
            case 19:
                ((BannerAdHolder) AdUtils.getArgument(list, 0, BannerAdHolder.class)).setAdListener((AdListener) AdUtils.getArgument(list, 1, AdListener.class));
                return null;
            // Reads back the listener that opcode 19 sets on the same holder.
            case 20:
                return ((BannerAdHolder) AdUtils.getArgument(list, 0, BannerAdHolder.class)).getAdListener();
            case 21:
                return ((BannerAdHolder) AdUtils.getArgument(list, 0, BannerAdHolder.class)).getAdUnitId();
            case 22:
                return ((BannerAdHolder) AdUtils.getArgument(list, 0, BannerAdHolder.class)).getAdSize();
            // Opcodes 23 to 28 each return one asset view of the native ad view at position 0.
            case 23:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getStarRatingView();
            case 24:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getStoreView();
            case 25:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getPriceView();
            case 26:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getAdvertiserView();
            case 27:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getMediaView();
            case 28:
                return ((NativeAdView) AdUtils.getArgument(list, 0, NativeAdView.class)).getImageView();
            // Every opcode outside 0 to 28, negative values included, lands here and sets the
            // listener at position 1 on the MBBannerView at position 0.
            default:
                ((MBBannerView) list.get(0)).setBannerAdListener((BannerAdListener) list.get(1));
                return null;
        }
    }
}
