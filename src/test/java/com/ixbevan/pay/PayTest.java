/*
 * Checks paying through IXProxy: the order the SDK creates on PayServerStub, the result passed to
 * the pay listener, and the checks that refuse a payment before any order is stored. The
 * WandouGamesPlugin stub decides whether billing succeeds through its static paid flag, which
 * SdkTestCase resets to false before each test.
 */
package com.ixbevan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brarofen.mariosdk.plugin.apk.api.WandouGamesPlugin;
import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserGameData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PayTest extends SdkTestCase {

	@Test
	public void paidOrderCarriesServerOrderIdAndUser() throws Exception {
		IXUser user = login();
		IXProxy.getInstance().setUserGameData(activity, new IXUserGameData("剑客", "12", "一区", "青龙帮"));
		// Makes the plugin stub call onPaySuccess instead of onPayFail.
		WandouGamesPlugin.setPaid(true);

		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1001", 600);
		waitForEvents(1);

		assertEquals(Arrays.asList("paid"), recorder.events);
		// The order id in the result is the key under which PayServerStub stored the posted form,
		// so the form's fields can be read back.
		Map<String, String> order = server.getOrder(recorder.payResult.getOrderId());
		assertEquals("G-1001", order.get("order_num"));
		assertEquals("600", order.get("amount"));
		assertEquals(IXAppConfigs.getIxbevanPayChannel(), order.get("channel"));
		// The role name comes from the game data set above.
		assertEquals("剑客", order.get("role_name"));
		assertEquals(user.getChannelUserId(), recorder.payResult.getChannelUserId());
		assertEquals(user.getChannelUserName(), recorder.payResult.getChannelUserName());
	}

	@Test
	public void unpaidOrderFailsAndIsReported() throws Exception {
		login();
		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1002", 600);
		waitForEvents(1);

		assertEquals(Arrays.asList("payFail:支付失败."), recorder.events);
		// The plugin fails only after the order exists, so one order is still stored on the
		// server.
		assertEquals(1, server.getOrderCount());
		List<ShadowLog.LogItem> stats = ShadowLog.getLogsForTag("AStatAgent");
		String lastEvent = stats.get(stats.size() - 1).msg;
		// The AStatAgent stub logs each event as "event <name> <values>", so the last log line
		// should be a pay event whose values hold status=fail. The line itself serves as the
		// failure message.
		assertTrue(lastEvent, lastEvent.startsWith("event pay") && lastEvent.contains("status=fail"));
	}

	@Test
	public void payIsRefusedBeforeOrAtTheOrder() throws Exception {
		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1003", 600);
		// Not logged in: refused with a toast.
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

		login();
		IXProxy.getInstance().pay(activity, null, "60元宝", "元宝", "G-1003", 600);
		assertEquals("客户端支付回调不能为空!", ShadowToast.getTextOfLatestToast());
		IXProxy.getInstance().payBySMS(activity, null, "元宝", "600");
		assertEquals("客户端支付回调不能为空!", ShadowToast.getTextOfLatestToast());
		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1003", 0);
		assertEquals("金额不能为0!", ShadowToast.getTextOfLatestToast());
		// None of the refused calls above stored an order or called the listener.
		assertEquals(0, server.getOrderCount());
		assertTrue(recorder.events.isEmpty());

		server.stop();
		// Nothing listens on the port any more, so ordering fails. Setting the field to null keeps
		// @After from stopping the server twice.
		server = null;
		recorder.events.clear();
		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1003", 600);
		waitForEvents(1);
		assertEquals(Arrays.asList("payFail:下单失败，请重新下单!"), recorder.events);

		recorder.events.clear();
		holdBackgroundTasks();
		// Background tasks are held, so the order request never runs and only the dialog cancel
		// can end the payment.
		IXProxy.getInstance().pay(activity, recorder, "60元宝", "元宝", "G-1003", 600);
		ShadowDialog.getLatestDialog().cancel();
		waitForEvents(1);
		assertEquals(Arrays.asList("payFail:下单被取消"), recorder.events);
	}
}
