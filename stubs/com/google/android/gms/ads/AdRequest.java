/*
 * Stand-in for Google Mobile Ads' AdRequest, which the registries here don't serve: a request
 * for an ad, with no targeting.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
