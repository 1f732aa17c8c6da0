/*
 * Holds an asset's start offset and byte count inside the application package.
 */
package com.telvavan.laserwarsfree;

class AssetFile
{
	int offset;
	int numBytes;
};
