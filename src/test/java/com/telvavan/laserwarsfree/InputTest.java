/*
 * Sends touch, key and trackball events through the activity, waits for the game loop thread to
 * hand them to the engine, and reads the engine calls back from the log. Each test runs on a fully
 * set-up activity and takes it through pause, stop and destroy afterwards.
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class InputTest {

	private ActivityController<Application> mController;
	private Application mActivity;

	@Before
	public void startGame() {
		// setup() takes the activity through resume, and only then does InputManager accept
		// events; events that arrive while paused are dropped.
		mController = Robolectric.buildActivity(Application.class).setup();
		mActivity = mController.get();
	}

	@After
	public void endGame() {
		mController.pause().stop().destroy();
	}

	/**
	 * Builds a motion event with one pointer for each x,y pair. Pointer ids start at 3 so that the
	 * engine calls can show ids that differ from indexes: the pairs 12,34,56,78 give index 0 id 3
	 * and index 1 id 4.
	 */
	private static MotionEvent touch(int aAction, float... aXY) {
		int count = aXY.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i + 3;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = aXY[2 * i];
			coords[i].y = aXY[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, aAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesAndKeysReachTheEngine() throws InterruptedException {
		mActivity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 12, 34));
		// A second finger down names its pointer by index; a move carries every pointer.
		mActivity.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 12, 34, 56, 78));
		mActivity.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 13, 35, 57, 79));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));

		// The key goes in last, and the loop hands events on oldest first, so once "inputKey 1 21"
		// (ACTION_UP, DPAD_LEFT) is logged, the touches before it have been handed on too.
		EngineLog.awaitCall("inputKey 1 21");
		// ACTION_DOWN (0) carries id 3. ACTION_POINTER_DOWN (5) names index 1, so it carries id 4.
		// The move (2) gives one call per pointer.
		assertTrue(EngineLog.calls().containsAll(java.util.Arrays.asList("inputTouch 0 3 12.0 34.0",
				"inputTouch 5 4 56.0 78.0", "inputTouch 2 3 13.0 35.0", "inputTouch 2 4 57.0 79.0")));
	}

	@Test
	public void eventsWhilePausedAreDropped() throws InterruptedException {
		mController.pause();
		// This touch arrives while InputManager is not taking events, so addEvent drops it.
		mActivity.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 2));
		mController.resume();
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		// The key is sent after resume, so once "inputKey 0 4" (ACTION_DOWN, BACK) is logged, the
		// loop has run past the point where the touch would have been handed on.
		EngineLog.awaitCall("inputKey 0 4");
		assertFalse(EngineLog.calls().toString().contains("inputTouch"));
	}

	@Test
	@Config(qualifiers = "trackball")
	public void trackballReachesTheEngineUnderTheTrackballMethod() throws InterruptedException {
		// Returning true means the activity consumed the event; only its x and y, 1.5 and -2,
		// reach the engine.
		assertTrue(mActivity.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1.5f, -2, 0)));
		EngineLog.awaitCall("inputTrackball 1.5 -2.0");
	}

	@Test
	public void trackballIsIgnoredUnderAnotherMethod() throws InterruptedException {
		// Without a trackball the activity declines the event and returns false.
		assertFalse(mActivity.dispatchTrackballEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1.5f, -2, 0)));
		// The key gives the test something to wait for, so the absence of inputTrackball is
		// checked only after the loop has stepped.
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		EngineLog.awaitCall("inputKey 0 4");
		assertFalse(EngineLog.calls().toString().contains("inputTrackball"));
	}
}
