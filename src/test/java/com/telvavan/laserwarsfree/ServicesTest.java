/*
 * Checks the activity's services: the banner and interstitial ads driven through AdDriver, the
 * cross-promotion events sent to analytics, and the Java sound pool used below SDK 9. The ad and
 * analytics behaviour is read back through EngineLog.messages under the tags "AdDriver" and
 * "FlurryAgent".
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Counts exact matches of a message under a tag, so an event logged twice fails an expected
	 * count of 1.
	 */
	private static int count(String aTag, String aMessage) {
		return Collections.frequency(EngineLog.messages(aTag), aMessage);
	}

	@Test
	public void adsFollowTheCallsUntilDestroyed() {
		ActivityController<Application> controller = Robolectric.buildActivity(Application.class).setup();
		View parent = (View) controller.get().findViewById(R.id.glsurfaceview).getParent();
		// The banner is read from AdDriver's static field. It exists after setup but has no parent
		// until it is shown.
		AdView banner = ReflectionHelpers.getStaticField(AdDriver.class, "mAdView");
		assertNull(banner.getParent());

		AdDriver.showBanner();
		// showBanner attaches the banner to the GL view's parent and starts an animation;
		// hideBanner detaches it again.
		assertSame(parent, banner.getParent());
		assertNotNull(banner.getAnimation());
		AdDriver.hideBanner();
		assertNull(banner.getParent());

		AdDriver.showInterstitial();
		AlertDialog ad = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		ad.dismiss();
		// Dismiss callbacks run through the main looper, so the looper is idled before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// Expected order: the loads from setup, the banner rolling down and up, then the
		// interstitial closing and loading again.
		assertEquals(Arrays.asList("Ad loaded", "Interstitial: Loaded", "Rolling down banner Ad", "Rolling up banner Ad",
				"Interstitial: Closed", "Interstitial: Loaded"),
				EngineLog.messages("AdDriver"));

		controller.pause().stop().destroy();
		// After destroy, both calls do nothing: the banner stays detached, and the latest dialog
		// is still the earlier one.
		AdDriver.showBanner();
		AdDriver.showInterstitial();
		assertNull(banner.getParent());
		assertSame(ad, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void crossPromotionReportsToAnalytics() {
		Robolectric.buildActivity(Application.class).create();

		Application.crossPromoSync();
		// With no promotion server, the sync logs exactly one PromoSyncError carrying its message.
		assertEquals(1, count("FlurryAgent", "PromoSyncError {message=No promotion server to sync laserwarsfree with}"));

		Application.crossPromoShow();
		AlertDialog promo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Clicking the promo's positive button logs PromoClick once, after the main looper has
		// run.
		promo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("FlurryAgent", "PromoClick"));
	}

	@Test
	public void javaSoundFollowsTheActivityBelowSdk9() {
		ActivityController<Application> controller;
		// SDK_INT is forced to 8 only around create, where the sound choice is made, and is set
		// back to 35 in the finally block even if create throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 8);
		try {
			controller = Robolectric.buildActivity(Application.class).create();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		assertFalse(Application.useNativeSound());
		// Below SDK 9 native sound is off, so create builds the Java SoundPool.
		assertNotNull(SoundManager.mSoundPool);

		controller.start().resume().pause().stop().destroy();
		// After the full lifecycle, SoundManager.shutdown has released the pool and cleared the
		// field.
		assertNull(SoundManager.mSoundPool);
	}
}
