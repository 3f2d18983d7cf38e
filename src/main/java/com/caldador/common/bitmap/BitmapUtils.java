/*
 * Loads bitmaps from file paths, content URIs, raw resources and assets in two passes. A
 * bounds-only decode feeds calculateInSampleSize, the source is reopened and decoded with
 * subsampling in loadStream, and resizeBitmap then scales the result to the requested size. The
 * strict flag picks the scaling rule: true fits the image inside the box and false makes it cover
 * the box, so load variants fit and loadMax variants cover. Decoding and resizing retry a few
 * times after an OutOfMemoryError, calling System.gc between tries, and return null if every try
 * fails.
 */
package com.caldador.common.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;

@SuppressWarnings("deprecation")
public class BitmapUtils {

	/**
	 * Compares pixel areas, not sides: a 2000x500 image against a 1000x1000 box has 1,000,000
	 * pixels in both and counts as fitting although it is twice as wide. Only the bounds are
	 * decoded, so no pixel memory is used, and the stream is closed here.
	 */
	public static boolean isBitmapFit(Context context, Uri inputImageUri, int maxWidth, int maxHeight) throws Exception {
		boolean ret = true;
		Bitmap bmp = null;
		ContentResolver contentResolver = context.getContentResolver();
		InputStream inputStream = contentResolver.openInputStream(inputImageUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		bmp = BitmapFactory.decodeStream(inputStream, null, options);
		
		int imageWidth = options.outWidth;
		int imageHeight = options.outHeight;
		
		int screenArea = maxWidth * maxHeight;
		if (imageWidth*imageHeight > screenArea) ret = false;
		
		if(bmp != null) {
			bmp.recycle();
		}
		inputStream.close();
		
		return ret;
	}
	
	public static Bitmap load(String inputImageUri) throws Exception {
		FileInputStream in = new FileInputStream(inputImageUri);
		return load(in);
	}
	
	public static Bitmap load(Context context, Uri inputImageUri) throws Exception {
		ContentResolver contentResolver = context.getContentResolver();
		InputStream inputStream = contentResolver.openInputStream(inputImageUri);
		return load(inputStream);
	}
	
	/**
	 * Decodes at full size with default options. The loop also repeats when the decoder returns
	 * null, so undecodable data gets up to five attempts before null is returned. The stream is
	 * closed before returning.
	 */
	public static Bitmap load(InputStream in) throws Exception {
		final int TRY_LOAD = 5;
		Bitmap bmp = null;
		int TRY = 0;
		while (TRY < TRY_LOAD && bmp==null) {
			try {
				TRY++;
				bmp = BitmapFactory.decodeStream(in);
			} catch (OutOfMemoryError ex) {
				bmp = null;
				System.gc();
			}
		}
		in.close();
		return bmp;
	}
	
	public static Bitmap loadMax(String inputImageUri, int maxWidth, int maxHeight) throws Exception {
		InputStream boundStream = new FileInputStream(inputImageUri);
		// The bounds pass consumes the stream, so it is closed and the file is reopened for the
		// real decode.
		BitmapFactory.Options opt = decodeOptions(boundStream, maxWidth, maxHeight, false);
		boundStream.close();		
		InputStream in = new FileInputStream(inputImageUri);
		return loadStream(in, opt, maxWidth, maxHeight, false);
	}
	
	public static Bitmap loadMax(Resources resource, int resId, int maxWidth, int maxHeight) throws Exception {
		InputStream boundStream = resource.openRawResource(resId);
		BitmapFactory.Options opt = decodeOptions(boundStream, maxWidth, maxHeight, false);
		boundStream.close();
		return loadStream(resource.openRawResource(resId), opt, maxWidth, maxHeight, false);
	}
	
	public static Bitmap loadMax(Context context, Uri inputImageUri, int maxWidth, int maxHeight) throws Exception {
		InputStream boundStream = context.getContentResolver().openInputStream(inputImageUri);
		BitmapFactory.Options opt = decodeOptions(boundStream, maxWidth, maxHeight, false);
		boundStream.close();
		return loadStream(context.getContentResolver().openInputStream(inputImageUri), opt, maxWidth, maxHeight, false);
	}
	
	public static Bitmap load(Resources resource, int resId, int minWidth, int minHeight) throws Exception {
		InputStream boundStream = resource.openRawResource(resId);
		BitmapFactory.Options options = decodeOptions(boundStream, minWidth, minHeight, true);
		boundStream.close();
		return loadStream(resource.openRawResource(resId), options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(String inputImageUri, int minWidth, int minHeight) throws Exception {
		InputStream boundStream = new FileInputStream(inputImageUri);
		BitmapFactory.Options opt = decodeOptions(boundStream, minWidth, minHeight, true);
		boundStream.close();		
		InputStream in = new FileInputStream(inputImageUri);
		return loadStream(in, opt, minWidth, minHeight, true);
	}
	
	/**
	 * The target size is the source size times scaleRatio; for example, 2000x1000 at 0.25 gives
	 * 500x250, both ratios round to 4, the decoder yields exactly 500x250, and resizeBitmap
	 * returns it unchanged.
	 */
	public static Bitmap load(String inputImageUri, float scaleRatio) throws Exception {
		InputStream in = new FileInputStream(inputImageUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int minWidth = (int)(options.outWidth*scaleRatio);
		int minHeight = (int) (options.outHeight*scaleRatio);
		options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight, true);
		InputStream in2 = new FileInputStream(inputImageUri);
		return loadStream(in2, options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, String assetFileUri, int minWidth, int minHeight) throws Exception {
		InputStream boundStream = context.getAssets().open(assetFileUri);
		BitmapFactory.Options opt = decodeOptions(boundStream, minWidth, minHeight, true);
		boundStream.close();
		return loadStream(context.getAssets().open(assetFileUri), opt, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, String assetFileUri, float scaleRatio) throws Exception {
		InputStream in = context.getAssets().open(assetFileUri);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int minWidth = (int)(options.outWidth*scaleRatio);
		int minHeight = (int) (options.outHeight*scaleRatio);
		options.inSampleSize = calculateInSampleSize(options, minWidth, minHeight, true);
		return loadStream(context.getAssets().open(assetFileUri), options, minWidth, minHeight, true);
	}
	
	public static Bitmap load(Context context, Uri inputImageUri, int minWidth, int minHeight) throws Exception {
		InputStream boundStream = context.getContentResolver().openInputStream(inputImageUri);
		BitmapFactory.Options opt = decodeOptions(boundStream, minWidth, minHeight, true);
		boundStream.close();
		return loadStream(context.getContentResolver().openInputStream(inputImageUri), opt, minWidth, minHeight, true);
	}
	
	/**
	 * Reuses the options from the bounds pass, so inJustDecodeBounds must be reset to false here
	 * or no pixels would be decoded. RGB_565 and the 16 KiB temp buffer keep decode memory down,
	 * and the stream is closed before resizing.
	 */
	private static Bitmap loadStream(InputStream in, BitmapFactory.Options options, int minWidth, int minHeight, boolean strict) throws Exception {
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inTempStorage = new byte[16 * 1024];
		options.inDither = false;
		options.inJustDecodeBounds = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		Bitmap bitmap = decodeBitmap(in, options);
		in.close();
		
		return resizeBitmap(bitmap, minWidth, minHeight, strict);
	}
	
	/**
	 * Retries up to five times after an out-of-memory error or a null result and returns null if
	 * none succeeds; the caller closes the stream.
	 */
	private static Bitmap decodeBitmap(InputStream in, BitmapFactory.Options options) {
		final int TRY_LOAD = 5;
		Bitmap bmp = null;
		int TRY = 0;
		while (TRY < TRY_LOAD && bmp==null) {
			try {
				TRY++;
				bmp = BitmapFactory.decodeStream(in, null, options);
			} catch (OutOfMemoryError ex) {
				bmp = null;
				System.gc();
			}
		}
		
		return bmp;
	}
	
	/**
	 * Returns the bitmap unchanged only when it already has exactly the requested size. Otherwise
	 * the input is recycled after the resize attempts even if all of them fail, so callers must
	 * not use it again and may get null back.
	 */
	private static Bitmap resizeBitmap(Bitmap oldBitmap, int minWidth, int minHeight, boolean strict) {
		final int TRY_LOAD = 5;
		Bitmap newBitmap = null;
		if (oldBitmap == null) return newBitmap;
		
		int oldWidth = oldBitmap.getWidth();
		int oldHeight = oldBitmap.getHeight();
		
		if (oldWidth != minWidth || oldHeight != minHeight)
		{
			float scaleWidth = ((float) minWidth) / oldWidth;
			float scaleHeight = ((float) minHeight) / oldHeight;
			float scaled = 1.0f;
			// Strict takes the smaller scale so the image fits inside the box; otherwise the
			// larger scale makes it cover the box. For example, 1000x500 into 400x400 gives scales
			// 0.4 and 0.8, hence 400x200 when strict and 800x400 when not.
			if (strict){
				scaled = (scaleWidth > scaleHeight) ? scaleHeight : scaleWidth;
			} else {
				scaled = (scaleWidth < scaleHeight) ? scaleHeight : scaleWidth;
			}
			
			int TRY = 0;
			// The <= bound allows up to six attempts, one more than the decode loops.
			while (TRY <= TRY_LOAD && newBitmap==null) {
				TRY++;
				int width = (int)(oldWidth*scaled);
				int height = (int)(oldHeight*scaled);
				try {
					newBitmap = Bitmap.createBitmap(width, height, oldBitmap.getConfig());
					Matrix matrix = new Matrix();
					matrix.setScale(scaled, scaled);
					Canvas canvas = new Canvas(newBitmap);
					Paint clearPainter = new Paint();
					clearPainter.setStyle(Paint.Style.FILL);
					clearPainter.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					// Clears the whole new bitmap, with a few pixels of margin, before drawing.
					// The scale matrix is set only afterwards, so the clear rectangle stays in
					// unscaled coordinates, and FILTER_BITMAP_FLAG smooths the scaled pixels.
					canvas.drawRect(-5, -5, newBitmap.getWidth()+5, newBitmap.getHeight()+5, clearPainter);
					canvas.setMatrix(matrix);
					canvas.drawBitmap(oldBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
				} catch(OutOfMemoryError ex) {
					newBitmap = null;
					System.gc();
				}
			}
			
			oldBitmap.recycle();
			System.gc();
		}
		else
		{
			return oldBitmap;
		}
		
		return newBitmap;
	}
	
	/**
	 * The returned options still have inJustDecodeBounds set and carry the source's outWidth and
	 * outHeight; loadStream clears the flag before decoding.
	 */
	private static BitmapFactory.Options decodeOptions(InputStream data, int maxWidth, int maxHeight, boolean strict) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap temp = BitmapFactory.decodeStream(data, null, options);
		options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight, strict);
		if(temp != null) {
			temp.recycle();
		}
		return options;
	}
	
	/**
	 * Ratios are rounded, so a ratio of 1.4 gives 1 and no subsampling. The smaller ratio is used
	 * whatever strict is, so the decoded image keeps both requested sides and a cover load is not
	 * upscaled. For example, 4000x3000 to 1000x1000 gives 3. The decoder may round the value
	 * down to a power of two.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight, boolean strict) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// The branch is entered when either side is larger than requested, so the other ratio can
		// round to 0: 1000x100 toward 500x500 gives ratios 0 and 2, hence 0, which the decoder
		// treats like 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}
}
