/*
 * Checks a login token with the pay server off the main thread. The three arguments become token,
 * uid and appkey_id, the form is posted to the "verify" action, and the answer's success, userId,
 * userName and token fill a LoginResult. A network, HTTP or JSON failure yields null, and
 * onPostExecute hands either result to the listener.
 */
package com.ixbevan.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ixbevan.pay.common.LoginResult;
import com.ixbevan.pay.common.NetUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** 向支付服务器验证用户：execute(token, userId, appkeyId)，失败时结果为null */
public class VerifyUserTask extends AsyncTask<String, Void, LoginResult> {

	public interface VerifyListener {
		void onCancelled();

		void onVerifyResult(LoginResult result);
	}

	private final VerifyListener listener;

	public VerifyUserTask(Context context, VerifyListener listener) {
		this.listener = listener;
	}

	@Override
	protected LoginResult doInBackground(String... params) {
		Map<String, String> form = new HashMap<String, String>();
		form.put("token", params[0]);
		form.put("uid", params[1]);
		form.put("appkey_id", params[2]);
		try {
			JSONObject answer = NetUtils.postToPayServer("verify", form);
			LoginResult result = new LoginResult();
			// optBoolean gives false when success is absent, so such an answer reads as a failed
			// check rather than null.
			result.success = answer.optBoolean("success");
			result.userId = answer.optString("userId");
			result.userName = answer.optString("userName");
			result.token = answer.optString("token");
			return result;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(LoginResult result) {
		listener.onVerifyResult(result);
	}

	@Override
	protected void onCancelled() {
		listener.onCancelled();
	}
}
