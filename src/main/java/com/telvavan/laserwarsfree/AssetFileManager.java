/*
 * Builds an asset path from a type id and a name, then opens it through the AssetManager to test
 * whether it exists or to read back its start offset and declared length. init must run first,
 * because every lookup goes through the stored Context. Package files (type 0) sit at the asset
 * root under their given name. Every other type lives in a folder named after its extension, with
 * the last four characters of the name replaced. Both lookups append the .png suffix.
 */
package com.telvavan.laserwarsfree;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

// Looks up the offset and length of asset files so that native code can read
// them directly.
public class AssetFileManager {
	
	/**
	 * Set by init from Application.onCreate; every lookup dereferences it.
	 */
	private static Context mContext;
	
	/**
	 * Id 0 marks a package file at the asset root; ids 1 to 8 map to the extension strings below.
	 */
	static final int ASSET_TYPE_PKG		= 0;
	static final int ASSET_TYPE_EFF		= 1;
	static final int ASSET_TYPE_EMF		= 2;
	static final int ASSET_TYPE_PNG		= 3;
	static final int ASSET_TYPE_ATI		= 4;
	static final int ASSET_TYPE_PVR		= 5;
	static final int ASSET_TYPE_ETC		= 6;
	static final int ASSET_TYPE_LVL		= 7;
	static final int ASSET_TYPE_LTY		= 8;
	
	static final String EXTSTR_EFF = "eff";
	static final String EXTSTR_EMF = "emf";
	static final String EXTSTR_PNG = "png";
	static final String EXTSTR_ATI = "ati";
	static final String EXTSTR_PVR = "pvr";
	static final String EXTSTR_ETC = "etc";
	static final String EXTSTR_LVL = "lvl";
	static final String EXTSTR_LTY = "lty";
	
	// Every asset file carries the .png extension so that it is stored
	// uncompressed in the package.
	static final String EXTSTR_NO_COMPRESS = "png";
	
	static public void init(Context aContext) {
		mContext = aContext;
	}
	
	/**
	 * Returns null for ASSET_TYPE_PKG and for any id without a case.
	 */
	static private String getExtStr(int aAssetTypeId) {
		String extStr = null;
		
		switch (aAssetTypeId) {
		case ASSET_TYPE_EFF:
			extStr = AssetFileManager.EXTSTR_EFF;
			break;
		case ASSET_TYPE_EMF:
			extStr = AssetFileManager.EXTSTR_EMF;
			break;
		case ASSET_TYPE_PNG:
			extStr = AssetFileManager.EXTSTR_PNG;
			break;
		case ASSET_TYPE_ATI:
			extStr = AssetFileManager.EXTSTR_ATI;
			break;
		case ASSET_TYPE_PVR:
			extStr = AssetFileManager.EXTSTR_PVR;
			break;
		case ASSET_TYPE_ETC:
			extStr = AssetFileManager.EXTSTR_ETC;
			break;
		case ASSET_TYPE_LVL:
			extStr = AssetFileManager.EXTSTR_LVL;
			break;
		case ASSET_TYPE_LTY:
			extStr = AssetFileManager.EXTSTR_LTY;
			break;
		}
		
		return extStr;
	}

	/**
	 * Needs a name of at least four characters, otherwise substring throws; for example,
	 * "intro.xyz" with "emf" becomes "intro.emf".
	 */
	static private String formTypedAssetName(String aFullAssetName, String aExtension) {
		// the last 4 characters are replaced by the given extension
		String retName = aFullAssetName.substring(0, aFullAssetName.length()-4);
		retName += "." + aExtension;
		return retName;
	}
	
	/**
	 * Builds the same path as getAssetFile and reports whether openFd succeeds; ASSET_TYPE_EMF
	 * with "intro.xyz" gives "emf/intro.emf.png", while a package name "core" gives "core.png".
	 */
	static public boolean assetFileExists(int aAssetTypeId, String aAssetName)
	{
		try {
			String assetPath = "";
			String extString = getExtStr(aAssetTypeId);
			String assetFileName = aAssetName;
			if (aAssetTypeId > ASSET_TYPE_PKG) {
				// not a package file
				assetFileName = formTypedAssetName(aAssetName, extString);
				assetPath += extString + "/";
			}
			assetPath += assetFileName + "." + EXTSTR_NO_COMPRESS;
			
	    	// openFd opens only uncompressed entries, so a missing or compressed asset throws here
	    	// and yields false.
	    	AssetFileDescriptor afd = mContext.getAssets().openFd(assetPath);    	
	    	
	    	if (afd != null)
				afd.close();
		} catch (IOException e) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * The object is created before openFd, so after an IOException it is still returned, with
	 * offset and numBytes left at 0.
	 */
	static public AssetFile getAssetFile(int aAssetTypeId, String aAssetName)
	{
		AssetFile af = null;
		
		try {
			String assetPath = "";
			String extString = getExtStr(aAssetTypeId);
			String assetFileName = aAssetName;
			if (aAssetTypeId > ASSET_TYPE_PKG) {
				// not a package file
				assetFileName = formTypedAssetName(aAssetName, extString);
				assetPath += extString + "/";
			}
			assetPath += assetFileName + "." + EXTSTR_NO_COMPRESS;
			
			af = new AssetFile();
	    	AssetFileDescriptor afd = mContext.getAssets().openFd(assetPath);
	    	 	    	
	    	// The start offset and declared length locate the asset's bytes inside the package
	    	// file; the descriptor is closed once both have been read.
	    	long numBytes =  afd.getDeclaredLength();
	    	long offset = afd.getStartOffset();
	    	afd.close();
	       	    
	    	af.numBytes = (int)numBytes;
	    	af.offset = (int)offset;
		} catch (IOException e) {
			Log.d("AssetFileManager", "IOException caught while loading assets " + e.getMessage());
		}
		
		return af;
	}

	/**
	 * Needs init to have run first, like the lookups.
	 */
	static public AssetManager getAssetManager() {
		return mContext.getAssets();
	}
}
