/*
 * Each test gets a fresh PayServerStub on the port of the configured pay server URL, reset plugin
 * stub flags, a resumed activity, and an SDK that has been logged out with the recorder as user
 * action listener. Asynchronous SDK results are awaited with waitForEvents, which pumps the main
 * looper. holdBackgroundTasks stops AsyncTasks so that a cancel can come first, and login performs
 * a login, waits for it and leaves the event list empty. Recorder turns every listener callback
 * into one string in events and keeps the last user, pay result and intent.
 */
package com.ixbevan.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarofen.mariosdk.plugin.apk.api.WandouGamesPlugin;
import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.app.IXAppExitListener;
import com.ixbevan.pay.app.IXExtFuncListener;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;
import com.ixbevan.pay.server.PayServerStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** Starts the pay server stand-in on the settings' port and a game activity, as a game would. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	protected final Recorder recorder = new Recorder();
	protected PayServerStub server;
	protected Activity activity;

	@Before
	public void startGame() throws Exception {
		// Accepts logins only for the configured app key id; creating it throws if the port is
		// already taken.
		server = new PayServerStub(serverPort(), IXAppConfigs.getWdjAppkeyId());
		WandouGamesPlugin.setPaid(false);
		// Static flags on the stub; they are reset so a value set by an earlier test does not
		// carry over.
		WandouGamesPlugin.setCancelNextLogin(false);
		// setup() takes the activity through create, start and resume.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		IXProxy.getInstance().launchActivityCreate(activity);
		// Login state lives on in the SDK's singletons: start each test logged out.
		IXProxy.getInstance().setUserActionListener(recorder);
		IXProxy.getInstance().userLogout(activity);
		// The logout above records a "logout" event, which would otherwise show up in the test's
		// list.
		recorder.events.clear();
	}

	@After
	public void stopServer() {
		// Tests that stop the server themselves set this field to null.
		if (server != null) {
			server.stop();
		}
	}

	protected static int serverPort() throws Exception {
		// The URL must name a port explicitly; URL.getPort gives -1 otherwise.
		return new URL(IXAppConfigs.getIxbevanPayServerUrl()).getPort();
	}

	/** Runs the main looper until the recorder holds count events (at most 10 s). */
	protected void waitForEvents(int count) throws InterruptedException {
		// 500 rounds of 20 ms bound the wait to about 10 s. On timeout it returns without failing
		// and leaves the caller's assertions to fail.
		for (int i = 0; i < 500 && recorder.events.size() < count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Keeps the next AsyncTasks from running, so that cancelling the loading dialog comes first. */
	protected static void holdBackgroundTasks() {
		// Commands are dropped, not queued, so held tasks never run.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
			}
		});
	}

	protected IXUser login() throws InterruptedException {
		IXProxy.getInstance().userLogin(activity);
		waitForEvents(1);
		recorder.events.clear();
		// Null if no login succeeded within the wait.
		return recorder.user;
	}

	/** Records what the SDK hands back, one string an event. */
	protected static class Recorder implements IXUserActionListener, IXPayListener,
			IXAppExitListener, IXExtFuncListener {
		/**
		 * Events are kept in callback order; tests compare the whole list, including the reason
		 * text after each prefix.
		 */
		public final List<String> events = new ArrayList<String>();
		public IXUser user;
		public IXPayResult payResult;
		public Intent param;

		@Override
		public void onLoginSuccess(IXUser user) {
			this.user = user;
			events.add("login");
		}

		@Override
		public void onLoginFail(String reason) {
			events.add("loginFail:" + reason);
		}

		@Override
		public void onLoginOut() {
			events.add("logout");
		}

		@Override
		public void onSuccess(IXPayResult result) {
			payResult = result;
			events.add("paid");
		}

		@Override
		public void onFail(String reason) {
			events.add("payFail:" + reason);
		}

		@Override
		public void onExit(Activity activity, boolean exit) {
			events.add("exit:" + exit);
		}

		@Override
		public void onExtFuncCallback(int extFuncId, Intent param) {
			this.param = param;
			events.add("ext:" + extFuncId);
		}
	}
}
