/*
 * Logs the activity's analytics events through FlurryAgent under fixed event names, which the
 * tests look up in the log. Only the promotion sync error carries a parameter.
 */
package com.telvavan.laserwarsfree;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The analytics events that the activity logs through Flurry.
 */
public class FlurryUtil {

	static final String EVENT_INIT = "Init";
	static final String EVENT_PROMO_SYNC_ERROR = "PromoSyncError";
	static final String EVENT_PROMO_CLICK = "PromoClick";

	public static void flurryEventInit() {
		FlurryAgent.logEvent(EVENT_INIT);
	}

	public static void flurryEventPromoSyncError(String aMessage) {
		Map<String, String> params = new HashMap<String, String>();
		// The error text goes under the single key "message", so the event carries exactly one
		// parameter.
		params.put("message", aMessage);
		FlurryAgent.logEvent(EVENT_PROMO_SYNC_ERROR, params);
	}

	public static void flurryEventPromoClick() {
		FlurryAgent.logEvent(EVENT_PROMO_CLICK);
	}
}
