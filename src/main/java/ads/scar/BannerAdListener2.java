/*
 * Adapts banner ad events to one of three targets, chosen by typeId when the listener is built.
 * Each callback casts target to the type that typeId names and forwards the event; for holder
 * targets this means calling the holder's handler. On a load failure the holder variants also
 * detach the loader's ad view from its container before reporting, so a failed banner leaves no
 * view in the layout. Type 1 only reacts to load failures; its other callbacks do nothing.
 */
package ads.scar;

import adcore.AdLoadError;
import adcore.BannerAdView;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.internal.ads.hg0;

import java.util.Objects;

import scarcompat.CompatBannerHolder;
import scarcompat.CompatBannerLoader;

public final class BannerAdListener2 extends AdListener {
    // 0: BannerAdHolder, 1: hg0, 2: CompatBannerHolder
    public final int typeId;
    public final Object target;

    /**
     * Fixes typeId at 1 and rejects a null target up front, unlike the two-argument constructor,
     * which stores whatever it is given.
     */
    public BannerAdListener2(hg0 target) {
        super();
        this.typeId = 1;
        Objects.requireNonNull(target);
        this.target = target;
    }

    @Override
    public void onAdClosed() {
        switch (this.typeId) {
            case 0:
                ((BannerAdHolder) this.target).handler.onAdClosed();
                return;
            case 2:
                ((CompatBannerHolder) this.target).handler.onAdClosed();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAdFailedToLoad(AdLoadError error) {
        switch (this.typeId) {
            case 0: {
                BannerAdHolder holder = (BannerAdHolder) this.target;
                BannerAdLoader loader = holder.loader;
                // The view is removed only when both container and adView are set; a loader that
                // never attached a view goes straight to reporting.
                ViewGroup parent = loader.container;
                if (parent != null) {
                    BannerAdView view = loader.adView;
                    if (view != null) {
                        parent.removeView(view);
                    }
                }

                // The handler receives the code and the message separately, not the error's string
                // form that the fullscreen load listeners pass.
                holder.handler.onAdFailedToLoad(error.code, error.message);
                return;
            }
            case 1: {
                ((hg0) this.target).z4(hg0.C4(error));
                return;
            }
            // Any typeId other than 0 or 1 lands here, so the target must be a CompatBannerHolder
            // or the cast throws ClassCastException.
            default: {
                CompatBannerHolder holder = (CompatBannerHolder) this.target;
                CompatBannerLoader loader = holder.loader;
                ViewGroup parent = loader.container;
                if (parent != null) {
                    BannerAdView view = loader.adView;
                    if (view != null) {
                        parent.removeView(view);
                    }
                }

                holder.handler.onAdFailedToLoad(error.code, error.message);
                return;
            }
        }
    }

    @Override
    public void onAdImpression() {
        switch (this.typeId) {
            case 0:
                ((BannerAdHolder) this.target).handler.onAdImpression();
                return;
            case 2:
                ((CompatBannerHolder) this.target).handler.onAdImpression();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (this.typeId) {
            case 0:
                ((BannerAdHolder) this.target).handler.onAdLoaded();
                return;
            case 2:
                ((CompatBannerHolder) this.target).handler.onAdLoaded();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {
        switch (this.typeId) {
            case 0:
                ((BannerAdHolder) this.target).handler.onAdOpened();
                return;
            case 2:
                ((CompatBannerHolder) this.target).handler.onAdOpened();
                return;
            default:
                return;
        }
    }

    @Override
    public void onAdClicked() {
        switch (this.typeId) {
            case 0:
                ((BannerAdHolder) this.target).handler.onAdClicked();
                return;
            case 2:
                ((CompatBannerHolder) this.target).handler.onAdClicked();
                return;
            default:
                return;
        }
    }

    /**
     * typeId must match the target's type as listed on the field; the target is not null-checked
     * here, so a null target fails only when an event arrives.
     */
    public BannerAdListener2(Object target, int typeId) {
        super();
        this.typeId = typeId;
        this.target = target;
    }
}
