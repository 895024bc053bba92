/*
 * Runs the example game end to end in a Robolectric test. It starts a PayServerStub on the port of
 * the configured pay server address, builds the splash activity and advances the main looper five
 * seconds. It then builds whichever activity the splash started, using the splash's own intent,
 * and pumps the looper until that activity finishes. The stub is stopped in every case.
 */
package com.ixbevan.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.server.PayServerStub;
import com.ixbevan.pay.splash.IXSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;

/** Runs the example game under Robolectric: pay server stand-in, splashes, then the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

	@Test
	public void play() throws Exception {
		String address = IXAppConfigs.getIxbevanPayServerUrl();
		PayServerStub server = new PayServerStub(new URL(address).getPort(), IXAppConfigs.getWdjAppkeyId());
		try {
			System.out.println("pay server stand-in at " + address);
			IXSplashActivity splash = Robolectric.buildActivity(IXSplashActivity.class).setup().get();
			// Five seconds of looper time covers the 4200 ms splash sequence that AppStartTest
			// steps through (1800 + 600 + 1800 ms).
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			Intent next = shadowOf(splash).getNextStartedActivity();
			System.out.println("splashes shown, starting " + next.getComponent().getClassName());
			Activity game = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Up to 500 rounds of idle plus a 20 ms sleep, about 10 seconds, let work on other
			// threads post back between idles.
			for (int i = 0; i < 500 && !game.isFinishing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertTrue("the game did not exit", game.isFinishing());
		} finally {
			server.stop();
		}
	}
}
