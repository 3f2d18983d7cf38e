package com.caldador.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.valsarex.superpika.R;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads images from URLs on background threads into ImageViews, with a small memory cache.
 */
public class ImageLoader {
	private static final int CACHE_SIZE = 20;
	private static ImageLoader instance;

	private final Handler handler;
	private final Map<String, Bitmap> cache = Collections.synchronizedMap(
			new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
				@Override
				protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
					return size() > CACHE_SIZE;
				}
			});
	// The URL each view was last given; only touched on the UI thread.
	private final Map<ImageView, String> views = new WeakHashMap<ImageView, String>();

	private ImageLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	public static synchronized ImageLoader get(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Shows the image at url in imageView, with R.drawable.stub until it has loaded. Call on the
	 * UI thread.
	 */
	public void DisplayImage(final String url, final ImageView imageView) {
		views.put(imageView, url);
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageResource(R.drawable.stub);
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				final Bitmap loaded = load(url);
				if (loaded == null) {
					return;
				}
				cache.put(url, loaded);
				handler.post(new Runnable() {

					@Override
					public void run() {
						// A recycled row may have been given another URL meanwhile.
						if (url.equals(views.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
		t.setDaemon(true);
		t.start();
	}

	private static Bitmap load(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
