/*
 * Stand-in for Google Mobile Ads' AdListener, which the registries here don't serve: the
 * callbacks that an ad reports to, each doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int aErrorCode) {
	}

	public void onAdClosed() {
	}
}
