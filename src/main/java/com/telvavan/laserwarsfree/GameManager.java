package com.telvavan.laserwarsfree;

/**
 * Runs the game loop on its own thread, about 60 steps a second. Each step hands the waiting input
 * to the engine and then updates the game.
 */
public class GameManager {

	private static final long STEP_TIME_MS = 16;

	private final InputManager mInputManager;
	private Thread mThread;
	private boolean mStepping;
	private boolean mDone;

	public GameManager(InputManager aInputManager) {
		mInputManager = aInputManager;
	}

	public synchronized void onStart() {
		if (mThread == null) {
			mThread = new Thread(new GameLoop(), "GameLoop");
			mThread.start();
		}
		mStepping = true;
		notifyAll();
	}

	public synchronized void onStop() {
		mStepping = false;
	}

	public void onResume() {
		NativeLibrary.gameResume();
	}

	public void onPause() {
		NativeLibrary.gamePause();
	}

	public void onDestroy() {
		Thread thread;
		synchronized (this) {
			mDone = true;
			notifyAll();
			thread = mThread;
		}
		if (thread == null)
			return;
		try {
			thread.join();
		} catch (InterruptedException e) {}
	}

	/**
	 * Waits while stopped and ends once onDestroy has run.
	 */
	private synchronized boolean waitForStep() throws InterruptedException {
		while (!mStepping && !mDone)
			wait();
		return !mDone;
	}

	private class GameLoop implements Runnable {
		@Override
		public void run() {
			try {
				while (waitForStep()) {
					mInputManager.processEvents();
					NativeLibrary.gameUpdate();
					Thread.sleep(STEP_TIME_MS);
				}
			} catch (InterruptedException e) {}
		}
	}
}
