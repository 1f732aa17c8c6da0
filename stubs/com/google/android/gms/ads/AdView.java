/*
 * Stand-in for Google Mobile Ads' banner AdView, which the registries here don't serve. There is
 * no ad server: the banner stays blank and, until destroy, each load reports it loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private AdListener mAdListener;

	public AdView(Context aContext) {
		super(aContext);
	}

	public AdView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
	}

	public void setAdListener(AdListener aAdListener) {
		mAdListener = aAdListener;
	}

	public void loadAd(AdRequest aAdRequest) {
		if (mAdListener != null)
			mAdListener.onAdLoaded();
	}

	public void destroy() {
		mAdListener = null;
	}
}
