package com.ixbevan.pay.app;

import android.content.Intent;

/** 扩展功能回调 */
public interface IXExtFuncListener {
	/**
	 * Gets the function id together with the Intent given for it.
	 */
	void onExtFuncCallback(int extFuncId, Intent param);
}
