package v1;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import org.cocos2dx.cpp.ads.helpers.AdsHelper;
import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * One ad slot that AdsManager drives: it loads when asked, shows, and reports through its two
 * listeners. The slot's org.cocos2dx.cpp.ads.helpers helper does the loading and showing (load
 * state, the two unit ids, the ad calls). What the helpers report through the AdsJniHelper statics
 * reaches the slot of that format (slot(format)).
 */
public abstract class AdSlot {

    /** The slot's results: onLoaded after each load, onShowEnded after each show, onClicked. */
    public interface Listener {
        void onLoaded(boolean loaded);

        void onShowEnded(boolean shown);

        void onClicked();
    }

    /** Each paid impression of the slot's ads, with the slot's ad format. */
    public interface PaidListener {
        void onPaidEvent(AdValue adValue, String adFormat);
    }

    private static final Map<String, AdSlot> sSlots = new HashMap<>();

    protected final String format;
    protected AdsHelper helper = null;
    private Listener listener = null;
    private PaidListener paidListener = null;
    private boolean wanted = false;
    private boolean rewardEarned = false;

    protected AdSlot(Cocos2dxActivity activity, String format) {
        this.format = format;
        AdsHelper.initialize(activity);
        sSlots.put(format, this);
    }

    /** The latest slot of this format ("banner", "interstitial", "rewarded", "native"). */
    public static AdSlot slot(String format) {
        return sSlots.get(format);
    }

    /** The unit id, and the one a failed load switches to ("" when there is none). */
    public void setAdIds(String id, String id2) {
        helper.setAdId(id, id2.isEmpty() ? id : id2);
    }

    public void setListeners(Listener listener, PaidListener paidListener) {
        this.listener = listener;
        this.paidListener = paidListener;
    }

    /** Lets the slot load and show again after remove() removed it. */
    public void restore() {
        helper.restore();
    }

    /** Asks for an ad: from now on the slot wants one whenever it holds none. */
    public void request() {
        wanted = true;
    }

    /** Whether a load should start: an ad is wanted, and none is loaded or loading. */
    public boolean needsLoad() {
        return wanted && !helper.isLoaded() && !helper.isLoading();
    }

    /** Starts the load; its result comes to the listener's onLoaded. */
    public void load() {
        helper.load();
    }

    public boolean isLoaded() {
        return helper.isLoaded();
    }

    /** Removes the ad; the slot wants none until asked again. */
    public void remove() {
        wanted = false;
        helper.remove();
    }

    /** Full-screen: shows the ad, or reports onShowEnded(false) at once when none is loaded. */
    public void show(boolean show) {
        if (!show) {
            return;
        }
        if (!helper.isLoaded()) {
            showEnded(false, false);
            return;
        }
        helper.show();
    }

    /** The code of the helper's last failed load; 0 when none failed since the last show. */
    public int getErrorCode() {
        return helper.getErrorCode();
    }

    /** Whether the last show earned the reward. */
    public boolean isRewardEarned() {
        return rewardEarned;
    }

    /** A load finished; the slot's helper calls this. */
    protected void loaded(boolean ok) {
        if (listener != null) {
            listener.onLoaded(ok);
        }
    }

    /** A show ended: shown is false when nothing could be shown. */
    public void showEnded(boolean shown, boolean rewarded) {
        rewardEarned = rewarded;
        if (listener != null) {
            listener.onShowEnded(shown);
        }
    }

    public void clicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    /** The paid-event listener the slot's helper sets on its ads. */
    protected OnPaidEventListener paid() {
        return adValue -> {
            if (paidListener != null) {
                paidListener.onPaidEvent(adValue, format);
            }
        };
    }
}
