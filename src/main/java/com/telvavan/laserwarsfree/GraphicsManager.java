package com.telvavan.laserwarsfree;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Sets the GL view up and hands its surface and frames to the engine.
 */
public class GraphicsManager {

	private static boolean mUseES2Context;

	private GLSurfaceView mGLSurfaceView;

	public static void setUseES2Context(boolean aUseES2Context) {
		mUseES2Context = aUseES2Context;
	}

	public static boolean useES2Context() {
		return mUseES2Context;
	}

	public void init(GLSurfaceView aGLSurfaceView) {
		mGLSurfaceView = aGLSurfaceView;
		// The client version and the config chooser must be set before the renderer.
		if (mUseES2Context)
			mGLSurfaceView.setEGLContextClientVersion(2);
		mGLSurfaceView.setEGLConfigChooser(new ConfigChooser());
		mGLSurfaceView.setRenderer(new EngineRenderer());
	}

	public void onResume() {
		mGLSurfaceView.onResume();
	}

	public void onPause() {
		mGLSurfaceView.onPause();
	}

	public void shutdown() {
		NativeLibrary.graphicsShutdown();
	}

	private static class EngineRenderer implements GLSurfaceView.Renderer {
		@Override
		public void onSurfaceCreated(GL10 aGL, EGLConfig aConfig) {
			NativeLibrary.graphicsInit();
		}

		@Override
		public void onSurfaceChanged(GL10 aGL, int aWidth, int aHeight) {
			NativeLibrary.graphicsResize(aWidth, aHeight);
		}

		@Override
		public void onDrawFrame(GL10 aGL) {
			NativeLibrary.graphicsRender();
		}
	}
}
