/*
 * Drives login, logout and player game data through IXProxy, then checks what reaches the recorder
 * listener and what LoginManager keeps afterwards. A successful login takes its user id from the
 * WandouGamesPlugin stub and its name from PayServerStub's verify answer. Failures come from a
 * cancelled plugin login, a server expecting another app key id, a missing listener and a
 * cancelled loading dialog.
 */
package com.ixbevan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.brarofen.mariosdk.plugin.apk.api.WandouGamesPlugin;
import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.manager.LoginManager;
import com.ixbevan.pay.server.PayServerStub;
import com.ixbevan.stat.info.StatGameInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class LoginTest extends SdkTestCase {

	@Test
	public void loginIsVerifiedByThePayServer() throws Exception {
		IXProxy.getInstance().userLogin(activity);
		// The login event is not recorded during userLogin here, so the main looper is pumped
		// until one event arrives.
		waitForEvents(1);

		assertEquals(Arrays.asList("login"), recorder.events);
		IXUser user = recorder.user;
		assertEquals(IXAppConfigs.getIxbevanPayChannel(), user.getChannel());
		// The plugin stub names its player "wdj" + gameId + "_1", so an app key id of 42 gives
		// "wdj42_1"; this holds only if the plugin was built with that id as its game id.
		assertEquals("wdj" + IXAppConfigs.getWdjAppkeyId() + "_1", user.getChannelUserId());
		// PayServerStub's verify answer builds the name from "玩家" followed by the uid it was sent.
		assertEquals("玩家" + user.getChannelUserId(), user.getChannelUserName());
		// The stub's token is a random UUID, so only a non-empty value can be checked.
		assertTrue(user.getToken().length() > 0);
		assertSame(user, LoginManager.getInstance().getCurrentUser());

		IXUserGameData data = new IXUserGameData("剑客", "12", "一区", "青龙帮");
		IXProxy.getInstance().setUserGameData(activity, data);
		assertSame(data, LoginManager.getInstance().getGameData());
		// Setting game data is expected to copy the role and party names into the stats info as
		// well.
		assertEquals("剑客", StatGameInfo.instance.roleName);
		assertEquals("青龙帮", StatGameInfo.instance.partyName);
	}

	@Test
	public void logoutClearsUserAndGameData() throws Exception {
		login();
		IXProxy.getInstance().setUserGameData(activity, new IXUserGameData("剑客", "12", "一区", "青龙帮"));

		IXProxy.getInstance().userLogout(activity);

		assertEquals(Arrays.asList("logout"), recorder.events);
		assertNull(LoginManager.getInstance().getCurrentUser());
		assertNull(LoginManager.getInstance().getGameData());
	}

	@Test
	public void loginFailuresReachTheListener() throws Exception {
		// One-shot: the stub clears the flag when it cancels, so the later logins below go ahead.
		WandouGamesPlugin.setCancelNextLogin(true);
		IXProxy.getInstance().userLogin(activity);
		// No wait here: the cancel is expected as a toast and a listener event before userLogin
		// returns.
		assertEquals("登录取消.", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("loginFail:登录取消."), recorder.events);

		server.stop();
		// Same port, but an app key id one off, so the server's check on appkey_id fails. The old
		// server is stopped first to free the port. The field is reassigned so the @After method
		// stops this one.
		server = new PayServerStub(serverPort(), IXAppConfigs.getWdjAppkeyId() + 1);
		recorder.events.clear();
		IXProxy.getInstance().userLogin(activity);
		waitForEvents(1);
		assertEquals(Arrays.asList("loginFail:验证用户信息失败，请重新登录"), recorder.events);
		assertNull(LoginManager.getInstance().getCurrentUser());

		recorder.events.clear();
		IXProxy.getInstance().setUserActionListener(null);
		IXProxy.getInstance().userLogin(activity);
		// Runs posted main-thread work so the toast is shown before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("登录接口回调不能为空", ShadowToast.getTextOfLatestToast());
		// The recorder was unregistered above, so no event may reach it.
		assertTrue(recorder.events.isEmpty());

		IXProxy.getInstance().setUserActionListener(recorder);
		// With background tasks dropped, verification never completes, so cancelling the loading
		// dialog is the only way this login can end.
		holdBackgroundTasks();
		IXProxy.getInstance().userLogin(activity);
		Dialog loading = ShadowDialog.getLatestDialog();
		loading.cancel();
		waitForEvents(1);
		assertEquals(Arrays.asList("loginFail:用户信息验证被取消，请重新登录"), recorder.events);
		assertFalse(loading.isShowing());
	}

	@Test
	public void gameDataNeedsLoginAndAValue() throws Exception {
		// Before any login the data is refused with a toast and not stored.
		IXProxy.getInstance().setUserGameData(activity, new IXUserGameData("剑客", "12", "一区", "青龙帮"));
		assertEquals("您需要先登录！", ShadowToast.getTextOfLatestToast());
		assertNull(LoginManager.getInstance().getGameData());

		login();
		// A null value is refused too, without logging the user out.
		IXProxy.getInstance().setUserGameData(activity, null);
		assertEquals("玩家数据不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(LoginManager.getInstance().getGameData());
		assertNotNull(LoginManager.getInstance().getCurrentUser());
	}
}
