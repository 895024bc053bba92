/*
 * Network helpers for the pay SDK. isNetworkAvailable returns false when there is no
 * ConnectivityManager or no active connected network. postToPayServer appends the action to the
 * configured server URL, posts the form through HttpsHelper.postForm and parses the body as a
 * JSONObject, so a non-200 answer throws IOException and a body that is not JSON throws
 * JSONException.
 */
package com.ixbevan.pay.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brarofen.mariosdk.plugin.api.util.HttpsHelper;
import com.ixbevan.pay.app.IXAppConfigs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/** 网络工具 */
public class NetUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static String getAppId(Context context) {
		return context.getPackageName();
	}

	/** 向支付服务器提交表单（action 如 verify、order），返回JSON应答 */
	public static JSONObject postToPayServer(String action, Map<String, String> form)
			throws IOException, JSONException {
		return new JSONObject(HttpsHelper.postForm(IXAppConfigs.getIxbevanPayServerUrl() + action, form));
	}
}
