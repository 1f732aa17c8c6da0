/*
 * Runs the EGLConfigChooser that the activity installs on its GL view against fake EGL configs. It
 * checks that the chooser follows its own order of rows rather than the order in which EGL lists
 * the configs, and that it returns null when no row matches. TestEGL answers only config listing
 * and attribute reads; its other methods return fixed values.
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@RunWith(RobolectricTestRunner.class)
public class ConfigChooserTest {

	/** A config with its RGBADS sizes. */
	private static class TestConfig extends EGLConfig {
		/**
		 * The sizes are held in the order red, green, blue, alpha, depth, stencil, and
		 * eglGetConfigAttrib indexes them that way.
		 */
		final int[] mSizes;

		TestConfig(int... aSizes) {
			mSizes = aSizes;
		}
	}

	/** Offers its configs in order, as a device's EGL would, and answers their sizes. */
	private static class TestEGL implements EGL10 {
		private final TestConfig[] mConfigs;

		TestEGL(TestConfig... aConfigs) {
			mConfigs = aConfigs;
		}

		public boolean eglChooseConfig(EGLDisplay aDisplay, int[] aAttribs, EGLConfig[] aConfigs, int aSize, int[] aCount) {
			// Reports min(aSize, number of configs) and copies that many, in constructor order.
			// For example, two configs with aSize 10 report 2.
			aCount[0] = Math.min(aSize, mConfigs.length);
			System.arraycopy(mConfigs, 0, aConfigs, 0, aCount[0]);
			return true;
		}

		public boolean eglGetConfigAttrib(EGLDisplay aDisplay, EGLConfig aConfig, int aAttribute, int[] aValue) {
			// An attribute's position in this list picks its entry in mSizes. For example,
			// EGL_DEPTH_SIZE is at index 4, so TestConfig(8, 8, 8, 8, 16, 0) answers 16. An
			// attribute that is not listed leaves aValue untouched.
			int[] order = { EGL_RED_SIZE, EGL_GREEN_SIZE, EGL_BLUE_SIZE, EGL_ALPHA_SIZE, EGL_DEPTH_SIZE, EGL_STENCIL_SIZE };
			for (int i = 0; i < order.length; i++) {
				if (order[i] == aAttribute)
					aValue[0] = ((TestConfig) aConfig).mSizes[i];
			}
			// Every attribute read reports success, so the chooser never sees a failed query.
			return true;
		}

		public boolean eglCopyBuffers(EGLDisplay d, EGLSurface s, Object p) { return false; }
		public EGLContext eglCreateContext(EGLDisplay d, EGLConfig c, EGLContext s, int[] a) { return null; }
		public EGLSurface eglCreatePbufferSurface(EGLDisplay d, EGLConfig c, int[] a) { return null; }
		public EGLSurface eglCreatePixmapSurface(EGLDisplay d, EGLConfig c, Object p, int[] a) { return null; }
		public EGLSurface eglCreateWindowSurface(EGLDisplay d, EGLConfig c, Object w, int[] a) { return null; }
		public boolean eglDestroyContext(EGLDisplay d, EGLContext c) { return false; }
		public boolean eglDestroySurface(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglGetConfigs(EGLDisplay d, EGLConfig[] c, int n, int[] k) { return false; }
		public EGLContext eglGetCurrentContext() { return null; }
		public EGLDisplay eglGetCurrentDisplay() { return null; }
		public EGLSurface eglGetCurrentSurface(int r) { return null; }
		public EGLDisplay eglGetDisplay(Object d) { return null; }
		public int eglGetError() { return EGL_SUCCESS; }
		public boolean eglInitialize(EGLDisplay d, int[] v) { return false; }
		public boolean eglMakeCurrent(EGLDisplay d, EGLSurface w, EGLSurface r, EGLContext c) { return false; }
		public boolean eglQueryContext(EGLDisplay d, EGLContext c, int a, int[] v) { return false; }
		public String eglQueryString(EGLDisplay d, int n) { return null; }
		public boolean eglQuerySurface(EGLDisplay d, EGLSurface s, int a, int[] v) { return false; }
		public boolean eglSwapBuffers(EGLDisplay d, EGLSurface s) { return false; }
		public boolean eglTerminate(EGLDisplay d) { return false; }
		public boolean eglWaitGL() { return false; }
		public boolean eglReleaseThread() { return false; }
		public boolean eglWaitNative(int e, Object b) { return false; }
	}

	@Test
	public void theGLViewsChooserTakesTheFirstMatchingRowOrNone() {
		Application activity = Robolectric.buildActivity(Application.class).create().get();
		GLSurfaceView glView = activity.findViewById(R.id.glsurfaceview);
		// The chooser is taken from GLSurfaceView's private field, where GraphicsManager.init
		// installed it, rather than being built here.
		GLSurfaceView.EGLConfigChooser chooser = ReflectionHelpers.getField(glView, "mEGLConfigChooser");

		// 8/8/8/8 colour, depth 16, no stencil.
		TestConfig rgba = new TestConfig(8, 8, 8, 8, 16, 0);
		// 5/6/5 colour, no alpha, depth 16, stencil 8.
		TestConfig rgb565 = new TestConfig(5, 6, 5, 0, 16, 8);
		// 5/6/5 with depth 16 and stencil 8 is an earlier row than 8/8/8/8, whatever the EGL order.
		assertSame(rgb565, chooser.chooseConfig(new TestEGL(rgba, rgb565), null));
		// Rows that check neither alpha, depth nor stencil take any depth.
		TestConfig noDepth = new TestConfig(8, 8, 8, 0, 32, 4);
		// The 4/4/4/4 config comes first in EGL's list but matches no row, so the chooser passes
		// over it to the 8/8/8 config with depth 32 and stencil 4.
		assertSame(noDepth, chooser.chooseConfig(new TestEGL(new TestConfig(4, 4, 4, 4, 0, 0), noDepth), null));
		// When only the 4/4/4/4 config is offered, no row matches and the chooser returns null
		// instead of falling back to it.
		assertNull(chooser.chooseConfig(new TestEGL(new TestConfig(4, 4, 4, 4, 0, 0)), null));
	}
}
