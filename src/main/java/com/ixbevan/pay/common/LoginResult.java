/*
 * Holds a pay-server verify answer in public fields that VerifyUserTask fills.
 */
package com.ixbevan.pay.common;

/** 支付服务器的用户验证结果 */
public class LoginResult {
	public boolean success;
	public String userId;
	public String userName;
	public String token;
}
