/*
 * Receives login success with an IXUser, login failure with a reason, and logout.
 */
package com.ixbevan.pay.login;

/** 登录、登出回调 */
public interface IXUserActionListener {
	void onLoginSuccess(IXUser user);

	void onLoginFail(String reason);

	void onLoginOut();
}
