/*
 * Places an order with the pay server off the main thread. doInBackground maps the seven string
 * arguments by position to form fields, adds the configured channel and, when game data was given,
 * the four role fields, and then posts to the "order" action. Any exception during the post
 * becomes a null result. onPostExecute passes the result, null or not, to the listener on the main
 * thread, and a cancelled task calls onCancelled instead.
 */
package com.ixbevan.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.common.NetUtils;
import com.ixbevan.pay.common.OrderInfo;
import com.ixbevan.pay.login.IXUserGameData;

import java.util.HashMap;
import java.util.Map;

/**
 * 向支付服务器下单：execute(userId, orderNum, productName, amount, describe, ext, payTime)，
 * 失败时结果为null
 */
public class CreateOrderTask extends AsyncTask<String, Void, OrderInfo> {

	public interface OrderListener {
		void onCancelled();

		void onOrderResult(OrderInfo order);
	}

	private final OrderListener listener;
	private final IXUserGameData gameData;

	public CreateOrderTask(Context context, OrderListener listener, IXUserGameData gameData) {
		this.listener = listener;
		this.gameData = gameData;
	}

	@Override
	protected OrderInfo doInBackground(String... params) {
		Map<String, String> form = new HashMap<String, String>();
		// At least seven arguments are needed; these reads sit outside the try, so too few
		// arguments throw instead of giving a null result.
		form.put("uid", params[0]);
		form.put("order_num", params[1]);
		form.put("product_name", params[2]);
		form.put("amount", params[3]);
		form.put("describe", params[4]);
		form.put("ext", params[5]);
		form.put("pay_time", params[6]);
		form.put("channel", IXAppConfigs.getIxbevanPayChannel());
		if (gameData != null) {
			form.put("role_name", gameData.getUserRoleName());
			form.put("role_level", gameData.getUserRoleLevel());
			form.put("zone_name", gameData.getUserZoneName());
			form.put("party_name", gameData.getUserPartyName());
		}
		try {
			OrderInfo order = new OrderInfo();
			// optString returns an empty string when the answer has no orderId, so such a reply
			// still yields an OrderInfo rather than null.
			order.orderId = NetUtils.postToPayServer("order", form).optString("orderId");
			return order;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(OrderInfo order) {
		listener.onOrderResult(order);
	}

	@Override
	protected void onCancelled() {
		listener.onCancelled();
	}
}
