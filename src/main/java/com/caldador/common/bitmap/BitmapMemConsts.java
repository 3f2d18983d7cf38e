/*
 * Picks a target bitmap resolution and pixel config once, when the class loads, from the VM's
 * maximum heap: more memory gives a larger resolution, and only a heap over 64 MiB switches to
 * ARGB_8888.
 */
package com.caldador.common.bitmap;

import android.graphics.Bitmap;

public class BitmapMemConsts {
	
	public static int targetResolution = 1024;
	public static Bitmap.Config globalConfig = Bitmap.Config.RGB_565;
	
	static {
		Runtime rt = Runtime.getRuntime();
		long maxMemory = rt.maxMemory();
		if (maxMemory > 65536 * 1024) {
			targetResolution = 1280;
			globalConfig = Bitmap.Config.ARGB_8888;
		} else if (maxMemory > 40*1024*1024) {
			targetResolution = 1024;
		} else if (maxMemory > 24*1024*1024) {
			targetResolution = 960;
		} else if (maxMemory > 16*1024*1024) {
			targetResolution = 800;
		} else {
			targetResolution = 720;
		}
	}
}
