/*
 * Tests app start on Robolectric, using the activity and recorder that SdkTestCase provides. The
 * first test steps through the splashes by advancing the main looper's clock. At start the cover
 * shows a 96-pixel-wide image, fit to center on the channel background color. At 1800 ms the back
 * image holds a 160-pixel-high bitmap, and at 2400 ms the cover shows that same bitmap stretched
 * with FIT_XY. At 4200 ms the configured game activity has been started and the splash is
 * finishing. The second test checks the application class, the ready games API and how IXProxy
 * calls reach the stats info, the plugin log and the listeners.
 */
package com.ixbevan.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.splash.IXSplashActivity;
import com.ixbevan.pay.wdj.IXWdjApplication;
import com.ixbevan.stat.info.StatGameInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends SdkTestCase {

	/**
	 * Assumes the view's drawable is a BitmapDrawable; anything else throws ClassCastException.
	 */
	private static Bitmap bitmapOf(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void splashesRunToTheGameActivity() {
		IXSplashActivity splash = Robolectric.buildActivity(IXSplashActivity.class).setup().get();
		// The content frame's first child is the splash layout, whose back image sits at index 0
		// and cover image at index 1.
		ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		ImageView back = (ImageView) root.getChildAt(0);
		ImageView cover = (ImageView) root.getChildAt(1);
		assertEquals(ScaleType.FIT_CENTER, cover.getScaleType());
		assertEquals(IXAppConfigs.getIxbevanChannelSplashBGColor(), ((ColorDrawable) cover.getBackground()).getColor());
		assertEquals(96, bitmapOf(cover).getWidth());

		// Idle times add up: 1800 ms here, then 600 more, reaching 2400 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		assertEquals(160, bitmapOf(back).getHeight());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(ScaleType.FIT_XY, cover.getScaleType());
		// assertSame checks identity, so the cover must hold the very bitmap object of the back
		// image.
		assertSame(bitmapOf(back), bitmapOf(cover));
		// Nothing has been started yet at 2400 ms, so the game waits for the last splash.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// 1800 more reaches 4200 ms in all, by which time the game activity has been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(IXAppConfigs.getIxbevanGameLauncherActivityName(), game.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void lifecycleCallsReachStatsPluginAndListeners() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof IXWdjApplication);
		assertNotNull(IXWdjApplication.getWandouGamesApi());
		assertTrue(WandouGamesApi.isReady);

		// Cleared first, so the check below proves that one of the two IXProxy calls set it again.
		StatGameInfo.instance = null;
		IXProxy.getInstance().applicationCreate(RuntimeEnvironment.getApplication());
		IXProxy.getInstance().launchActivityCreate(activity);
		assertNotNull(StatGameInfo.instance);
		IXProxy.getInstance().activityResume(activity);
		IXProxy.getInstance().activityPause(activity);
		// The last two entries under this tag must come from onResume and then onPause, in that
		// order.
		List<ShadowLog.LogItem> plugin = ShadowLog.getLogsForTag("WandouGamesPlugin");
		assertTrue(plugin.get(plugin.size() - 2).msg.startsWith("onResume"));
		assertTrue(plugin.get(plugin.size() - 1).msg.startsWith("onPause"));

		Intent param = new Intent("share");
		IXProxy.getInstance().extFunc(activity, recorder, 7, param);
		IXProxy.getInstance().applicationExit(activity, recorder);
		// The recorder lists events in call order: "ext:7" for the id passed, then "exit:true" for
		// the exit flag.
		assertEquals(Arrays.asList("ext:7", "exit:true"), recorder.events);
		// The same Intent instance reaches the listener, not a copy.
		assertSame(param, recorder.param);
		assertEquals(IXAppConfigs.getIxbevanPayChannel(), IXProxy.getInstance().getPayChannel(activity));
	}
}
