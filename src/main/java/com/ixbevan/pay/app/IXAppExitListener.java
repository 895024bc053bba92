package com.ixbevan.pay.app;

import android.app.Activity;

/** 退出游戏回调 */
public interface IXAppExitListener {
	/**
	 * Handed the activity, so the listener can finish it itself.
	 */
	void onExit(Activity activity, boolean exit);
}
