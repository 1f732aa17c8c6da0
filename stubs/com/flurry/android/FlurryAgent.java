/*
 * Stand-in for Flurry analytics' FlurryAgent, which the registries here don't serve. There is no
 * analytics server: each event is written to android.util.Log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void logEvent(String aEventId) {
		Log.i(TAG, aEventId);
	}

	public static void logEvent(String aEventId, Map<String, String> aParameters) {
		Log.i(TAG, aEventId + " " + aParameters);
	}
}
