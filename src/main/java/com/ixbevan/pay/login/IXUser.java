/*
 * Holds a logged-in user's channel, channel user id, channel user name and token, all fixed at
 * construction; GameActivity prints the first three on login success.
 */
package com.ixbevan.pay.login;

/** 登录成功的用户 */
public class IXUser {
	private final String channel;
	private final String channelUserId;
	private final String channelUserName;
	private final String token;

	public IXUser(String channel, String channelUserId, String channelUserName, String token) {
		this.channel = channel;
		this.channelUserId = channelUserId;
		this.channelUserName = channelUserName;
		this.token = token;
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getChannelUserName() {
		return channelUserName;
	}

	public String getToken() {
		return token;
	}
}
