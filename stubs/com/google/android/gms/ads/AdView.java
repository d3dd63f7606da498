// Stand-in for AdMob's com.google.android.gms.ads.AdView: a banner view. loadAd asks the stand-in
// network (AdRequest.serve); a filled banner shows a plain placeholder (a coloured bar with the
// words "Test ad"), tells onAdLoaded, then makes its impression (onAdImpression and a paid event)
// once it is on screen: at once when it is attached and visible, else when it is made visible. A
// tap on the placeholder is the ad's click: onAdClicked, then onAdOpened (its landing page opens).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize mAdSize = null;
    private String mAdUnitId = null;
    private AdListener mAdListener = null;
    private OnPaidEventListener mOnPaidEventListener = null;
    private boolean mDestroyed = false;
    private boolean mImpressionDue = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return ResponseInfo.ADMOB;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        mOnPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.serve(mAdUnitId, () -> {
            if (mDestroyed) {
                return;
            }
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Test ad");
            placeholder.setTextColor(Color.WHITE);
            placeholder.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setOnClickListener(v -> {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                    mAdListener.onAdOpened();
                }
            });
            addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            mImpressionDue = true;
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
            makeImpressionIfShown();
        }, error -> {
            if (!mDestroyed && mAdListener != null) {
                mAdListener.onAdFailedToLoad(error);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        makeImpressionIfShown();
    }

    private void makeImpressionIfShown() {
        if (!mImpressionDue || mDestroyed || getVisibility() != VISIBLE || getParent() == null) {
            return;
        }
        mImpressionDue = false;
        if (mAdListener != null) {
            mAdListener.onAdImpression();
        }
        if (mOnPaidEventListener != null) {
            mOnPaidEventListener.onPaidEvent(AdRequest.paidValue());
        }
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
