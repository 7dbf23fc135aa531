package com.ixsazo.myplugin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressUtil {
	/**
	 * Shows a progress dialog; the two ints are flags (non-zero is true), as ProgressDialog.show takes them.
	 */
	public static ProgressDialog show(Context context, int indeterminate, int cancelable,
			DialogInterface.OnCancelListener onCancelListener) {
		return ProgressDialog.show(context, null, null, indeterminate != 0, cancelable != 0, onCancelListener);
	}
}
