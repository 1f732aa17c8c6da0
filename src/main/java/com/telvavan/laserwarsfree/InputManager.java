package com.telvavan.laserwarsfree;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Keeps a copy of each input event that the activity hands in while resumed, until the game loop
 * takes them in processEvents and hands them to the engine.
 */
public class InputManager {

	static final int INPUT_METHOD_TOUCH		= 0;
	static final int INPUT_METHOD_DPAD		= 1;
	static final int INPUT_METHOD_TRACKBALL	= 2;

	private static boolean mTrackballSupported;
	private static boolean mHardwareDPadSupported;
	private static boolean mKeyboardSupported;
	private static int mInputMethod = INPUT_METHOD_TOUCH;

	private final ArrayList<Object> mEvents = new ArrayList<Object>();
	private boolean mTakingEvents;

	public static void setTrackballSupported(boolean aSupported) {
		mTrackballSupported = aSupported;
	}

	public static void setHardwareDPadSupported(boolean aSupported) {
		mHardwareDPadSupported = aSupported;
	}

	public static void setKeyboardSupported(boolean aSupported) {
		mKeyboardSupported = aSupported;
	}

	/**
	 * Picks the input method from the supported devices: the trackball first, then a d-pad or
	 * keyboard, else touch.
	 */
	public static void init(Activity aActivity, InputManager aInputManager) {
		if (mTrackballSupported)
			mInputMethod = INPUT_METHOD_TRACKBALL;
		else if (mHardwareDPadSupported || mKeyboardSupported)
			mInputMethod = INPUT_METHOD_DPAD;
		else
			mInputMethod = INPUT_METHOD_TOUCH;
	}

	public static int getInputMethod() {
		return mInputMethod;
	}

	public void onResume() {
		synchronized (mEvents) {
			mTakingEvents = true;
		}
	}

	public void onPause() {
		synchronized (mEvents) {
			mTakingEvents = false;
			for (Object event : mEvents) {
				if (event instanceof MotionEvent)
					((MotionEvent) event).recycle();
			}
			mEvents.clear();
		}
	}

	public void onMotionEvent(MotionEvent aMotionEvent) {
		addEvent(MotionEvent.obtain(aMotionEvent));
	}

	public void onTrackballEvent(MotionEvent aMotionEvent) {
		addEvent(new TrackballEvent(aMotionEvent.getX(), aMotionEvent.getY()));
	}

	public void onKeyEvent(KeyEvent aKeyEvent) {
		addEvent(new KeyEvent(aKeyEvent));
	}

	private void addEvent(Object aEvent) {
		synchronized (mEvents) {
			if (mTakingEvents)
				mEvents.add(aEvent);
		}
	}

	/**
	 * Called by the game loop: hands every waiting event to the engine, oldest first.
	 */
	public void processEvents() {
		Object[] events;
		synchronized (mEvents) {
			events = mEvents.toArray();
			mEvents.clear();
		}

		for (Object event : events) {
			if (event instanceof MotionEvent) {
				processMotionEvent((MotionEvent) event);
			} else if (event instanceof KeyEvent) {
				KeyEvent keyEvent = (KeyEvent) event;
				NativeLibrary.inputKey(keyEvent.getAction(), keyEvent.getKeyCode());
			} else {
				TrackballEvent trackballEvent = (TrackballEvent) event;
				NativeLibrary.inputTrackball(trackballEvent.mX, trackballEvent.mY);
			}
		}
	}

	private static void processMotionEvent(MotionEvent aMotionEvent) {
		int action = aMotionEvent.getActionMasked();
		// A move carries every pointer; the other actions name one pointer by its index.
		if (action == MotionEvent.ACTION_MOVE) {
			for (int i = 0; i < aMotionEvent.getPointerCount(); i++) {
				NativeLibrary.inputTouch(action, aMotionEvent.getPointerId(i), aMotionEvent.getX(i), aMotionEvent.getY(i));
			}
		} else {
			int index = aMotionEvent.getActionIndex();
			NativeLibrary.inputTouch(action, aMotionEvent.getPointerId(index), aMotionEvent.getX(index), aMotionEvent.getY(index));
		}
		aMotionEvent.recycle();
	}

	private static class TrackballEvent {
		final float mX;
		final float mY;

		TrackballEvent(float aX, float aY) {
			mX = aX;
			mY = aY;
		}
	}
}
