// Stand-in for the stats SDK (an analytics service): each call is logged under the tag AStatAgent.
package com.ixbevan.stat;

import android.content.Context;
import android.util.Log;

import com.ixbevan.stat.info.StatGameInfo;

import java.util.Map;

public class AStatAgent {
	private static final String TAG = "AStatAgent";

	public static void setInitType(Context context, String type, String key) {
		Log.i(TAG, "initType " + type + " " + key);
	}

	public static void setDebug(boolean debug) {
		Log.i(TAG, "debug " + debug);
	}

	public static void setpaySdkInfo(Context context, String version, String channel,
			String appId, String key) {
		Log.i(TAG, "paySdkInfo " + version + " " + channel + " " + appId + " " + key);
	}

	public static void init(Context context) {
		StatGameInfo.instance = new StatGameInfo();
		Log.i(TAG, "init");
	}

	public static void OnExit(int code) {
		Log.i(TAG, "exit " + code);
	}

	public static void event(Context context, String name, Map<String, String> values) {
		StatGameInfo info = StatGameInfo.instance;
		Log.i(TAG, "event " + name + " " + values + (info == null ? "" : " role=" + info.roleName
				+ " level=" + info.roleLevel + " zone=" + info.zoneName + " party=" + info.partyName));
	}
}
