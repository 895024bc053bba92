/*
 * Singleton that runs the sign-in flow and holds the signed-in user for the rest of the SDK. login
 * opens the games API login UI; a non-cancelled result goes to verifyUser, which sends the token
 * to a VerifyUserTask while a cancellable loading dialog is shown. A successful verification
 * stores currentUser and calls the registered IXUserActionListener, while cancellation or failure
 * goes through onLoginFailed. currentUser gates setUserGameData, and logout clears both user and
 * game data once the API reports success. setUserActionListener has to be called before login or
 * logout, since both return early without a listener.
 */
package com.ixbevan.pay.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.common.DialogUtils;
import com.ixbevan.pay.common.LoginResult;
import com.ixbevan.pay.common.NetUtils;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.task.VerifyUserTask;
import com.ixbevan.pay.wdj.IXWdjApplication;
import com.ixbevan.stat.AStatAgent;
import com.ixbevan.stat.info.StatGameInfo;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

	private static LoginManager instance = null;
	/**
	 * Shown while verification runs; both verify callbacks dismiss it, and cancelling it cancels
	 * the task.
	 */
	private Dialog loadingDialog;
	private IXUserActionListener userActionListener;
	/**
	 * Set only after server verification succeeds; null before that and after a successful logout,
	 * and PayManager refuses to pay while it is null.
	 */
	private IXUser currentUser = null;
	/**
	 * Last data accepted by setUserGameData; PayManager passes it to CreateOrderTask when creating
	 * an order.
	 */
	private IXUserGameData gameData = null;

	private LoginManager() {
	}

	/**
	 * Creates the single instance lazily on first use; later calls return the same object, so
	 * listener and user state are shared.
	 */
	public static LoginManager getInstance() {
		if (instance == null) {
			synchronized (LoginManager.class) {
				instance = new LoginManager();
			}
		}
		return instance;
	}

	/**
	 * Records a "login" stats event with status "fail" and the reason, then passes the same reason
	 * to the listener if one is set.
	 */
	private void onLoginFailed(Activity activity, String reason) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("status", "fail");
		values.put("reason", reason);
		AStatAgent.event(activity.getApplicationContext(), "login", values);
		if (userActionListener != null) {
			userActionListener.onLoginFail(reason);
		}
	}

	/**
	 * 根据登录唯一标识token，请求认证服务器验证用户真实性
	 * 
	 * @param activity
	 * @param userId 渠道用户ID
	 * @param token 渠道登陆唯一标识
	 * */
	private void verifyUser(final Activity activity, final String userId,
			final String token) {
		// Both callbacks of this listener dismiss loadingDialog, which is assigned just below,
		// after the task is built but before it runs.
		final VerifyUserTask verifyTask = new VerifyUserTask(
				activity.getApplicationContext(), 
				new VerifyUserTask.VerifyListener() {
			@Override
			public void onCancelled() {
				DialogUtils.dismissDialog(loadingDialog);
				Toast.makeText(activity, "用户信息验证被取消，请重新登录",
						Toast.LENGTH_SHORT).show();
				onLoginFailed(activity, "用户信息验证被取消，请重新登录");
			}
			@Override
			public void onVerifyResult(LoginResult result) {
				DialogUtils.dismissDialog(loadingDialog);
				// A null result counts as a failure, the same as a result whose success flag is
				// false.
				if (result != null && result.success) {
					// The user is built from the pay channel in IXAppConfigs plus the id, name and
					// token returned by the verification server, not from the values the login UI
					// gave.
					currentUser = new IXUser(
							IXAppConfigs.getIxbevanPayChannel(), result.userId,
							result.userName, result.token);
					if (userActionListener != null) {
						userActionListener.onLoginSuccess(currentUser);
					}
				} else {
					Toast.makeText(activity, "验证用户信息失败，请重新登录",
							Toast.LENGTH_SHORT).show();
					onLoginFailed(activity, "验证用户信息失败，请重新登录");
				}
			}
		});
		// Cancelling the dialog, for example with the back key, cancels the verification task.
		loadingDialog = DialogUtils.showLoading(activity, "验证用户信息中，\n请稍候...",
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						verifyTask.cancel(true);
					}
				});
		// Task arguments in order: login token, channel user id, then the app key id converted to
		// a string.
		verifyTask.execute(token, userId,
				String.valueOf(IXAppConfigs.getWdjAppkeyId()));
	}

	/**
	 * Fills only fields of StatGameInfo.instance that are still empty, so set values are kept: if
	 * roleName is already "Knight" and the data says "Mage", it stays "Knight", while an empty
	 * roleLevel takes the data's level.
	 */
	private void syncGameData(IXUserGameData userGameData) {
		if (userGameData != null && StatGameInfo.instance != null) {
			if (TextUtils.isEmpty(StatGameInfo.instance.roleName)) {
				StatGameInfo.instance.roleName = userGameData.getUserRoleName();
			}
			if (TextUtils.isEmpty(StatGameInfo.instance.roleLevel)) {
				StatGameInfo.instance.roleLevel = userGameData.getUserRoleLevel();
			}
			if (TextUtils.isEmpty(StatGameInfo.instance.zoneName)) {
				StatGameInfo.instance.zoneName = userGameData.getUserZoneName();
			}
			if (TextUtils.isEmpty(StatGameInfo.instance.partyName)) {
				StatGameInfo.instance.partyName = userGameData.getUserPartyName();
			}
		}
	}

	/************ IxSdk登录接口 **************/

	/**
	 * 调用豌豆荚登录UI
	 * 
	 * @param activity
	 */
	public void login(final Activity activity) {
		if (activity == null) {
			Toast.makeText(activity, "上下文不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (userActionListener == null) {
			Toast.makeText(activity, "登录接口回调不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// With no network nothing happens and the listener is not called.
		if (NetUtils.isNetworkAvailable(activity.getApplicationContext())) {
			IXWdjApplication.getWandouGamesApi().login(
					new OnLoginFinishedListener() {
						@Override
						public void onLoginFinished(LoginFinishType type,
								UnverifiedPlayer player) {
							// A cancel is reported as a failed login so the listener hears back;
							// every other finish type goes on to server verification with the
							// player's token and id.
							if (type == LoginFinishType.CANCEL) {
								Toast.makeText(activity, "登录取消.",
										Toast.LENGTH_SHORT).show();
								onLoginFailed(activity, "登录取消.");
								return;
							}
							// 后台验证用户
							String token = player.getToken();
							String channelUserId = player.getId();
							verifyUser(activity, channelUserId, token);
						}
					});
		}
	}

	/**
	 * 设置玩家数据，必选项
	 * 
	 * @param activity
	 * @param userGameData
	 *            封装的玩家数据
	 */
	public void setUserGameData(Activity activity,
			IXUserGameData userGameData) {
		// Both checks only show a toast; the listener is not called and earlier game data is kept.
		if (userGameData == null) {
			Toast.makeText(activity, "玩家数据不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (currentUser == null) {
			Toast.makeText(activity, "您需要先登录！", Toast.LENGTH_SHORT).show();
			return;
		}
		// Replaces any game data set before.
		gameData = userGameData;
		syncGameData(userGameData);
	}

	/**
	 * 设置玩家登录，登出接口回调
	 * 
	 * @param listener
	 */
	public void setUserActionListener(IXUserActionListener listener) {
		// May be null; with no listener, login and logout return early.
		userActionListener = listener;
	}

	public IXUser getCurrentUser() {
		return currentUser;
	}

	/**
	 * 调用豌豆荚登出UI
	 * 
	 * @param activity
	 */
	public void logout(Activity activity) {
		if (activity == null) {
			Toast.makeText(activity, "上下文不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (userActionListener == null) {
			Toast.makeText(activity, "登出接口回调不能为空", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// State is cleared only for LOGOUT_SUCCESS; any other result type leaves the user signed
		// in and calls no callback.
		IXWdjApplication.getWandouGamesApi().logout(
				new OnLogoutFinishedListener() {
					@Override
					public void onLoginFinished(LogoutFinishType type) {
						if (type == LogoutFinishType.LOGOUT_SUCCESS) {
							currentUser = null;
							gameData = null;
							if (userActionListener != null) {
								userActionListener.onLoginOut();
							}
						}
					}
				});
	}

	/**
	 * Null before setUserGameData succeeds and after a successful logout.
	 */
	public IXUserGameData getGameData() {
		return gameData;
	}
}
