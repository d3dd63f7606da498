package ads;

import android.content.Context;
import android.os.RemoteException;
import android.widget.FrameLayout;

import ad.waterfall.AdIdObject;
import ad.waterfall.AdListenerAdapter;
import ad.waterfall.ProxyAdListener;

import com.google.android.gms.ads.AdRequest$Builder;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.ads.qn;
import com.google.android.gms.internal.ads.sm;
import com.google.android.gms.internal.ads.uw1;

import nativead.NativeAdCallback;

import r4.g_2;

import w4.d2_2;
import w4.e2_2;
import w4.e3_2;

/**
 * Runs one ad load for a waterfall unit. Mode 0 builds and loads a banner view, and every other
 * mode loads a native ad.
 */
public final class AdLoadTask implements Runnable {
    public final int mode;
    public final WaterfallBannerAdManager host;
    public final AdIdObject unit;

    public AdLoadTask(WaterfallBannerAdManager host, AdIdObject unit, int mode) {
        this.mode = mode;
        this.host = host;
        this.unit = unit;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                WaterfallBannerAdManager host = this.host;
                r4.h adView = new r4.h(host.activity);
                AdIdObject unit = this.unit;
                adView.setAdUnitId(unit.adUnitId);
                adView.setAdSize(host.adSize);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(host.adSize.d(host.activity), host.adSize.b(host.activity));
                // bottom, horizontally centered
                params.gravity = 81;
                adView.setLayoutParams(params);
                AdListenerAdapter listener = new AdListenerAdapter(host);
                listener.adIdObject = unit;
                listener.adView = adView;
                adView.setAdListener(listener);
                // The content view is looked up only once and cached on the host, so later banner
                // loads add their views to the same layout.
                if (host.rootLayout == null) {
                    host.rootLayout = (FrameLayout) host.activity.getWindow().getDecorView().getRootView()
                            .findViewById(android.R.id.content);
                }
                host.rootLayout.addView(adView);
                // The banner is attached while hidden (8 is View.GONE), so it takes no space while
                // its request is under way.
                adView.setVisibility(8);
                AdRequest$Builder builder = new AdRequest$Builder(5);
                adView.b(new g_2(builder));
            }
            default -> {
                WaterfallBannerAdManager host = this.host;
                // The flag is set before any request goes out, so it is already true on the
                // early-return background path too.
                host.nativeLoading = true;
                NativeAdCallback nativeCallback = new NativeAdCallback(host);
                AdIdObject unit = this.unit;
                String adUnitId = unit.adUnitId;
                nativeCallback.adUnitId = adUnitId;
                nativeCallback.adIdObject = unit;
                ProxyAdListener adListener = new ProxyAdListener(host);
                adListener.adIdObject = unit;
                r4.e_2 loaderBuilder = new r4.e_2(host.activity, adUnitId);
                loaderBuilder.b(nativeCallback);
                loaderBuilder.c(adListener);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A failure to set the native options is only logged, and the loader is still
                    // built and the load still runs.
                    loaderBuilder.b.q2(new qn(4, false, -1, false, 1, null, false, 0, 0, false, 1 - 1));
                } catch (RemoteException e) {
                    b5.l_2.g("Failed to specify native ad options", e);
                }
                r4.f_2 adLoader = loaderBuilder.a();
                a5.p_2 requestBuilder = new AdRequest$Builder(5);
                e2_2 request = new e2_2((d2_2) requestBuilder.a);
                Context context = adLoader.a;
                ql.a(context);
                // Both flags must be true for the request to go to the background executor.
                // Otherwise it loads on the calling thread below.
                if ((Boolean) sm.c.u()) {
                    ll flag = ql.Nc;
                    if ((Boolean) w4.r_2.e.c.a(flag)) {
                        // load on the background executor instead
                        b5.c_2.b.execute(new uw1(26, adLoader, request));
                        return;
                    }
                }
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException here is only logged, and run returns normally.
                    adLoader.b.a4(e3_2.a(context, request));
                } catch (RemoteException e) {
                    b5.l_2.d("Failed to load ad.", e);
                }
            }
        }
    }
}
