/*
 * Eagerly built singleton that shares the tile image manager and a cell scale starting at 1.
 */
package com.valsarex.superpika.res;

public class ResourceHolder {
	private static final ResourceHolder instance = new ResourceHolder();

	public ImagesManager imagesManager = new ImagesManager();
	public float cellScale = 1;

	public static ResourceHolder get() {
		return instance;
	}
}
