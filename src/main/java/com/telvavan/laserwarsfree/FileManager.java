package com.telvavan.laserwarsfree;

import android.content.Context;

/**
 * Keeps the context that file access needs, as AssetFileManager does for assets.
 */
public class FileManager {

	private static Context mContext;

	static public void init(Context aContext) {
		mContext = aContext;
	}
}
