/*
 * Tries a fixed table of thirteen formats in order: 565 colour with a 24-bit and then a 16-bit
 * depth buffer, then 8888 colour with the same, and finally either colour with no depth requested.
 * chooseConfig walks the table and calls findConfig for each row, passing per-row flags that say
 * which of alpha, depth and stencil must match. findConfig asks EGL for up to ten candidates and
 * adds the ES 2.0 renderable bit when GraphicsManager reports an ES2 context. A candidate is
 * accepted only if red, green, blue and every flagged size match exactly.
 */
package com.telvavan.laserwarsfree;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

// Picks the first EGL config that matches one of a list of preferred
// color/depth/stencil formats.
class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
	
	/**
	 * EGL10 defines no constant for the ES 2.0 renderable-type bit, so it is declared here.
	 */
	private static int EGL_OPENGL_ES2_BIT = 4;
	
    private EGLConfig findConfig(
    		EGL10 aEgl,
    		EGLDisplay aDisplay,
    		int aRedSize,
    		int aGreenSize,
    		int aBlueSize,
    		int aAlphaSize,
    		int aDepthSize,
    		int aStencilSize,
    		
    		boolean aCheckAlpha,
    		boolean aCheckDepth,
    		boolean aCheckStencil) {
    	
    	
    	// EGL fills at most ten configs and reports the count in num_config[0], so matches beyond
    	// the tenth are never examined.
    	EGLConfig[] configs = new EGLConfig[10];
    	int[] num_config = new int[1];
    	
    	// Form attribute list
    	int[] configAttrs = new int[] {
    			EGL10.EGL_RED_SIZE, aRedSize,
    			EGL10.EGL_GREEN_SIZE, aGreenSize,
    			EGL10.EGL_BLUE_SIZE, aBlueSize,
    			EGL10.EGL_ALPHA_SIZE, aAlphaSize,
    			EGL10.EGL_DEPTH_SIZE, aDepthSize,
    			EGL10.EGL_STENCIL_SIZE, aStencilSize,
    			
    			EGL10.EGL_NONE,
    			EGL10.EGL_NONE,
        		EGL10.EGL_NONE,
        };
    	
        // Overwrites the first two of the three trailing EGL_NONE slots; the third remains the
        // list terminator, and without ES2 the list simply ends at index 12.
        if (GraphicsManager.useES2Context()) {
        	configAttrs[12] = EGL10.EGL_RENDERABLE_TYPE;
        	configAttrs[13] = EGL_OPENGL_ES2_BIT;
        }
        
    	// Our success criteria is a configuration that exactly matches our
    	// red/green/blue values, and the other sizes where they are checked.
    	aEgl.eglChooseConfig(aDisplay, configAttrs, configs, 10, num_config);
        // EGL treats the size attributes as minimums, so each returned config is read back and
        // compared exactly.
        for (int i = 0; i < num_config[0]; i++) {
            int[] redSize = new int[1];
            int[] greenSize = new int[1];
            int[] blueSize = new int[1];
            int[] alphaSize = new int[1];
            int[] depthSize = new int[1];
            int[] stencilSize = new int[1];
            
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_RED_SIZE, redSize);
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_GREEN_SIZE, greenSize);
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_BLUE_SIZE, blueSize);
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_ALPHA_SIZE, alphaSize);
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_DEPTH_SIZE, depthSize);
            aEgl.eglGetConfigAttrib(aDisplay, configs[i], EGL10.EGL_STENCIL_SIZE, stencilSize);
            
            Log.d("ConfigChooser", "configs[" + i + "]: RGBADS={" + redSize[0] + "/" + greenSize[0] + "/" + blueSize[0] + "/" + alphaSize[0]
            		+ "/" + depthSize[0] + "/" + stencilSize[0] + "}");
            
            // Example: a request for 5/6/5/0/24/0 with only depth checked matches a config of
            // 5/6/5/8/24/8, while 8/8/8/8/24/8 fails on red.
            if (redSize[0] == aRedSize && greenSize[0] == aGreenSize && blueSize[0] == aBlueSize
            		&& (alphaSize[0] == aAlphaSize || !aCheckAlpha)
            		&& (depthSize[0] == aDepthSize || !aCheckDepth)
            		&& (stencilSize[0] == aStencilSize || !aCheckStencil)) {
                    return configs[i];
            }
        }
        
        return null;        
    }
    
    
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
    	//       R   G   B   A    D  S
    	int[] list = new int[] { 5,  6,  5,  0,  24, 8,
    							 5,  6,  5,  0,  24, 0,
    							 5,  6,  5,  0,  24, 0,
    	                         5,  6,  5,  0,  16, 8,
								 5,  6,  5,  0,  16, 0,
    							 5,  6,  5,  0,  16, 0,
    							 8,  8,  8,  8,  24, 8,
    							 8,  8,  8,  8,  24, 0,
                                 8,  8,  8,  8,  24, 0,
                                 8,  8,  8,  8,  16, 0,
                                 8,  8,  8,  8,  16, 0,
                                 5,  6,  5,  0,  0,  0,
                                 8,  8,  8,  8,  0,  0,
	                            };
        // The flags run parallel to the table, one per row of six; the last two rows check colour
        // only.
        boolean[] checkAlpha = new boolean[] { true, true, false, 
        									     true, true, false, 
        									     true, true, false,
        									     true, false,
        									     false, false };
        
        boolean[] checkDepth = new boolean[] { true, true, true, 
				     true, true, true, 
				     true, true, true,
				     true, true, 
				     false, false };
        
        boolean[] checkStencil = new boolean[] { true, false, false, 
				     true, false, false, 
				     true, false, false,
				     true, false,
				     false, false };
        
        EGLConfig curConfig = null;
        int start = 0;
        
        Log.d("ConfigChooser", "Choosing an EGL config...");
        // i steps one row of six and start is set to i after each step, so start / 6 is the row
        // index; for example, i = 18 reads row index 3, which is 5/6/5/0/16/8 with every size
        // checked.
        for (int i = start; i < list.length; i += 6, start = i) {
        	curConfig = findConfig(egl, display, list[i], list[i+1], list[i+2], list[i+3], list[i+4], list[i+5], checkAlpha[start / 6], checkDepth[start / 6], checkStencil[start / 6]);
        	if (curConfig != null)
        		return curConfig;
        }

        // Null when no row matched.
        return curConfig;    
    }
}
