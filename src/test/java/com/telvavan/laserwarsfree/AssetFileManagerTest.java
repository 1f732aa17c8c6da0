/*
 * Checks asset lookup by type and name against two test assets. A package asset is found under its
 * plain name, and a typed asset is found by mapping its name into its type's folder and extension.
 * Missing assets return false and an empty range rather than failing.
 */
package com.telvavan.laserwarsfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/** The test assets: data.png (5 bytes) and pvr/tank.pvr.png (13 bytes), packaged by aapt. */
@RunWith(RobolectricTestRunner.class)
public class AssetFileManagerTest {

	/**
	 * Each test starts from a created activity, as the app does, before asking AssetFileManager
	 * anything.
	 */
	@Before
	public void startGame() {
		Robolectric.buildActivity(Application.class).create();
	}

	@Test
	public void findsPackageAndTypedAssets() throws IOException {
		assertTrue(AssetFileManager.assetFileExists(AssetFileManager.ASSET_TYPE_PKG, "data"));
		assertEquals(5, AssetFileManager.getAssetFile(AssetFileManager.ASSET_TYPE_PKG, "data").numBytes);

		// A typed asset lies in its type's folder, its extension swapped.
		assertTrue(AssetFileManager.assetFileExists(AssetFileManager.ASSET_TYPE_PVR, "tank.xyz"));
		AssetFile tank = AssetFileManager.getAssetFile(AssetFileManager.ASSET_TYPE_PVR, "tank.xyz");
		assertEquals(13, tank.numBytes);
		// The offset is where the asset's bytes start inside the package file. It must equal the
		// start offset that openFd reports for the mapped path, so "tank.xyz" under the PVR type
		// resolves to pvr/tank.pvr.png.
		assertTrue(tank.offset > 0);
		assertEquals(tank.offset, AssetFileManager.getAssetManager().openFd("pvr/tank.pvr.png").getStartOffset());
		try (InputStream in = AssetFileManager.getAssetManager().open("pvr/tank.pvr.png")) {
			assertEquals("tank texture\n", new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void missingAssetsGiveFalseAndAnEmptyRange() {
		assertFalse(AssetFileManager.assetFileExists(AssetFileManager.ASSET_TYPE_PKG, "missing"));
		// "data" exists as a package asset but is missing under the EMF type, so the type changes
		// where the lookup searches.
		assertFalse(AssetFileManager.assetFileExists(AssetFileManager.ASSET_TYPE_EMF, "data.xyz"));
		AssetFile missing = AssetFileManager.getAssetFile(AssetFileManager.ASSET_TYPE_PKG, "missing");
		// A missing asset yields an offset and length of zero rather than null.
		assertEquals(0, missing.offset);
		assertEquals(0, missing.numBytes);
	}
}
