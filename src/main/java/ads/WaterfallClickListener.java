/*
 * Routes a view click to one of two handlers chosen by actionType, using the three untyped
 * constructor arguments as that handler's inputs. Each branch casts owner, payload and extra to
 * fixed types, so a listener built with the wrong objects for its actionType throws
 * ClassCastException on the first click, not at construction.
 */
package ads;

import android.view.View;

public final class WaterfallClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public WaterfallClickListener(int actionType, Object owner, Object payload, Object extra) {
        this.actionType = actionType;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            // A native-ad click is not handled on the calling thread: an AdActionTask with mode 1
            // is posted to the state's activity through runOnUiThread.
            case 0: {
                NativeAdLoadState state = (NativeAdLoadState) owner;
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) payload;
                android.view.View adRoot = (android.view.View) extra;
                state.activity.runOnUiThread(new app.ads.task.AdActionTask(1, state, nativeAd, adRoot));
                return;
            }
            // Any actionType other than 0 takes this branch, and the clicked view is passed on
            // along with the three casted arguments.
            default: {
                com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity activity = (com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity) owner;
                com.bytedance.sdk.openadsdk.core.ivm.ivm ivmModel = (com.bytedance.sdk.openadsdk.core.ivm.ivm) payload;
                com.bytedance.sdk.openadsdk.core.model.gzw adLogStats = (com.bytedance.sdk.openadsdk.core.model.gzw) extra;
                com.bytedance.sdk.openadsdk.activity.single.TTWebsiteActivity.a(activity, ivmModel, adLogStats, v);
            }
        }
    }
}
