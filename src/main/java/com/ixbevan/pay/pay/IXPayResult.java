/*
 * Holds one payment's order id and the channel user's id and name, all set at construction and
 * read through getters; GameActivity prints the order id.
 */
package com.ixbevan.pay.pay;

/** 支付结果 */
public class IXPayResult {
	private final String orderId;
	private final String channelUserId;
	private final String channelUserName;

	public IXPayResult(String orderId, String channelUserId, String channelUserName) {
		this.orderId = orderId;
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}
}
