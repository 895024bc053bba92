/*
 * Serves SDK settings from the classpath resource ixbevan_config.properties, which is loaded into
 * one static Properties object when the class is first used. Each getter reads one key and parses
 * it: Long.parseLong or Integer.parseInt for numbers, Boolean.parseBoolean for the flag and
 * Color.parseColor for the color. A missing or malformed key therefore throws at the call, except
 * for the flag, which Boolean.parseBoolean reads as false.
 */
package com.ixbevan.pay.app;

import android.app.Activity;
import android.graphics.Color;

import com.ixbevan.push.PushAgent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 支付SDK配置，读取Java资源 ixbevan_config.properties（只读一次）
 */
public class IXAppConfigs {

	private static final Properties CONFIGS = new Properties();

	static {
		InputStream is = IXAppConfigs.class.getResourceAsStream("/ixbevan_config.properties");
		try {
			CONFIGS.load(is);
			is.close();
		} catch (IOException e) {
			// Thrown from the static initializer, so class loading fails and no later call into
			// IXAppConfigs can succeed.
			throw new IllegalStateException("ixbevan_config.properties 读取失败", e);
		}
	}

	private static String get(String key) {
		return CONFIGS.getProperty(key);
	}

	/** 渠道号 */
	public static String getIxbevanPayChannel() {
		return get("ixbevan_pay_channel");
	}

	/** 豌豆荚 AppKey ID */
	public static long getWdjAppkeyId() {
		return Long.parseLong(get("wdj_appkey_id"));
	}

	/** 豌豆荚 SecretKey */
	public static String getWdjSecretkey() {
		return get("wdj_secretkey");
	}

	/** 闪屏张数 */
	public static int getIxbevanSplashCount() {
		return Integer.parseInt(get("ixbevan_splash_count"));
	}

	/** 第一张是否为渠道闪屏 */
	public static boolean getIxbevanIsChannelSplashFirst() {
		return Boolean.parseBoolean(get("ixbevan_is_channel_splash_first"));
	}

	/** 渠道闪屏背景色，#RRGGBB */
	public static int getIxbevanChannelSplashBGColor() {
		return Color.parseColor(get("ixbevan_channel_splash_bg_color"));
	}

	/** 游戏的启动Activity类名 */
	public static String getIxbevanGameLauncherActivityName() {
		return get("ixbevan_game_launcher_activity");
	}

	/** 支付服务器地址，以 / 结尾 */
	public static String getIxbevanPayServerUrl() {
		// NetUtils appends actions such as "verify" and "order" straight onto this value, so it
		// must end in /; ExampleGame also takes the server port from it.
		return get("ixbevan_pay_server_url");
	}

	/** 启动推送 */
	public static void initPushAgent(Activity activity) {
		PushAgent.start(activity);
	}
}
