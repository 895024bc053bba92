/*
 * Client pay callback: onSuccess with an IXPayResult, or onFail with a reason.
 */
package com.ixbevan.pay.pay;

/** 客户端支付回调，请勿根据此回调发货 */
public interface IXPayListener {
	void onSuccess(IXPayResult result);

	void onFail(String reason);
}
