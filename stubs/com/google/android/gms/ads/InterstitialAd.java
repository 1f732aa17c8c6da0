/*
 * Stand-in for Google Mobile Ads' InterstitialAd, which the registries here don't serve. There is
 * no ad server: each load reports the ad loaded, and show opens a plain dialog that stands for
 * the ad. Closing it reports onAdClosed, and the ad is no longer loaded.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {

	private final Context mContext;
	private String mAdUnitId;
	private AdListener mAdListener;
	private boolean mLoaded;

	public InterstitialAd(Context aContext) {
		mContext = aContext;
	}

	public void setAdUnitId(String aAdUnitId) {
		mAdUnitId = aAdUnitId;
	}

	public void setAdListener(AdListener aAdListener) {
		mAdListener = aAdListener;
	}

	public void loadAd(AdRequest aAdRequest) {
		mLoaded = true;
		if (mAdListener != null)
			mAdListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Ad");
		builder.setMessage(mAdUnitId);
		builder.setPositiveButton("Close", null);
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface aDialog) {
				mLoaded = false;
				if (mAdListener != null)
					mAdListener.onAdClosed();
			}
		});
		builder.show();
	}
}
