package ad.waterfall;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.internal.ads.tq;

/**
 * 广告条目
 */
public final class AdEntry implements Comparable {
    /**
     * adType is 1 for the tq constructor and 3 for the m5.b_2 constructor. The other constructors
     * take it from the caller.
     */
    public final int adType;
    public NativeAd nativeAd;
    public c5.a_2 fullScreenAd;
    public m5.b_2 mediaAd;
    public r4.h adapterAd;
    public final int position;
    public final int rank;
    public String label = "";
    public final WaterfallProfile placement;

    public AdEntry(NativeAd nativeAd, int position, int rank,
            int adType, WaterfallProfile placement) {
        this.nativeAd = nativeAd;
        this.position = position;
        this.rank = rank;
        this.adType = adType;
        // A null placement becomes WaterfallProfile.DEFAULT, so placement is never null after
        // construction.
        this.placement =
                placement == null ? WaterfallProfile.DEFAULT : placement;
    }

    /**
     * 按 rank 降序排序。
     */
    @Override
    public final int compareTo(final Object other) {
        // The arguments are swapped so that higher rank sorts first. For example, ranks 3, 7, 5
        // sort as 7, 5, 3.
        return Integer.compare(((AdEntry) other).rank, this.rank);
    }

    public AdEntry(tq fullScreenAd, int position, int rank,
            WaterfallProfile placement) {
        // Each constructor sets only one of the ad fields and leaves the others null.
        this.fullScreenAd = fullScreenAd;
        this.position = position;
        this.rank = rank;
        this.adType = 1;
        this.placement =
                placement == null ? WaterfallProfile.DEFAULT : placement;
    }

    public AdEntry(m5.b_2 mediaAd, int position,
            int rank, WaterfallProfile placement) {
        this.mediaAd = mediaAd;
        this.position = position;
        this.rank = rank;
        this.adType = 3;
        this.placement =
                placement == null ? WaterfallProfile.DEFAULT : placement;
    }

    public AdEntry(r4.h adapterAd, int position,
            int rank, int adType) {
        this.adapterAd = adapterAd;
        this.position = position;
        this.rank = rank;
        this.adType = adType;
        this.placement = WaterfallProfile.DEFAULT;
    }
}
