/*
 * Describes one ad SDK integration, selected by the integer `variant`. Each getter switches on
 * that same variant, so the id, marker class, name and bridge for a variant come from matching
 * branches. Variants 0 and 6 return null for both id and class when
 * `AdapterRegistry.isClassAvailable` accepts another probe: descriptor 1 for variant 0, `SdkProbe`
 * for variant 6. Variants 2 to 5 share `IronSourceAdQuality` as their class but get different
 * bridges. Any value outside 0..8 falls to the default branch.
 */
package app.ads3;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;
import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mbridge.msdk.MBridgeSDK;
import com.unity3d.services.UnityServices;
import com.unity3d.services.ads.adunit.AdUnitActivity;

public final class AdSdkDescriptor extends AbstractAdSource {
    /**
     * Selects the branch in all four switches; negatives and values above 8 all take the default
     * branch.
     */
    public final int variant;

    public AdSdkDescriptor(int variant) {
        super();
        this.variant = variant;
    }

    @Override
    public final String getId() {
        switch (this.variant) {
            case 0:
                // Yields null when the registry accepts descriptor 1. Case 0 of `getValueClass`
                // uses the same test, so the id and class stay null or non-null together.
                return AdapterRegistry.isClassAvailable(new AdSdkDescriptor(1)) ? null :
                        StringFog.decrypt("", "");
            case 1:
                return StringFog.decrypt("", "");
            case 2:
                return StringFog.decrypt("", "");
            case 3:
                return StringFog.decrypt("", "");
            case 4:
                return StringFog.decrypt("", "");
            case 5:
                return StringFog.decrypt("", "");
            case 6:
                // Same pairing as case 0, but the probe is `SdkProbe`; `getValueClass` case 6
                // tests it identically.
                return AdapterRegistry.isClassAvailable(new SdkProbe()) ? null :
                        StringFog.decrypt("", "");
            case 7:
                return StringFog.decrypt("", "");
            case 8:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public final Class getValueClass() {
        // Each branch names its class literal directly, so the matching ad SDK must be resolvable
        // when that branch runs.
        switch (this.variant) {
            case 0:
                return AdapterRegistry.isClassAvailable(new AdSdkDescriptor(1)) ? null :
                        AdUnitActivity.class;
            case 1:
                return UnityServices.class;
            case 2:
            // Four variants fall through to one marker class; `getOptions` is what tells them
            // apart.
            case 3:
            case 4:
            case 5:
                return IronSourceAdQuality.class;
            case 6:
                return AdapterRegistry.isClassAvailable(new SdkProbe()) ? null :
                        MobileAds.class;
            case 7:
                return MBridgeSDK.class;
            case 8:
                return AppLovinSdk.class;
            default:
                return AdSettings.class;
        }
    }

    @Override
    public final String getName() {
        switch (this.variant) {
            case 0:
                return StringFog.decrypt("", "");
            case 1:
                return StringFog.decrypt("", "");
            case 2:
                return StringFog.decrypt("", "");
            case 3:
                return StringFog.decrypt("", "");
            case 4:
                return StringFog.decrypt("", "");
            case 5:
                return StringFog.decrypt("", "");
            case 6:
                return StringFog.decrypt("", "");
            case 7:
                return StringFog.decrypt("", "");
            case 8:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public final JsBridgeBase getOptions() {
        // Every call builds a new bridge object, so callers that need one shared instance must
        // keep the result themselves.
        switch (this.variant) {
            case 0:
                return new UnityAdUnitBridge(StringFog.decrypt("", ""));
            case 1:
                return new UnityServicesBridge(StringFog.decrypt("", ""));
            case 2:
                // Variants 2 and 3 share the `FlaggedTask` type and differ only by the trailing 0
                // or 1.
                return new FlaggedTask(StringFog.decrypt("", ""), 0);
            case 3:
                return new FlaggedTask(StringFog.decrypt("", ""), 1);
            case 4:
                return new DefaultBridgeHandler(StringFog.decrypt("", ""));
            case 5:
                return new KindBHandler(StringFog.decrypt("", ""));
            case 6:
                // `Class.forName` acts as a load probe: any `Throwable`, linkage errors included,
                // selects the fallback bridge. Only a successful load reaches `MobileAdsBridge`.
                try {
                    Class.forName(StringFog.decrypt("", ""));
                } catch (Throwable e) {
                    return new MobileAdsFallbackBridge(StringFog.decrypt("", ""));
                }
                return new MobileAdsBridge(StringFog.decrypt("", ""));
            case 7:
                return new MBridgeSdkBridge(StringFog.decrypt("", ""));
            case 8:
                return new AppLovinBridge(StringFog.decrypt("", ""));
            default:
                return new FacebookAdsBridge(StringFog.decrypt("", ""));
        }
    }
}
