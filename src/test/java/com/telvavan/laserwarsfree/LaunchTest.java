/*
 * Follows one activity through its lifecycle and checks, at each stage, the engine calls, the
 * window setup, the wake lock and the analytics. It then checks that a device reporting OpenGL ES
 * 2.0 gets an ES 2 context on its GL view.
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void theGameStartsRunsAndStopsWithTheActivity() {
		ActivityController<Application> controller = Robolectric.buildActivity(Application.class).create();
		Application activity = controller.get();

		// After create, applicationInit is the only engine call; graphics calls come only when the
		// renderer is driven by hand below.
		assertEquals(Arrays.asList("applicationInit"), EngineLog.calls());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		GLSurfaceView glView = activity.findViewById(R.id.glsurfaceview);
		// The view's config chooser is the ConfigChooser that GraphicsManager.init sets.
		assertTrue(ReflectionHelpers.getField(glView, "mEGLConfigChooser") instanceof ConfigChooser);
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(glView, "mRenderer");
		// No GL thread runs here, so the renderer callbacks are called directly; null arguments
		// are fine because EngineRenderer ignores them.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		assertTrue(EngineLog.calls().containsAll(Arrays.asList("graphicsInit", "graphicsResize 800 480")));
		// After create the banner is not in the layout; ServicesTest shows it being attached on
		// showBanner.
		assertNull("the banner starts detached", activity.findViewById(R.id.adView));

		controller.start().resume();
		// The latest wake lock is the one taken on resume. It must be held while the activity is
		// resumed and released on pause.
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		assertTrue(EngineLog.calls().contains("gameResume"));
		// The Init analytics event appears under the FlurryAgent log tag once the activity has
		// resumed.
		assertTrue(EngineLog.messages("FlurryAgent").contains(FlurryUtil.EVENT_INIT));

		controller.pause();
		assertFalse(wakeLock.isHeld());
		assertTrue(EngineLog.calls().contains("gamePause"));

		controller.stop().destroy();
		// After destroy, both graphics and application shutdown have been called.
		assertTrue(EngineLog.calls().containsAll(Arrays.asList("graphicsShutdown", "applicationShutdown")));
	}

	@Test
	public void anES2DeviceGetsAnES2Context() {
		ConfigurationInfo info = new ConfigurationInfo();
		// 0x20000 encodes major version 2 in the upper 16 bits and minor version 0 in the lower
		// bits, that is, ES 2.0.
		info.reqGlEsVersion = 0x20000;
		ActivityManager activityManager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// This must be set before create, because the ES 2 choice is read while the activity is
		// created.
		Shadows.shadowOf(activityManager).setDeviceConfigurationInfo(info);

		GLSurfaceView glView = Robolectric.buildActivity(Application.class).create().get().findViewById(R.id.glsurfaceview);
		assertTrue(GraphicsManager.useES2Context());
		// The view got client version 2, which GraphicsManager.init sets only when useES2Context
		// is true.
		assertEquals(2, (int) ReflectionHelpers.getField(glView, "mEGLContextClientVersion"));
	}
}
