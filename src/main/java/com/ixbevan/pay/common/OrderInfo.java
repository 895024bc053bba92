/*
 * Carries the order id that CreateOrderTask reads from the pay server.
 */
package com.ixbevan.pay.common;

/** 支付服务器的下单结果 */
public class OrderInfo {
	public String orderId;
}
