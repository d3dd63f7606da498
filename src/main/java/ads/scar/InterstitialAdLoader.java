/*
 * Loads and shows either an interstitial or a rewarded ad, chosen by format. loadInto passes the
 * ad unit id and the matching holder's load listener, and show plays whatever the listener stored
 * in loadedAd, reporting an error through adConfig when nothing has loaded yet.
 */
package ads.scar;

import adcore.AdLoadRequest;

import android.app.Activity;
import android.content.Context;

import app.bridge.TaggedHolder;

import com.unity3d.scar.adapter.common.a_2;
import com.unity3d.scar.adapter.common.c_2;

import fullscreen.InterstitialAdUnit;

import rewarded.RewardedAdUnit;

import scarapi.AdMetadata;
import scarapi.ShowableAd;

public final class InterstitialAdLoader extends BaseAdLoader implements ShowableAd {
    // 0 for interstitial ads, any other value for rewarded ads
    public final int format;

    /**
     * Passes typeId 0 to the base, so startLoad always builds the request from the ad string with
     * requestSource as a TaggedHolder.
     */
    public InterstitialAdLoader(Context context, AdMetadata metadata, TaggedHolder requestSource, c_2 adConfig, int format) {
        super(context, metadata, requestSource, adConfig, 0);
        this.format = format;
    }

    @Override
    public final void loadInto(AdLoadRequest request) {
        switch (this.format) {
            case 0: {
                String adUnitId = this.metadata.adUnitId;
                // holder must already be an InterstitialAdHolder for format 0 or a
                // RewardedAdHolder otherwise, or this cast throws.
                InterstitialLoadListener listener = ((InterstitialAdHolder) this.holder).loadListener;
                InterstitialAdUnit.load(this.context, adUnitId, request, listener);
                return;
            }
            default: {
                String adUnitId = this.metadata.adUnitId;
                RewardedLoadListener listener = ((RewardedAdHolder) this.holder).loadListener;
                RewardedAdUnit.load(this.context, adUnitId, request, listener);
                return;
            }
        }
    }

    @Override
    public final void show(Activity activity) {
        switch (this.format) {
            case 0: {
                Object ad = this.loadedAd;
                if (ad != null) {
                    ((InterstitialAdUnit) ad).show(activity);
                } else {
                    // With no loaded ad, show hands a_2.a(metadata) to adConfig.handleError
                    // instead of showing anything.
                    a_2 error = a_2.a(this.metadata);
                    this.adConfig.handleError(error);
                }
                return;
            }
            default: {
                Object ad = this.loadedAd;
                // Rewarded ads are shown with the holder's showListener, which the interstitial
                // path does not pass.
                if (ad != null) {
                    ((RewardedAdUnit) ad).show(activity, ((RewardedAdHolder) this.holder).showListener);
                } else {
                    a_2 error = a_2.a(this.metadata);
                    this.adConfig.handleError(error);
                }
                return;
            }
        }
    }
}
