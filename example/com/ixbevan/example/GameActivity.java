/*
 * Plays the game's side of the SDK. onCreate hands the application and the activity to IXProxy,
 * registers a user listener, then asks for login. On login success it sets role data and starts a
 * pay of 600. Every pay or login-failure outcome ends in exit(), which asks IXProxy to exit and
 * finishes the activity that the callback passes in. ExampleGame waits for that finish.
 */
package com.ixbevan.example;

import android.app.Activity;
import android.os.Bundle;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.app.IXAppExitListener;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;

/** The example game's launcher activity, named in ixbevan_config.properties: it calls IXProxy as a game does. */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final IXProxy proxy = IXProxy.getInstance();
		proxy.applicationCreate(getApplication());
		proxy.launchActivityCreate(this);
		proxy.setUserActionListener(new IXUserActionListener() {
			@Override
			public void onLoginSuccess(IXUser user) {
				System.out.println("login success: id " + user.getChannelUserId() + ", name "
						+ user.getChannelUserName() + ", channel " + user.getChannel());
				proxy.setUserGameData(GameActivity.this, new IXUserGameData("剑客", "12", "一区", "青龙帮"));
				// The millisecond timestamp in the "G-" order number makes it differ on each run.
				proxy.pay(GameActivity.this, new IXPayListener() {
					@Override
					public void onSuccess(IXPayResult result) {
						System.out.println("pay result: paid, order " + result.getOrderId());
						exit();
					}

					@Override
					public void onFail(String reason) {
						System.out.println("pay result: " + reason);
						exit();
					}
				}, "60元宝", "元宝", "G-" + System.currentTimeMillis(), 600);
			}

			@Override
			public void onLoginFail(String reason) {
				System.out.println("login failed: " + reason);
				exit();
			}

			@Override
			public void onLoginOut() {
				// Logout does not call exit(), so the activity stays open.
				System.out.println("logged out");
			}
		});
		proxy.userLogin(this);
	}

	private void exit() {
		IXProxy.getInstance().applicationExit(this, new IXAppExitListener() {
			@Override
			public void onExit(Activity activity, boolean exit) {
				System.out.println("exit: " + exit);
				// Finishes whatever the exit flag says; this is the finish ExampleGame's loop
				// waits for.
				activity.finish();
			}
		});
	}
}
