package ad.waterfall;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

/**
 * 广告条目
 */
public final class AdEntry implements Comparable {
    /**
     * adType is 1 for the InterstitialAd constructor and 3 for the RewardedAd constructor. The other constructors
     * take it from the caller.
     */
    public final int adType;
    public NativeAd nativeAd;
    public InterstitialAd fullScreenAd;
    public RewardedAd rewardAdUnit;
    public AdView bannerAdHolder;
    public final int index;
    public final int priority;
    public String adSource = "";
    public final WaterfallProfile profile;

    public AdEntry(NativeAd nativeAd, int index, int priority,
            int adType, WaterfallProfile profile) {
        this.nativeAd = nativeAd;
        this.index = index;
        this.priority = priority;
        this.adType = adType;
        // A null profile becomes WaterfallProfile.DEFAULT, so profile is never null after
        // construction.
        this.profile =
                profile == null ? WaterfallProfile.DEFAULT : profile;
    }

    /**
     * 按 priority 降序排序。
     */
    @Override
    public final int compareTo(final Object other) {
        // The arguments are swapped so that higher priority sorts first. For example, priorities
        // 3, 7, 5 sort as 7, 5, 3.
        return Integer.compare(((AdEntry) other).priority, this.priority);
    }

    public AdEntry(InterstitialAd fullScreenAd, int index, int priority,
            WaterfallProfile profile) {
        // Each constructor sets only one of the ad fields and leaves the others null.
        this.fullScreenAd = fullScreenAd;
        this.index = index;
        this.priority = priority;
        this.adType = 1;
        this.profile =
                profile == null ? WaterfallProfile.DEFAULT : profile;
    }

    public AdEntry(RewardedAd rewardAdUnit, int index,
            int priority, WaterfallProfile profile) {
        this.rewardAdUnit = rewardAdUnit;
        this.index = index;
        this.priority = priority;
        this.adType = 3;
        this.profile =
                profile == null ? WaterfallProfile.DEFAULT : profile;
    }

    public AdEntry(AdView bannerAdHolder, int index,
            int priority, int adType) {
        this.bannerAdHolder = bannerAdHolder;
        this.index = index;
        this.priority = priority;
        this.adType = adType;
        this.profile = WaterfallProfile.DEFAULT;
    }
}
