/*
 * Drives a banner and an interstitial ad for one activity through static state that onCreate sets
 * and onDestroy clears. onCreate takes the banner out of its FrameLayout parent and starts loading
 * it. showBanner and hideBanner then post runnables to the UI thread, which re-add the banner with
 * a slide-down animation or remove it. The interstitial is loaded at start, shown only once it has
 * loaded, and reloaded after each close. Each runnable checks the state again in case onDestroy
 * ran first.
 */
package com.telvavan.laserwarsfree;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdDriver {
   
	/**
	 * Null before onCreate and after onDestroy; the show and hide calls, the runnables and the
	 * interstitial reload all return early while it or mAdView is null.
	 */
	private static Activity mActivity = null;
	private static AdView mAdView;
	private static InterstitialAd mInterstitialAd;
	
	/**
	 * The banner's parent at onCreate, kept so the banner can be removed from and re-added to the
	 * same layout.
	 */
	private static FrameLayout mParentLayout;
	private static TranslateAnimation mAdShowAnimator, mAdHideAnimator;

	private static AdListener mBannerAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Log.d("AdDriver", "Ad loaded");
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d("AdDriver", "Failed to load");
		}	
	};
	
	private static AdListener mInterstitialAdListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Log.d("AdDriver", "Interstitial: Loaded");
		}
		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.d("AdDriver", "Interstitial: Failed to load");
		}
		@Override
		public void onAdClosed() {
			Log.d("AdDriver", "Interstitial: Closed");
			// Requests a new interstitial after each close so that a later showInterstitial finds
			// one loaded; this is skipped after onDestroy because mActivity is null then.
			if (mActivity == null || mAdView == null)
				return;
			
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);
		}
		
	};
	
	/**
	 * A banner id of 0 skips all banner setup, and a null unit id skips the interstitial.
	 */
	public static void onCreate(Activity aActivity, int aBannerAdViewId, String aInterstitialAdUnitId) {
		mActivity = aActivity;
		
		if (aBannerAdViewId != 0) {
			mAdView = aActivity.findViewById(aBannerAdViewId);
			// The banner's parent must be a FrameLayout, otherwise this cast throws
			// ClassCastException.
			mParentLayout = (FrameLayout) mAdView.getParent();

			// Slides the banner from one of its own heights above its place (y = -1) down to its
			// place in 500 ms; fill-after keeps it at the end position.
			mAdShowAnimator = 
					new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
							TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
			mAdShowAnimator.setDuration(500);
			mAdShowAnimator.setFillAfter(true);
			
			// The reverse of the show motion: from its place up by one of its own heights.
			mAdHideAnimator = 
					new TranslateAnimation(
							TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, 
							TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
			mAdHideAnimator.setDuration(500);
			mAdHideAnimator.setFillAfter(true);

			mAdView.setBackgroundColor(Color.TRANSPARENT);
		    mAdView.setAdListener(mBannerAdListener);
		    // The banner starts detached, so nothing shows until showBanner re-adds it; the first
		    // request is sent after detaching.
		    hideBannerHelper();
		    
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		}
		
		if (aInterstitialAdUnitId != null) {
		    mInterstitialAd = new InterstitialAd(aActivity);
			mInterstitialAd.setAdUnitId(aInterstitialAdUnitId);
		    mInterstitialAd.setAdListener(mInterstitialAdListener);
		
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest);		
		}
	}
	
	/**
	 * Destroys the banner and drops the static references so that later calls become no-ops; the
	 * animators and listeners are kept.
	 */
	public static void onDestroy() {
		if (mAdView != null)
			mAdView.destroy();
		mActivity = null;
		mAdView = null;
		mInterstitialAd = null;		
		mParentLayout = null;
	}

	
	/**
	 * View changes must run on the UI thread, so the work is posted there instead of done inline.
	 */
	static public void showBanner() {
		if (mActivity == null || mAdView == null)
			return;
		
		mActivity.runOnUiThread(new RunShowBanner());
	}

	static public void hideBanner() {
		if (mActivity == null || mAdView == null)
			return;
		
		mActivity.runOnUiThread(new RunHideBanner());
	}

	
	/**
	 * Needs the banner view as well, like the banner calls; the posted runnable shows the ad only
	 * if it has finished loading, otherwise the request is dropped.
	 */
	static public void showInterstitial() {
		if (mActivity == null || mAdView == null)
			return;
		
		mActivity.runOnUiThread(new RunShowInterstitial());
	}
	
	private static void hideBannerHelper() {		
		// Removes the banner only while it is still attached to the saved parent, so repeated
		// hides do nothing.
		if (mAdView.getParent() == mParentLayout) {	
			mParentLayout.removeView(mAdView);
		}
	}
	
	private static void showBannerHelper() {
		// Adding a view that already has a parent throws, so the banner is re-added only when
		// detached; the show animation restarts on every call, even when the banner is already
		// visible.
		if (mAdView.getParent() != mParentLayout) {
			mParentLayout.addView(mAdView);
		}
		mAdView.startAnimation(mAdShowAnimator);
	}

	
	private static class RunHideBanner implements Runnable {
		@Override
		public void run() {
			// Checked again because onDestroy may run between posting and running.
			if (mActivity == null || mAdView == null)
				return;
						
			hideBannerHelper();
			Log.d("AdDriver", "Rolling up banner Ad");
		}
	}
	
	private static class RunShowBanner implements Runnable {
		@Override
		public void run() {
			if (mActivity == null || mAdView == null)
				return;
						
			showBannerHelper();
			Log.d("AdDriver", "Rolling down banner Ad");
		}
	}
	
	private static class RunShowInterstitial implements Runnable {
		@Override
		public void run() {
			if (mActivity == null || mAdView == null || !mInterstitialAd.isLoaded())
				return;
			
			mInterstitialAd.show();
		}
	}
}
