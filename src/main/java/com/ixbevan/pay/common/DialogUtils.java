/*
 * Shows and dismisses loading dialogs. showLoading returns a showing ProgressDialog that the back
 * key can cancel but a touch outside cannot, and dismissDialog ignores a null dialog or one that
 * is not showing.
 */
package com.ixbevan.pay.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/** 加载对话框 */
public class DialogUtils {

	/** 显示可取消的加载对话框 */
	public static Dialog showLoading(Activity activity, String message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
