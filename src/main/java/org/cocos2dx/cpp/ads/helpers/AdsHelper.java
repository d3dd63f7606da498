/*
 * Base for ad helpers that keep per-ad load state and hand view work to the activity's UI thread.
 * initialize must run before any other call, since it sets the shared activity and the reload
 * queue every helper uses. load posts the subclass's createAd, the subclass reports back through
 * doLoadSucceeded or doLoadFailed, and a failure queues the helper for another try through reload.
 * getReloadAds hands queued helpers out one at a time in the order they were queued. remove and
 * restore switch a forbid flag that blocks loading, showing and reloads after failure.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.app.Activity;

import com.google.android.gms.ads.OnPaidEventListener;

import java.util.LinkedList;
import java.util.Queue;

public abstract class AdsHelper {

    protected static final String TAG = "AdsHelper";

    protected static Activity _activity = null;
    /**
     * Shared by all helpers. A helper sits in it at most once, because reload sets _bReload and
     * only load clears it.
     */
    protected static Queue<AdsHelper> _reloadList = null;
    protected static OnPaidEventListener _onPaidEventListener = null;

    protected String _curAdId;
    protected String _hightAdId;
    protected String _lowAdId;

    protected boolean _bIsLoad = false;
    protected boolean _bIsLoading = false;
    protected boolean _bReload = false;
    /**
     * Failed loads left. It only goes down, and at zero reload stops queuing: starting at 5, the
     * fifth failure brings it to 0, so neither that failure nor any later reload queues the
     * helper.
     */
    protected int _iLimitLaodCount = 5;
    protected int _iErrorCode = 0;
    protected boolean _bForbidState = false;

    public static AdsHelper getReloadAds() {
        if (_reloadList.isEmpty()) {
            return null;
        }
        return _reloadList.poll();
    }

    public static void initialize(Activity activity) {
        _activity = activity;
        _reloadList = new LinkedList<>();
    }

    public static void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        _onPaidEventListener  = onPaidEventListener;
    }

    protected abstract void createAd();

    protected abstract void showAd();

    protected void doLoadFailed() {
        _bIsLoad = false;
        _bIsLoading = false;
        _iLimitLaodCount--;

        if (!_bForbidState) {
            reload();
        }
    }

    protected void doLoadSucceeded() {
        _bIsLoad = true;
        _bIsLoading = false;
    }

    public int getErrorCode() {
        return _iErrorCode;
    }

    public boolean isLoaded() {
        return _bIsLoad;
    }

    public boolean isLoading() {
        return _bIsLoading;
    }

    public void load() {
        if (_bForbidState) {
            return;
        }
        if (_bIsLoading) {
            return;
        }

        // setAdId must be called before this, since _curAdId starts null.
        if (_curAdId.isEmpty()) {
            return;
        }

        _bReload = false;
        _bIsLoading = true;

        AdsHelper self = this;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.createAd();
            }
        });
    }

    public void reload() {
        if (_bReload) {
            return;
        }
        if (_iLimitLaodCount <= 0) {
            return;
        }

        _bReload = true;
        _reloadList.add(this);
    }

    public void remove() {
        _bIsLoad = false;
        _bForbidState = true;
    }

    /** Undoes remove(): the helper may load and show again. */
    public void restore() {
        _bForbidState = false;
    }

    public void setAdId(String curAdId, String lowAdId) {
        _curAdId = curAdId;
        _hightAdId = curAdId;
        _lowAdId = lowAdId;
    }

    public void show() {
        if (_bForbidState) {
            return;
        }
        if (!_bIsLoad) {
            return;
        }

        AdsHelper self = this;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                self.showAd();
            }
        });
    }

    public void setVisible(boolean visible) {
    }

    /**
     * Toggles between the two ad units: with high A and low B, the id goes A, B, A. If both are
     * the same id, it stays on that id.
     */
    protected void switchAdId() {
        if (_curAdId.equals(_hightAdId) && !_curAdId.equals(_lowAdId)) {
            _curAdId = _lowAdId;
        } else {
            _curAdId = _hightAdId;
        }
    }
}
