/*
 * Writes a Bitmap as a PNG or JPEG file into a folder under external storage, adds a MediaStore
 * images row that points at that file, and returns the file's path. The save methods create the
 * folder if needed, compress at quality 90, then insert a row whose display name is the given
 * fileName without its extension. The update methods first look up a row by that display name,
 * delete the row with the first match's id, remove any file at the target path, then write and
 * insert the same way. The methods share no state and can be called in any order.
 */
package com.caldador.common.bitmap;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Util to interface with the gallery
 * 
 * 
 */
public class GalleryUtils {
	/**
	 * The path is built as external storage root + "/" + appFolder + "/" + fileName + ".png", so
	 * appFolder "MyApp" and fileName "card" give "<root>/MyApp/card.png"; the same string is
	 * returned.
	 */
	public static String saveToGalleryPng(Bitmap image, String appFolder, String fileName, String appName,
			ContentResolver contentResolver) throws Exception {
		String extr = Environment.getExternalStorageDirectory().toString();
		File fPath = new File(extr + '/' + appFolder);
		if (!fPath.exists()) {
			// mkdirs also creates missing parent folders; its result is not checked, so a folder
			// that cannot be made shows up as an exception from FileOutputStream below.
			fPath.mkdirs();
		}
		File f = new File(fPath + "/" + fileName+".png");
		String imagePath = fPath + "/" + fileName+".png";
		FileOutputStream fOut = new FileOutputStream(f);

		// PNG is lossless, so the quality value 90 is ignored by Bitmap.compress for this format.
		image.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, fileName);
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.ImageColumns.ORIENTATION, 0);
		values.put(Images.Media.BUCKET_ID, appName);
		values.put(Images.Media.BUCKET_DISPLAY_NAME, fileName);
		// The "_data" column ties the new MediaStore row to the absolute path of the file just
		// written.
		values.put("_data", f.getAbsolutePath());
		// The Uri returned by insert is discarded; callers get only the file path.
		contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		return imagePath;
	}

	/**
	 * Replaces the gallery entry and file that have the same fileName, then writes and registers
	 * the new PNG exactly as saveToGalleryPng does.
	 */
	public static String updateGalleryPng(Bitmap image, String appFolder, String fileName, String appName,
			ContentResolver contentResolver) throws Exception {
		String extr = Environment.getExternalStorageDirectory().toString();
		File fPath = new File(extr + '/' + appFolder);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		// Delete old one
		Cursor imageCur = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, null, Images.Media.DISPLAY_NAME
				+ "=?", new String[] { fileName }, null);
		int id = 0;
		// Only the first row matching the display name is read; if no row matches, id stays 0 and
		// the delete below targets id 0.
		if (imageCur.moveToFirst()) {
			id = imageCur.getInt(imageCur.getColumnIndex(Images.Media._ID));
		}
		imageCur.close();
		contentResolver.delete(Images.Media.EXTERNAL_CONTENT_URI, Images.Media._ID + " = ?", new String[] { "" + id });

		// Save new one
		File f = new File(fPath + "/" + fileName+".png");
		// Removes any file left at the target path before the new bytes are written there.
		f.delete();
		String imagePath = fPath + "/" + fileName+".png";
		FileOutputStream fOut = new FileOutputStream(f);
		image.compress(Bitmap.CompressFormat.PNG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, fileName);
		values.put(Images.Media.MIME_TYPE, "image/png");
		values.put(Images.ImageColumns.ORIENTATION, 0);
		values.put(Images.Media.BUCKET_ID, appName);
		values.put(Images.Media.BUCKET_DISPLAY_NAME, fileName);
		values.put("_data", f.getAbsolutePath());
		contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		return imagePath;
	}
	
	/**
	 * Same flow as saveToGalleryPng but writes a ".jpeg" file with lossy JPEG compression at
	 * quality 90 and MIME type "image/jpeg".
	 */
	public static String saveToGallery(Bitmap image, String appFolder, String fileName, String appName,
			ContentResolver contentResolver) throws Exception {
		String extr = Environment.getExternalStorageDirectory().toString();
		File fPath = new File(extr + '/' + appFolder);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		File f = new File(fPath + "/" + fileName+".jpeg");
		String imagePath = fPath + "/" + fileName+".jpeg";
		FileOutputStream fOut = new FileOutputStream(f);
		image.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, fileName);
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		values.put(Images.ImageColumns.ORIENTATION, 0);
		values.put(Images.Media.BUCKET_ID, appName);
		values.put(Images.Media.BUCKET_DISPLAY_NAME, fileName);
		values.put("_data", f.getAbsolutePath());
		contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		return imagePath;
	}

	/**
	 * JPEG version of updateGalleryPng: it deletes the first MediaStore row with this display name
	 * and any existing ".jpeg" file, then writes and registers the new one.
	 */
	public static String updateGallery(Bitmap image, String appFolder, String fileName, String appName,
			ContentResolver contentResolver) throws Exception {
		String extr = Environment.getExternalStorageDirectory().toString();
		File fPath = new File(extr + '/' + appFolder);
		if (!fPath.exists()) {
			fPath.mkdirs();
		}
		
		// Delete old one
		Cursor imageCur = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, null, Images.Media.DISPLAY_NAME
				+ "=?", new String[] { fileName }, null);
		int id = 0;
		if (imageCur.moveToFirst()) {
			id = imageCur.getInt(imageCur.getColumnIndex(Images.Media._ID));
		}
		imageCur.close();
		contentResolver.delete(Images.Media.EXTERNAL_CONTENT_URI, Images.Media._ID + " = ?", new String[] { "" + id });

		// Save new one
		File f = new File(fPath + "/" + fileName+".jpeg");
		f.delete();
		String imagePath = fPath + "/" + fileName+".jpeg";
		FileOutputStream fOut = new FileOutputStream(f);
		image.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
		fOut.flush();
		fOut.close();

		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, fileName);
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		values.put(Images.ImageColumns.ORIENTATION, 0);
		values.put(Images.Media.BUCKET_ID, appName);
		values.put(Images.Media.BUCKET_DISPLAY_NAME, fileName);
		values.put("_data", f.getAbsolutePath());
		contentResolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		return imagePath;
	}
}
