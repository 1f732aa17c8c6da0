/*
 * Hosts the game as a full-screen activity built around a GL surface. onCreate first probes the
 * device: ES 2.0 support, trackball, D-pad, keyboard, screen width and SDK level. It stores the
 * results as statics, then initialises the native library, the file, asset and sound helpers, the
 * input, game and graphics managers, and the ads, in that order. Lifecycle callbacks are forwarded
 * to those managers, and a screen-dim wake lock is held between onResume and onPause. The static
 * mContext lets static helpers for links, cross promotion and exit post work to the UI thread.
 * Touch and trackball events go to the InputManager, with a short sleep after each.
 */
package com.telvavan.laserwarsfree;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.telvavan.crosspromo.CrossPromotionUtil;

public class Application extends Activity {

	/**
	 * Set once in onCreate and read on every touch in processTouchEvent.
	 */
	private long mTouchSleepTimeMs;
	
	private static final int DIALOG_WARNING_KINDLE_FIRE = 1;
	
	/**
	 * Set to the running activity in onCreate; the link, cross-promotion, exit and tablet helpers
	 * dereference it, so they need onCreate to have run.
	 */
	private static Application mContext;

	/**
	 * mLostFocus follows window focus through onWindowFocusChanged; onResume copies its inverse
	 * into mGameHasFocus, and gameHasFocus returns its inverse directly.
	 */
	private static boolean mGameHasFocus = true;
	private static boolean mLostFocus;
	
	private static boolean mIsLargeScreenDevice = false;
	private static boolean mUseNativeSound;
	
	/**
	 * Passed to AdDriver.onCreate; because it is non-null, the interstitial is always set up.
	 */
	private static String ADMOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	PowerManager mPowerManager;
	WakeLock mWakeLock;
	
	InputManager mInputManager;
	GameManager mGameManager;
	
	GraphicsManager mGraphicsManager;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Base context used to initialise the file, asset, sound and vibrator helpers.
		Context context = getBaseContext();
		verifyDeviceSupport();
		mIsLargeScreenDevice = checkLargeScreenDevice();
		mUseNativeSound = checkNativeSound();
		mContext = this;
		
		boolean useES2Context = detectOpenGLES20();
		
		// Use different sleep values with ES2-enabled devices
		if ( useES2Context ) {
			// 15 ms per touch event with ES 2.0, 30 ms otherwise.
			mTouchSleepTimeMs = 15;
		} else {
			mTouchSleepTimeMs = 30;			
		}
		
		// Stored before the GL surface is set up; ConfigChooser reads it back to decide whether to
		// request an ES 2.0 config.
		GraphicsManager.setUseES2Context(useES2Context);
		
		NativeLibrary.load();
		// Trackball and D-pad both come from the single navigation field, so at most one of them
		// is reported; a keyboard counts whenever the keyboard type is anything other than no
		// keys.
		boolean useTrackball = (getResources().getConfiguration().navigation == Configuration.NAVIGATION_TRACKBALL);
		InputManager.setTrackballSupported(useTrackball);

		boolean useHardwareDPad = (getResources().getConfiguration().navigation == Configuration.NAVIGATION_DPAD);
		boolean useKeyboard = (getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS);
		InputManager.setHardwareDPadSupported(useHardwareDPad);
		InputManager.setKeyboardSupported(useKeyboard);

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A screen-dim lock keeps the screen on while it is held; it is acquired in onResume and
		// released in onPause, so those two calls must stay paired.
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Project0 Activity");

		// Hardware volume keys adjust the music stream while this activity is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		CrossPromotionUtil.registerListener(new PromoListener());

		FileManager.init(context);
		AssetFileManager.init(context);
		
		// On SDK 9 (Gingerbread) and later the Java sound manager is skipped; the same check
		// guards its resume, pause and shutdown calls, while the vibrator is set up in both cases.
		if (!useNativeSound())
			SoundManager.init(context);

		SoundManager.initVibrator(context);
		NativeLibrary.applicationInit();
		
        mInputManager = new InputManager();
        InputManager.init(this, mInputManager);
        
        mGameManager = new GameManager(mInputManager);

		// requestWindowFeature has to come before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.main);
		
		// The surface view exists only after setContentView, so graphics init comes after it, and
		// so does the ad setup, which looks up the banner view.
		mGraphicsManager = new GraphicsManager();
		
		GLSurfaceView glSurfaceView;
		glSurfaceView = findViewById(R.id.glsurfaceview);

		mGraphicsManager.init(glSurfaceView);
		AdDriver.onCreate(this, R.id.adView, ADMOB_INTERSTITIAL_ID);
	}
	
	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion holds the major version in its upper 16 bits and the minor version in its
		// lower 16, so ES 2.0 is 0x20000; an ES 1.1 device reports 0x10001 and gets false.
		return (info.reqGlEsVersion >= 0x20000);
	}
	
	@Override
	protected void onDestroy(){
        // Game and graphics stop before sound and NativeLibrary.applicationShutdown; the ads are
        // released just before the superclass call.
        mGameManager.onDestroy();
		mGraphicsManager.shutdown();
		
		if (!useNativeSound())
			SoundManager.shutdown();
		NativeLibrary.applicationShutdown();
		
		AdDriver.onDestroy();
		
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
        mGameManager.onStart();
	}
	
	@Override
	protected void onStop() {
        mGameManager.onStop();
		super.onStop();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Restores the game-focus flag from the last window focus change before the managers
		// resume.
		mGameHasFocus = !mLostFocus;
		FlurryUtil.flurryEventInit();
		
		mWakeLock.acquire();
		
		if(!useNativeSound())
			SoundManager.onResume(this);
		
		mGraphicsManager.onResume();

        mInputManager.onResume();
        mGameManager.onResume();
	}
	
	@Override
	protected void onPause(){
        // Pauses in the reverse order of onResume, then releases the wake lock taken there.
        mGameManager.onPause();
        mInputManager.onPause();
        mGraphicsManager.onPause();
		
		if(!useNativeSound())
			SoundManager.onPause(this);
		
		mWakeLock.release();
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	public static Application getContext() {
		return mContext;
	}
	
	/**
	 * Reads mLostFocus directly, so it follows window focus at once instead of the value copied in
	 * onResume.
	 */
	public static boolean gameHasFocus() {
		return !mLostFocus;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if(hasFocus) {
			if(!mGameHasFocus) {
				mGameHasFocus = true;
			}
			
			mLostFocus = false;
		} else {
			mLostFocus = true;
		}
	}
	
	/**
	 * Runs on the UI thread, so the sleep blocks all UI work for mTouchSleepTimeMs on every touch
	 * event.
	 */
	public void processTouchEvent(MotionEvent aMotionEvent) {
		mInputManager.onMotionEvent(aMotionEvent);
		
	    try {
	    	// Give the game loop time to handle this event before the next one arrives.
			Thread.sleep(mTouchSleepTimeMs);
		} catch (InterruptedException e) {}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent aMotionEvent) {
		// The InputManager sees every touch before the view hierarchy does, and views such as the
		// banner still get the event afterwards.
		processTouchEvent(aMotionEvent);
		
		return super.dispatchTouchEvent(aMotionEvent);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		boolean processed = false;
		// Trackball events are taken only in trackball input mode, with a fixed 30 ms pause;
		// otherwise false is returned and the superclass is never asked.
		if(InputManager.getInputMethod() == InputManager.INPUT_METHOD_TRACKBALL) {
			mInputManager.onTrackballEvent(ev);
			
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {}

			processed = true;
		}
		
		return processed;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent aKeyEvent) {
		boolean processed = false;
		
		// Every key goes to the InputManager, and false is returned without calling the
		// superclass, so the activity's own onKeyDown and onKeyUp handling does not run.
		mInputManager.onKeyEvent(aKeyEvent);
		
		return processed;
	}
	
    private void verifyDeviceSupport() {
    }	
    
    static public boolean isTabletDevice() {
    	// Only the extra-large size class counts; large screens give false here.
    	return ((mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
    			== Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }
    
    static public boolean isLargeScreenDevice() {
    	return mIsLargeScreenDevice;
    }
    
    private boolean checkLargeScreenDevice() {
    	DisplayMetrics metrics = new DisplayMetrics();
    	Display d = getWindowManager().getDefaultDisplay();
    	d.getMetrics(metrics);
    	// Measured in pixels in the current orientation: a 1280x800 screen in landscape gives
    	// true, while the same screen in portrait (800 wide) gives false.
    	if (metrics.widthPixels > 1000) {
    		return true;
    	}
    	return false;
    }
    
    private boolean checkNativeSound() {
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
    		return true;
    	return false;
    }
    
    static public boolean useNativeSound() {
    	return mUseNativeSound;
    }

	/**
	 * Can be called from any thread, because runOnUiThread posts the work whenever the caller is
	 * not on the UI thread.
	 */
	private static void linkToURL(String aURL) {
		mContext.runOnUiThread(new RunLinkToURL(aURL));
	}
	
	private static class RunLinkToURL implements Runnable {
		private String mURL;
		
		public RunLinkToURL(String aURL) {
			mURL = aURL;
		}
		
		@Override
		public void run() {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mURL));
			mContext.startActivity(browserIntent);
		}
	}
	
	static public void linkToTwitter() {
		linkToURL("https://twitter.com/intent/user?screen_name=examplestudio");
	}
	
	static public void linkToFacebook() {
		linkToURL("http://www.facebook.com/examplestudio");
	}
	
	static public void linkToGPlus() {
		linkToURL("https://plus.google.com/000000000000000000000");
	}

	static public void linkToApp() {
		linkToURL("market://details?id=com.telvavan.laserwarsfree");
	}
	
	static public void crossPromoSync() {
		CrossPromotionUtil.sync(mContext, "laserwarsfree");
	}
	
	static public void crossPromoShow() {
		CrossPromotionUtil.show(mContext);
	}

	/**
	 * One shared runnable; finish() goes through the normal pause, stop and destroy callbacks,
	 * unlike the System.exit calls in the dialog below.
	 */
	static private Runnable _runExitApplication = new Runnable() {
		public void run() {
			mContext.finish();
		}
	};

	static public void exitApplication() {
		mContext.runOnUiThread(_runExitApplication);
	}
	
	/**
	 * An inner class, created from the running activity in onCreate; each callback is forwarded to
	 * the matching FlurryUtil method.
	 */
	class PromoListener implements CrossPromotionUtil.CrossPromotionListener {

		public void onSyncFailure(String aMessage) {
			FlurryUtil.flurryEventPromoSyncError(aMessage);
		}

		public void onClick() {
			FlurryUtil.flurryEventPromoClick();
		}
	}
	
	/**
	 * Display helpful errors and warnings.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only the one warning id builds a dialog; any other id yields null.
		switch(id) {
			case DIALOG_WARNING_KINDLE_FIRE:
				
			     String messageString = "This version of Tank Hero: Laser Wars is only compatible with the Kindle Fire.";
			     AlertDialog.Builder builder = new AlertDialog.Builder(this);
			     builder.setTitle("Error");
			     builder.setMessage(messageString);
			     builder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int id) {
			        	// Both the Exit button and cancelling end the process with System.exit,
			        	// which skips the activity's destroy callbacks.
			        	System.exit(0);
			        }
			     });
			     
			     builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			         public void onCancel(DialogInterface dialog) {
			        	 System.exit(0);
			         }
			     });
				dialog = builder.create();
				break;
			default:
				dialog = null;
		}
		return dialog;
	}
	
	
}
