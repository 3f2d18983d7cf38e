package com.caldador.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows plain alert dialogs.
 */
public class DialogUtils {

	/**
	 * Shows message with a positive and a negative button.
	 */
	public static void alert(Context context, String message, String positiveText,
			DialogInterface.OnClickListener positiveListener, String negativeText,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).show();
	}

	/**
	 * Shows message with an OK button, and a Cancel button when cancelListener is not null.
	 */
	public static void alert(Activity activity, String message,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton("OK", okListener);
		if (cancelListener != null) {
			builder.setNegativeButton("Cancel", cancelListener);
		}
		builder.show();
	}
}
