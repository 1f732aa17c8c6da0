/*
 * Declares the engine's static native entry points, grouped into application, game loop, graphics
 * and input calls. load() loads the "game" library, and none of the native methods can be resolved
 * until it has run.
 */
package com.telvavan.laserwarsfree;

/**
 * The calls into the game's native engine, library "game". load() must run before any other.
 */
public class NativeLibrary {

	public static void load() {
		System.loadLibrary("game");
	}

	public static native void applicationInit();
	public static native void applicationShutdown();

	public static native void gameResume();
	public static native void gamePause();
	public static native void gameUpdate();

	public static native void graphicsInit();
	public static native void graphicsResize(int aWidth, int aHeight);
	public static native void graphicsRender();
	public static native void graphicsShutdown();

	/**
	 * InputManager passes the masked MotionEvent action and the pointer's id, not its index.
	 */
	public static native void inputTouch(int aAction, int aPointerId, float aX, float aY);
	public static native void inputKey(int aAction, int aKeyCode);
	public static native void inputTrackball(float aX, float aY);
}
