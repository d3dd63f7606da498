/*
 * Loads and shows rewarded ads with two slots: mRewardedAd is the ad that gets shown and
 * mRewardedAdNext holds one more preloaded ad. createAd requests a load unless both slots are
 * full, and each load fills the first empty slot. Filling the current slot chains another request
 * unless memory is low. showAd attaches the shared content callback and shows the ad. The reward
 * listener sets _bRewardGetState, and the dismiss and failure handlers read it to log analytics
 * events tagged with the adapter name. They then promote the waiting ad, update _bIsLoad, tell
 * native code about the completion or cancel on the UI thread, and reload.
 */
package org.cocos2dx.cpp.ads.helpers;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.utils.Tools;

public class RewardedHelper extends AdsHelper
{
	// 奖励领取标志位
	private boolean _bRewardGetState = false;
	/**
	 * Starts true and is cleared on the first show, so "ad_video_again_success" fires once per
	 * helper instance.
	 */
	private boolean _rewardAdsSecondShow = true;

    private RewardedAd mRewardedAd = null;
	private RewardedAd mRewardedAdNext = null;
	/**
	 * The three callbacks are built lazily once and reused for every load and show.
	 */
	private RewardedAdLoadCallback _loadCallBack = null;
	private FullScreenContentCallback _contentCallback = null;
	private OnUserEarnedRewardListener _rewardListener = null;

	/**
	 * Posts the result to native code on the UI thread, then clears the flag so the next show
	 * starts with no reward earned.
	 */
	private void doDismissed()
	{
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				if (_bRewardGetState)
					AdsJniHelper.onRewardedAdCompleteed();
				else
					AdsJniHelper.onRewardedAdCanceled();

				_bRewardGetState = false;
			}
		});
	}

	private void doFailShow()
	{
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				AdsJniHelper.onRewardAdsFailShow();
			}
		});
	}
 
    private void initContentCallback()
    {
		// The listener and callback are created together, so checking one guards both.
		if (_contentCallback != null) return;

		_rewardListener = new OnUserEarnedRewardListener() 
		{
		  @Override
		  public void onUserEarnedReward(RewardItem rewardItem) 
		  {
		     // Set only by the reward callback and read when the ad is dismissed.
		     _bRewardGetState = true;

		  }
		};

	    _contentCallback = new FullScreenContentCallback() 
	    {
	        @Override
	        public void onAdDismissedFullScreenContent() 
			{
				super.onAdDismissedFullScreenContent();

				if (_bRewardGetState)
				{
					FunctionLibrary.doEventByName("ad_video_finish");						
					// The adapter's class name is split on dots and its last segment is appended,
					// so "a.b.FooAdapter" gives "ad_video_finish_FooAdapter". A null name leaves
					// the array empty and appends "null". A name without dots is appended whole.
					String adapterClassName =  mRewardedAd.getResponseInfo().getMediationAdapterClassName();
					String[] temp = adapterClassName == null ? new String[0] : adapterClassName.split("\\.");
					if(temp.length > 0)
					{
						FunctionLibrary.doEventByName("ad_video_finish_" + temp[temp.length - 1]);						
					}
					else
					{
						FunctionLibrary.doEventByName("ad_video_finish_" + adapterClassName);						
					}
				}
				else
				{
					FunctionLibrary.doEventByName("ad_video_interupt");						
					String adapterClassName =  mRewardedAd.getResponseInfo().getMediationAdapterClassName();
					String[] temp = adapterClassName == null ? new String[0] : adapterClassName.split("\\.");
					if(temp.length > 0)
					{
						FunctionLibrary.doEventByName("ad_video_interupt_" + temp[temp.length - 1]);						
					}
					else
					{
						FunctionLibrary.doEventByName("ad_video_interupt_" + adapterClassName);						
					}
				}

				// Promotes the waiting ad. With both slots full, the next ad becomes current and
				// _bIsLoad stays true. With none waiting, both slots are null and _bIsLoad turns
				// false.
				mRewardedAd = mRewardedAdNext;
				mRewardedAdNext = null;
				_bIsLoad = (mRewardedAd == null) ? false : true;

				_iErrorCode = 0;	
				// The native result is posted before reload runs. reload's request can then fill
				// the emptied slot.
				doDismissed();
				reload();
			}
	
	        @Override
	        public void onAdFailedToShowFullScreenContent(AdError adError) 
			{
				super.onAdFailedToShowFullScreenContent(adError);

				// Logs the SDK error code as its own event, ahead of the generic failure event.
				FunctionLibrary.doEventByName("ad_video_failure_errorcode_" + String.valueOf(adError.getCode()));						
				FunctionLibrary.doEventByName("ad_video_failure");						

				String adapterClassName =  mRewardedAd.getResponseInfo().getMediationAdapterClassName();
				String[] temp = adapterClassName == null ? new String[0] : adapterClassName.split("\\.");
				if(temp.length > 0)
				{
					FunctionLibrary.doEventByName("ad_video_failure_" + temp[temp.length - 1]);						
				}
				else
				{
					FunctionLibrary.doEventByName("ad_video_failure_" + adapterClassName);						
				}

				// The spent ad is dropped, the waiting ad is promoted and a reload is requested.
				// Because the flag was just cleared, doDismissed reports a cancel.
				_bRewardGetState = false;
				_iErrorCode = 0;
				mRewardedAd = mRewardedAdNext;
				mRewardedAdNext = null;
				_bIsLoad = (mRewardedAd == null) ? false : true;

				doDismissed();
				reload();
			}
	
	        @Override
	        public void onAdShowedFullScreenContent() 
			{
				super.onAdShowedFullScreenContent();

				FunctionLibrary.doEventByName("ad_video_show");

				String adapterClassName =  mRewardedAd.getResponseInfo().getMediationAdapterClassName();
				String[] temp = adapterClassName == null ? new String[0] : adapterClassName.split("\\.");
				if(temp.length > 0)
				{
					FunctionLibrary.doEventByName("ad_video_show_" + temp[temp.length - 1]);						
				}
				else
				{
					FunctionLibrary.doEventByName("ad_video_show_" + adapterClassName);						
				}

				if (_rewardAdsSecondShow)
				{
					FunctionLibrary.doEventByName("ad_video_again_success");						
					_rewardAdsSecondShow = false;
				}
			}
			
	    };

    }

	private void initLoadCallback()
	{
		if (_loadCallBack != null) return;

	    // Callbacks for preloading rewarded video ad
	    _loadCallBack = new RewardedAdLoadCallback() {
            @Override
			public void onAdLoaded(RewardedAd ad) 
			{
				// Runs for every successful load, including loads that only fill the second slot.
				doLoadSucceeded();

				// An ad landing in the current slot chains one more request to fill the next slot
				// unless memory is low. A second-slot fill chains nothing.
				if (mRewardedAd == null)
				{
					Log.i("AdsHelper", "Rewarded onAdLoaded A" );
					mRewardedAd = ad;
					mRewardedAd.setOnPaidEventListener(_onPaidEventListener);
					if (!Tools.isLowMemory(_activity)) reload();
				}
				else
				{
					Log.i("AdsHelper", "Rewarded onAdLoaded B" );
					mRewardedAdNext = ad;
					mRewardedAdNext.setOnPaidEventListener(_onPaidEventListener);
				}
            }
			
            @Override
			public void onAdFailedToLoad(LoadAdError loadAdError) 
			{
				// Code 0 is mapped to 2, so a failure never leaves _iErrorCode at 0, the value the
				// dismissal handlers reset it to.
				if (loadAdError.getCode() == 0)
					_iErrorCode = 2;
				else
					_iErrorCode = loadAdError.getCode();

                Log.e("AdsHelper", "Rewarded onAdFailedToLoad -> " + loadAdError.getMessage());

				// A failure is reported only when no ad is ready to show. A failed preload for the
				// second slot stays silent.
				if (mRewardedAd == null) 
				{
					doLoadFailed();
				}
            }
		};
	}
	
	@Override
	protected void createAd()
	{
		Log.i("AdsHelper", "Rewarded createAd" );
		// Skips the request while both slots are occupied.
		if (mRewardedAd != null && mRewardedAdNext != null) return;

		initLoadCallback();

        switchAdId();
		AdRequest adRequest = new AdRequest.Builder().build();
		RewardedAd.load(_activity, _curAdId, adRequest, _loadCallBack);
	}

	@Override
	protected void showAd()
	{
		// With nothing loaded this returns without any native callback.
		if (mRewardedAd == null) return;

		Log.i("AdsHelper", "Rewarded showAd" );

		initContentCallback();

		// Set on each show because every loaded ad is a new object.
		mRewardedAd.setFullScreenContentCallback(_contentCallback);
		mRewardedAd.show(_activity, _rewardListener);
	}
}
