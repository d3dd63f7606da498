/*
 * Decorator around an AdShowCallback. Each of the five callback methods first reports the call to
 * the CallbackTracker, with its name, arguments and the tag. It then forwards the call to the
 * wrapped callback if one exists. unwrap exposes that wrapped callback so callers can reach the
 * original behind this layer.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import app.ads4.AdsDelegate;
import app.adshow.AdShowCallback;
import app.adshow.AdShowError;

public final class ForwardingAdCallback extends AdShowCallback implements Unwrappable {
    @Override
    public Object unwrap() {
        return this.next;
    }

    /**
     * Receives every logCall before the wrapped callback runs, so the tracker sees events even
     * when next is null.
     */
    public final CallbackTracker host;
    public final AdsDelegate tag;
    /**
     * May be null. Each method checks it and then only logs.
     */
    public final AdShowCallback next;

    public ForwardingAdCallback(CallbackTracker host, AdShowCallback forward, AdsDelegate tag) {
        this.host = host;
        this.next = forward;
        this.tag = tag;
    }

    @Override
    public void onAdShown() {
        String method = StringFog.decrypt("", "");
        this.host.logCall(this, this.tag, method, new Object[]{});
        if (this.next != null) {
            this.next.onAdShown();
        }
    }

    @Override
    public void onAdClicked() {
        String method = StringFog.decrypt("", "");
        this.host.logCall(this, this.tag, method, new Object[]{});
        if (this.next != null) {
            this.next.onAdClicked();
        }
    }

    @Override
    public void onAdFailed(AdShowError obj) {
        String method = StringFog.decrypt("", "");
        // onAdFailed is the only method that passes an argument, the AdShowError, to the tracker;
        // the others pass an empty array.
        this.host.logCall(this, this.tag, method, new Object[]{obj});
        if (this.next != null) {
            this.next.onAdFailed(obj);
        }
    }

    @Override
    public void onAdClosed() {
        String method = StringFog.decrypt("", "");
        this.host.logCall(this, this.tag, method, new Object[]{});
        if (this.next != null) {
            this.next.onAdClosed();
        }
    }

    @Override
    public void onAdCompleted() {
        String method = StringFog.decrypt("", "");
        this.host.logCall(this, this.tag, method, new Object[]{});
        if (this.next != null) {
            this.next.onAdCompleted();
        }
    }
}
