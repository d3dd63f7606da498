/*
 * Activity for testing the Google Mobile Ads SDK. onCreate shows the launch layout, keeps the
 * screen on and registers the current device's ID as a test device. It then initializes MobileAds
 * and opens the Ad Inspector once initialization completes. The interstitial and rewarded loaders
 * each build a default AdRequest and only log the outcome under the shared TAG.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Utils;

public class TestActivity extends Activity {

	private final String TAG = "TestActivity";
	/**
	 * Builds a plain AdRequest with no extras, and the callback keeps no reference to the
	 * InterstitialAd it receives, so nothing here can show it later.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID",
				adRequest, new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
						Log.i(TAG, "Full onAdLoaded");

					}

					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, "Full onAdFailedToLoad");
					}
				});
	}

	/**
	 * Same pattern as the interstitial loader, for a rewarded ad; the RewardedAd passed to
	 * onAdLoaded is logged and then dropped.
	 */
	private void loadRewardedAd(){
		AdRequest adRequest0 = new AdRequest.Builder().build();
		RewardedAd.load(this,"YOUR_REWARDED_AD_UNIT_ID",
				adRequest0, new RewardedAdLoadCallback(){
					@Override
					public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
						Log.i(TAG, "Rewarded onAdLoaded");

					}
					@Override
					public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
						Log.i(TAG, "Rewarded onAdFailedToLoad");
					}
				});
	}
	/**
	 * onCreate calls this only from the MobileAds initialization listener, so the inspector opens
	 * after the SDK has started.
	 */
	private void openAdInspector(){
		MobileAds.openAdInspector(this, new OnAdInspectorClosedListener() {
			@Override
			public void onAdInspectorClosed(@Nullable AdInspectorError adInspectorError) {
				// the error is null when the inspector was closed normally
				Log.d("TestActivity", "MobileAds openAdInspector "+(adInspectorError != null ? adInspectorError.getMessage() : null));
			}
		});
	}
	/**
	 * Wraps the one ID in an immutable single-item list and installs it as the SDK-wide request
	 * configuration, replacing any configuration set before.
	 */
	private void setTestDeviceId(String deviceIds){
		RequestConfiguration.Builder builder = new RequestConfiguration.Builder();
		List<String> testDeviceIds 	= Collections.singletonList(deviceIds);
		builder.setTestDeviceIds(testDeviceIds);
		RequestConfiguration requestConfiguration = builder.build();
		MobileAds.setRequestConfiguration(requestConfiguration);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		String deviceId = Utils.getDeviceID(this);
		// Installed before MobileAds.initialize so the test device setting is already in place
		// when the SDK starts and the inspector opens.
		setTestDeviceId(deviceId);
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.d("TestActivity", "MobileAds initialize");
				openAdInspector();
			}
		});

	}

}
