/*
 * Singleton that runs one payment at a time. doPay checks login, listener and price, then, with a
 * network, stores the listener, starts CreateOrderTask with the caller's order data and current
 * game data, and shows a cancellable loading dialog. When the server returns an order id, the
 * games API pay is called with it, and its success or failure goes to the stored payListener and
 * to a "pay" stats event via reportPayStatus. orderId, amount and appContext are shared state read
 * by reportPayStatus, and a new doPay overwrites them.
 */
package com.ixbevan.pay.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixbevan.pay.common.DialogUtils;
import com.ixbevan.pay.common.NetUtils;
import com.ixbevan.pay.common.OrderInfo;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;
import com.ixbevan.pay.task.CreateOrderTask;
import com.ixbevan.pay.wdj.IXWdjApplication;
import com.ixbevan.stat.AStatAgent;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

	private static PayManager instance = null;
	private Dialog loadingDialog;
	/**
	 * Listener of the latest doPay; the order and pay callbacks report through it.
	 */
	private IXPayListener payListener;
	/**
	 * Server order id; reset to null at the start of each doPay, so a cancelled order reports a
	 * null orderId.
	 */
	private String orderId;
	/**
	 * Price as a decimal string, for example 600 becomes "600", sent both to the task and to stats
	 * events.
	 */
	private String amount;
	/**
	 * Set by the first doPay that passes validation; until then reportPayStatus sends nothing.
	 */
	private Context appContext;

	private PayManager() {
	}

	public static PayManager getInstance() {
		if (instance == null) {
			synchronized (PayManager.class) {
				instance = new PayManager();
			}
		}
		return instance;
	}

	/**
	 * 调用豌豆荚sdk支付
	 * 
	 * @param activity
	 * @param describe
	 *            整体描述信息
	 * @param orderNum
	 *            商户订单号
	 * @param productName
	 *            商品名称
	 * @param price
	 *            支付金额
	 */
	private void doPay(final Activity activity, IXPayListener listener,
			String describe, int price, final String orderNum,
			final String productName) {
		// Each failed check only shows a toast; the listener is not called.
		if (LoginManager.getInstance().getCurrentUser() == null) {
			Toast.makeText(activity, "请先登录!", Toast.LENGTH_SHORT).show();
			return;
		}
		if (listener == null) {
			Toast.makeText(activity, "客户端支付回调不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Zero and negative prices are both rejected.
		if (price <= 0) {
			Toast.makeText(activity, "金额不能为0!", Toast.LENGTH_SHORT).show();
			return;
		}
		appContext = activity.getApplicationContext();
		// Without a network nothing happens and no callback is made.
		if (NetUtils.isNetworkAvailable(appContext)) {
			payListener = listener;
			// Clears the order id of any earlier payment before the new order is created.
			orderId = null;
			CreateOrderTask task = new CreateOrderTask(appContext, 
					new CreateOrderTask.OrderListener() {
				@Override
				public void onCancelled() {
					loadingDialog.dismiss();
					Toast.makeText(activity, "下单被取消",
							Toast.LENGTH_SHORT).show();
					reportPayStatus("fail", "下单被取消");
					payListener.onFail("下单被取消");
				}
				@Override
				public void onOrderResult(OrderInfo order) {
					loadingDialog.dismiss();
					// A null order or an empty order id counts as failure; this branch calls the
					// listener passed to doPay and sends no stats event.
					if (order == null || TextUtils.isEmpty(order.orderId)) {
						Toast.makeText(activity, "下单失败，请重新下单!",
								Toast.LENGTH_SHORT).show();
						listener.onFail("下单失败，请重新下单!");
						return;
					}
					// 下单成功，请求支付
					orderId = order.orderId;
					// Passes the merchant order number, the integer price and the server order id
					// to the games API.
					IXWdjApplication.getWandouGamesApi().pay(activity,
							orderNum, price, orderId,
							new OnPayFinishedListener() {
						@Override
						public void onPaySuccess(PayResult result) {
							// 用订单ID和当前渠道用户信息构建支付结果
							IXPayResult ixResult = new IXPayResult(
									orderId,
									LoginManager.getInstance().getCurrentUser()
											.getChannelUserId(),
									LoginManager.getInstance().getCurrentUser()
											.getChannelUserName());
							// On success the stats reason field carries the order id.
							reportPayStatus("ok", orderId);
							payListener.onSuccess(ixResult);
						}
						@Override
						public void onPayFail(PayResult result) {
							reportPayStatus("fail", "支付失败.");
							payListener.onFail("支付失败.");
						}
					});
				}
			}, LoginManager.getInstance().getGameData());
			// Stored as a string and reused in every stats event.
			amount = String.valueOf(price);
			// Seconds since the epoch.
			String payTime = String
					.valueOf(System.currentTimeMillis() / 1000);
			// Task arguments in order: channel user id, merchant order number, product name,
			// amount, describe, an empty string and payTime; 1700000000123 ms gives "1700000000".
			task.execute(LoginManager.getInstance().getCurrentUser()
					.getChannelUserId(), orderNum, productName, amount,
					describe, "", payTime);
			// The dialog is shown after the task starts; cancelling it cancels the task.
			loadingDialog = DialogUtils.showLoading(activity, "获取订单信息中，\n请稍候...",
					new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					task.cancel(true);
				}
			});
		}
	}

	/**
	 * Sends a "pay" event with status, the current orderId, amount and reason; it does nothing
	 * while appContext is null.
	 */
	private void reportPayStatus(String status, String reason) {
		if (appContext != null) {
			Map<String, String> values = new HashMap<String, String>();
			values.put("status", status);
			values.put("orderId", orderId);
			values.put("amount", amount);
			values.put("reason", reason);
			AStatAgent.event(appContext, "pay", values);
		}
	}

	/**
	 * 校验用户选项
	 * 
	 * @param activity
	 * @param listener
	 */
	public void validatePayListener(Activity activity, IXPayListener listener,
			String productName, String amount) {
		// Only rejects a null listener with a toast; it starts no payment.
		if (listener == null) {
			Toast.makeText(activity, "客户端支付回调不能为空!", Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**************
	 * 提供给接口类调用的方法
	 *****************/

	public void pay(Activity activity, IXPayListener listener,
			String describe, String productName, String orderNum, int money) {
		// Reorders the public arguments into doPay's order: describe, money, orderNum,
		// productName.
		doPay(activity, listener, describe, money, orderNum, productName);
	}
}
