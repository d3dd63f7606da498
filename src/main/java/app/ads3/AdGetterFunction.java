/*
 * Performs one of many small operations on ad SDK objects, picked by the integer type fixed at
 * construction. Each case casts the leading entries of the untyped argument list to an ad, view,
 * dialog, campaign or message type. It then either returns one of that object's properties, or
 * installs a listener and returns null. A wrong type or a short list surfaces as
 * ClassCastException or IndexOutOfBoundsException. Some cases fetch their arguments through
 * AdUtils.getArg with an expected class instead of a bare get and cast.
 */
package app.ads3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.RemoteException;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.communicator.AppLovinCommunicator;
import com.applovin.communicator.AppLovinCommunicatorMessage;
import com.applovin.impl.sdk.AppLovinBroadcastManager;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.services.banners.BannerView;

import app.ads4.AdsDelegate;
import adlog.AdErrorLogger;
import adresponse.AdResponseWrapper;
import adclient.NativeAdResponse;
import adview.AdViewBase;

import java.util.ArrayList;

public final class AdGetterFunction implements ListValueExtractor {
    /**
     * Selects the branch in extract. Values 0 through 28 have their own cases; any other value
     * falls to the default, which returns the icon URL of a CampaignEx.
     */
    public final int type;

    /**
     * The bridge argument is not stored; only type is kept.
     */
    public AdGetterFunction(JsBridgeBase bridge, int type) {
        this.type = type;
    }

    /**
     * Boxes the primitive long id into a Long so it can leave extract as an Object; used by type
     * 6.
     */
    private final Object getAdIdNumber2(ArrayList value, AdsDelegate adsDelegate) {
        return Long.valueOf(((AppLovinAd) value.get(0)).getAdIdNumber());
    }

    /**
     * Looks up the broadcast manager for the Context in argument 0; used by type 25.
     */
    private final Object getBroadcastManager(ArrayList value, AdsDelegate adsDelegate) {
        return AppLovinBroadcastManager.getInstance((Context) value.get(0));
    }

    /**
     * Boxes the video flag of the ad in argument 0; used by type 28.
     */
    private final Object isVideoAd2(ArrayList value, AdsDelegate adsDelegate) {
        return Boolean.valueOf(((AppLovinAd) value.get(0)).isVideoAd());
    }

    @Override
    public final Object extract(ArrayList value, AdsDelegate adsDelegate) {
        switch (type) {
            case 0:
                return ((MaxAd) value.get(0)).getCreativeId();
            case 1:
                return ((AppLovinAd) value.get(0)).getZoneId();
            case 2:
                // The native view cases ask AdUtils.getArg for argument 0 as a NativeAdView
                // instead of casting the raw list entry.
                return ((NativeAdView) AdUtils.getArg(value, 0, NativeAdView.class)).getIconView();
            case 3:
                return ((NativeAdView) AdUtils.getArg(value, 0, NativeAdView.class)).getHeadlineView();
            case 4:
                return ((AppLovinAd) value.get(0)).getType();
            case 5:
                return ((AppLovinAd) value.get(0)).getSize();
            case 6:
                return getAdIdNumber2(value, adsDelegate);
            case 7:
                return ((NativeAdView) AdUtils.getArg(value, 0, NativeAdView.class)).getBodyView();
            // The setter cases 8, 11, 12, 14 and 19 take the target as argument 0 and the listener
            // as argument 1. They return null because they have nothing to read.
            case 8:
                ((AppLovinInterstitialAdDialog) value.get(0))
                        .setAdVideoPlaybackListener((AppLovinAdVideoPlaybackListener) value.get(1));
                return null;
            case 9:
                return ((NativeAdView) AdUtils.getArg(value, 0, NativeAdView.class)).getCallToActionView();
            case 10:
                return ((AppLovinNativeAdImpl) value.get(0)).getIconUri();
            case 11:
                ((AppLovinInterstitialAdDialog) value.get(0)).setAdClickListener((AppLovinAdClickListener) value.get(1));
                return null;
            case 12:
                ((AdViewBase) AdUtils.getArg(value, 0, AdViewBase.class)).setAdListener((AdListener) AdUtils.getArg(value, 1, AdListener.class));
                return null;
            case 13:
                return ((CampaignEx) value.get(0)).getId();
            case 14:
                ((AppLovinNativeAdImpl) value.get(0)).setEventListener((AppLovinNativeAdEventListener) value.get(1));
                return null;
            case 15:
                return ((AdViewBase) AdUtils.getArg(value, 0, AdViewBase.class)).getAdListener();
            case 16:
                return ((AdViewBase) AdUtils.getArg(value, 0, AdViewBase.class)).getAdUnitId();
            case 17:
                return ((AppLovinNativeAdImpl) value.get(0)).getMainImageUri();
            case 18:
                return ((AdObject) value.get(0)).getOpportunityId();
            case 19:
                ((BannerView) value.get(0)).setListener((BannerView.IListener) value.get(1));
                return null;
            case 20:
                {
                    // Reads the response data from the loaded ad through its field a. A
                    // RemoteException from that call is logged as a warning and leaves the data
                    // null. The null is still wrapped, so callers always get an AdResponseWrapper
                    // back.
                    com.google.android.gms.internal.ads.oi loadedAd = (com.google.android.gms.internal.ads.oi) AdUtils.getArg(value, 0,
                            com.google.android.gms.internal.ads.oi.class);
                    NativeAdResponse responseData;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        responseData = loadedAd.a.b();
                    } catch (RemoteException e) {
                        AdErrorLogger.logWarning("#007 Could not call remote method.", e);
                        responseData = null;
                    }
                    return new AdResponseWrapper(responseData);
                }
            case 21:
                {
                    // Arguments come in the order context, topic, subscriber name. A new
                    // CommunicatorSubscriber bound to the topic is registered under that name.
                    Context context = (Context) value.get(0);
                    String topic = (String) value.get(1);
                    String subscriberName = (String) value.get(2);
                    AppLovinCommunicator.getInstance(context).subscribe(new CommunicatorSubscriber(topic), subscriberName);
                    return null;
                }
            case 22:
                return ((AppLovinCommunicatorMessage) value.get(0)).getMessageData();
            case 23:
                {
                    AppLovinBroadcastManager manager = (AppLovinBroadcastManager) value.get(0);
                    AppLovinBroadcastManager.Receiver receiver = (AppLovinBroadcastManager.Receiver) value.get(1);
                    throw new IncompatibleClassChangeError();
                }
            case 24:
                {
                    AppLovinBroadcastManager manager = (AppLovinBroadcastManager) value.get(0);
                    AppLovinBroadcastManager.Receiver receiver = (AppLovinBroadcastManager.Receiver) value.get(1);
                    IntentFilter filter = (IntentFilter) value.get(2);
                    throw new IncompatibleClassChangeError();
                }
            case 25:
                return getBroadcastManager(value, adsDelegate);
            case 26:
                {
                    // Unlike the plain getters, cases 26 and 27 accept a null ad and answer false
                    // instead of throwing.
                    AppLovinAd ad = (AppLovinAd) value.get(0);
                    return Boolean.valueOf(ad != null && ad.getType().equals(AppLovinAdType.INCENTIVIZED));
                }
            case 27:
                {
                    AppLovinAd ad = (AppLovinAd) value.get(0);
                    // True only for the three banner-style sizes BANNER, LEADER and MREC, compared
                    // by identity; any other size gives false.
                    return Boolean.valueOf(ad != null && (ad.getSize() == AppLovinAdSize.BANNER || ad.getSize() == AppLovinAdSize.LEADER
                            || ad.getSize() == AppLovinAdSize.MREC));
                }
            case 28:
                return isVideoAd2(value, adsDelegate);
            default:
                // Any type outside 0 to 28 ends here, so argument 0 must then be a CampaignEx.
                return ((CampaignEx) value.get(0)).getIconUrl();
        }
    }
}
