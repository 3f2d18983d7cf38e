/*
 * Collects static Android helpers that count launches and prompt for a store rating, check a
 * remote version number and post an update notification, start image pick, capture and crop
 * activities, and open store listings. The rating helpers keep two integer counters in the default
 * shared preferences, NUMOFLAUNCH and RATE_IT, which are read and written across calls. A call
 * with checkNotShow false only counts, and a later call with true may show the prompt. The
 * prompt's positive button opens a store listing through openMarket or openAmazon, which post
 * their work to the activity's UI thread.
 */
package com.caldador.common.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Toast;

import com.caldador.common.R;
import com.caldador.common.dlg.DialogUtils;
import com.caldador.common.net.NetworkUtils;

public class ActivityUtils {
	
	/**
	 * Base query for the version check; checkForUpdate appends the package name, version name and
	 * device model to it as further parameters.
	 */
	public static final String HOST = "http://updates.example/_aif?apikey=YOUR_API_KEY&function=getVersion&package=";
	
	/**
	 * Returns true only when the rating dialog is shown; counting calls and calls that show
	 * nothing return false. Each counting call commits the new count synchronously.
	 */
	public static boolean checkNumLaunch(final Activity activity, boolean checkNotShow, int rateMsgId) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		
		if(!checkNotShow) {
			int numOfLaunch = shared.getInt("NUMOFLAUNCH", 0);
			++numOfLaunch;
			shared.edit().putInt("NUMOFLAUNCH", numOfLaunch).commit();
		} else {
			// show rate dialog
			int numOfLaunch = shared.getInt("NUMOFLAUNCH", 0);
			int rate = shared.getInt("RATE_IT", 0);
			// The prompt shows once the counter is above one and the user has not yet pressed Rate
			// it; for example, after two counting calls the counter is 2 and the prompt appears.
			// Not Now resets the counter to 0, so two more counting calls are needed before it
			// shows again, while Rate it sets RATE_IT to 1 and stops it for good.
			if(rate == 0 && numOfLaunch > 1) {
				DialogUtils.alert(activity, activity.getResources().getString(rateMsgId),
						"Rate it!",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityUtils.openMarket(activity, activity.getPackageName());
								shared.edit().putInt("RATE_IT", 1).commit();
							}},
						"Not Now",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								shared.edit().putInt("NUMOFLAUNCH", 0).commit();
							}});
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Uses the same preference counters and dialog as checkNumLaunch, so both share state, but the
	 * positive button opens the Amazon listing. It returns nothing, so the caller cannot tell
	 * whether the dialog was shown.
	 */
	public static void checkNumLaunchAmazon(final Activity activity, boolean checkNotShow, int rateMsgId) {
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(activity);
		
		if(!checkNotShow) {
			int numOfLaunch = shared.getInt("NUMOFLAUNCH", 0);
			++numOfLaunch;
			shared.edit().putInt("NUMOFLAUNCH", numOfLaunch).commit();
		} else {
			// show rate dialog
			int numOfLaunch = shared.getInt("NUMOFLAUNCH", 0);
			int rate = shared.getInt("RATE_IT", 0);
			if(rate == 0 && numOfLaunch > 1) {
				DialogUtils.alert(activity, activity.getResources().getString(rateMsgId),
						"Rate it!",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ActivityUtils.openAmazon(activity, activity.getPackageName());
								shared.edit().putInt("RATE_IT", 1).commit();
							}},
						"Not Now",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								shared.edit().putInt("NUMOFLAUNCH", 0).commit();
							}});
			}
		}
	}
	
	/**
	 * Runs the check on a new thread because it does network I/O, and posts the notification back
	 * on the UI thread. Any failure, including a reply that is not an integer or a package lookup
	 * error, is caught and only printed, so the caller gets no result.
	 */
	public static void checkForUpdate(final Context context) {
		new Thread(new Runnable() {
			public void run() {
				String pkg = context.getPackageName();
				try {
					int appVersion = context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
					String appVersionName = context.getPackageManager().getPackageInfo(pkg, 0).versionName;
					String model = android.os.Build.MODEL;
					String url = HOST + pkg + "&versionName=" + appVersionName + "&model=" + model;
					String strVersion = NetworkUtils.getString(url);
					// The reply must be a plain decimal version code; for example, a reply of 42
					// against an installed versionCode of 41 triggers the notification, while an
					// equal or smaller value does nothing.
					int latestVersion = Integer.parseInt(strVersion);
					if (appVersion < latestVersion) {
						final String appName = context.getResources().getString(R.string.app_name);
						final String updateMsg = context.getResources().getString(R.string.update_msg);
						// The context has to be an Activity; any other context makes this cast
						// throw, the outer catch prints the error, and no notification is posted.
						Activity a = (Activity)context;
						a.runOnUiThread(new Runnable() {
							@SuppressWarnings("deprecation")
							public void run() {
								NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkg));
								PendingIntent contentIntent = PendingIntent.getActivity(context, 0, browserIntent, 0);
								String title = "An update for " + appName + " is available!";
								long when = System.currentTimeMillis();
								// Builds the notification with the older constructor and
								// setLatestEventInfo. Auto-cancel removes it when tapped, and
								// reusing the same fixed id replaces an earlier update notice
								// instead of stacking a new one.
								Notification notification = new Notification(R.drawable.playicon, title, when);
								notification.setLatestEventInfo(context, title, updateMsg, contentIntent);
								notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
								notificationManager.notify(970970, notification);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * The picked image is delivered to parent's onActivityResult under actionCode. The crop extras
	 * and EXTRA_OUTPUT ask the chosen app to crop the image and write it to uriCacheFullPath,
	 * which only apps that honour these extras will do.
	 */
	public static void openChoosePhoto(Activity parent, Uri uriCacheFullPath, boolean crop, int actionCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		if (crop) {
			intent.putExtra("crop", "true");
			intent.putExtra("noFaceDetection", true);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCacheFullPath);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		parent.startActivityForResult(Intent.createChooser(intent, "Complete action using"), actionCode);
	}
	
	/**
	 * Asks a camera app, through a chooser, to write the photo to uriCacheFullPath and also return
	 * data; the result arrives in onActivityResult under actionCode.
	 */
	public static void openTakePhoto(Activity parent, Uri uriCacheFullPath, int actionCode) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCacheFullPath);
		intent.putExtra( "return-data", true);
		parent.startActivityForResult(Intent.createChooser(intent, "Complete action using"), actionCode);
	}
	
	/**
	 * Returns false, without throwing, when no installed activity handles the crop action;
	 * otherwise the crop is written to uriCacheFullPath and reported back under actionCode.
	 */
	public static boolean openCropPhoto(Activity parent, Uri inputImageUri, Uri uriCacheFullPath, int actionCode) {
		boolean success = true;
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(inputImageUri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("noFaceDetection", true);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriCacheFullPath);
			parent.startActivityForResult(intent, actionCode);
		} catch (ActivityNotFoundException e) {
			success = false;
		}
		return success;
	}
	
	/**
	 * Posts to the UI thread so it can be called from a dialog callback or a background thread. If
	 * no app handles market links, a long toast reports the error instead of throwing.
	 */
	public static void openMarket(final Activity activity, final String packageId) {
		activity.runOnUiThread(new Runnable() {
    		public void run() {
    			try {
        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageId));
        			activity.startActivity(browserIntent);
        		} catch (android.content.ActivityNotFoundException anfe) {
        			Toast.makeText(activity, "Error: Unable to open Google Play!", Toast.LENGTH_LONG).show();
        		}
    		}
    	});
	}
	
	/**
	 * Uses an http link so a browser can open it when no store app does; a missing handler shows a
	 * toast, as in openMarket.
	 */
	public static void openAmazon(final Activity activity, final String packageId) {
		activity.runOnUiThread(new Runnable() {
    		public void run() {
    			try {
        			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+packageId));
        			activity.startActivity(browserIntent);
        		} catch (android.content.ActivityNotFoundException anfe) {
        			Toast.makeText(activity, "Error: Unable to open Amazon Store!", Toast.LENGTH_LONG).show();
        		}
    		}
    	});
	}
}
