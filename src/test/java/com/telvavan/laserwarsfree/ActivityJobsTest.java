/*
 * Checks the activity's static helpers under Robolectric: window focus tracking, the screen-size
 * and sound queries, the view intents the link helpers start, exiting, and the device warning
 * dialog. Each test creates a fresh activity and checks the helpers' effects on that instance.
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

	/**
	 * Runs only onCreate, so the activity is never started or resumed and each test sees the state
	 * that creation leaves.
	 */
	private static Application create() {
		return Robolectric.buildActivity(Application.class).create().get();
	}

	@Test
	public void focusFollowsTheWindow() {
		Application activity = create();
		activity.onWindowFocusChanged(false);
		assertFalse(Application.gameHasFocus());
		activity.onWindowFocusChanged(true);
		assertTrue(Application.gameHasFocus());
	}

	@Test
	public void deviceQueriesReadTheScreenAndSdk() {
		// The qualifiers must be set before create() so that the new activity reads that
		// configuration. A 1100dp-wide large screen counts as large-screen but not as a tablet,
		// and at the current SDK native sound is on.
		RuntimeEnvironment.setQualifiers("w1100dp-h700dp-large");
		create();
		assertTrue(Application.isLargeScreenDevice());
		assertFalse(Application.isTabletDevice());
		assertTrue(Application.useNativeSound());

		// An xlarge screen flips both answers: it is a tablet and not large-screen.
		RuntimeEnvironment.setQualifiers("w900dp-h700dp-xlarge");
		create();
		assertFalse(Application.isLargeScreenDevice());
		assertTrue(Application.isTabletDevice());
	}

	private static void assertOpened(Application aActivity, String aAddress) {
		// Each link starts one activity with a view intent. The shadow hands these back in call
		// order, so each assert must follow the call it checks.
		Intent intent = shadowOf(aActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(aAddress, intent.getDataString());
	}

	@Test
	public void linksOpenTheirAddresses() {
		Application activity = create();
		Application.linkToTwitter();
		assertOpened(activity, "https://twitter.com/intent/user?screen_name=examplestudio");
		Application.linkToFacebook();
		assertOpened(activity, "http://www.facebook.com/examplestudio");
		Application.linkToGPlus();
		assertOpened(activity, "https://plus.google.com/000000000000000000000");
		Application.linkToApp();
		assertOpened(activity, "market://details?id=com.telvavan.laserwarsfree");
	}

	@Test
	public void exitFinishesTheActivity() {
		Application activity = create();
		// exitApplication is static, yet it finishes the activity created above.
		Application.exitApplication();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void deviceWarningOffersExit() {
		// Dialog id 1 is the device warning, whose neutral button is labelled Exit.
		create().showDialog(1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Error", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("only compatible with the Kindle Fire"));
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
	}
}
