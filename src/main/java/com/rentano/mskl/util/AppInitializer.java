/*
 * Configures the shared ImageLoader so images are cached in memory and on disk by default; the
 * displayImage calls made by banner pages depend on this having run first, with a context.
 */
package com.rentano.mskl.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppInitializer {

	/** Sets up the image loader that the banner and the personal page use. */
	public static void init(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options)
				.build());
	}

	public static void init() {
	}
}
