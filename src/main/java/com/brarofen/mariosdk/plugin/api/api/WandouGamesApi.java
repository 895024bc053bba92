/*
 * Gives the app one object whose instance methods each forward straight to a static MarioSdkFacade
 * call. The static initPlugin makes a CrashLogHandler the default uncaught-exception handler and
 * then loads the plugin through PluginLoader. Builder.create initializes the facade with the game
 * id and secret, sets its context and sets the shared static isReady flag to true before it
 * returns an instance. The constructor is private, so Builder is the only way to get one.
 */
package com.brarofen.mariosdk.plugin.api.api;

import android.app.Activity;
import android.content.Context;

import com.brarofen.mariosdk.plugin.api.facade.MarioSdkFacade;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.util.CrashLogHandler;
import com.brarofen.mariosdk.plugin.api.util.PluginLoader;

/** The games API the app uses; each call forwards to MarioSdkFacade, whose plugin Builder.create makes. */
public class WandouGamesApi {
  /**
   * Set by Builder.create and never reset here; AppStartTest reads it to check startup.
   */
  public static boolean isReady = false;

  private WandouGamesApi() {
  }

  /** Called from Application.attachBaseContext: crash log first, then the plugin classes. */
  public static void initPlugin(Context context, long gameId, String secret) {
    // Installed before loading, so an uncaught failure while the plugin classes load is still
    // logged; GamesApiTest shows the earlier handler also receives the crash.
    Thread.setDefaultUncaughtExceptionHandler(
        new CrashLogHandler(context, String.valueOf(gameId), "mario-sdk-api"));
    PluginLoader.ensurePluginLoaded(context, gameId, secret);
  }

  public void setLogEnabled(boolean enabled) {
    MarioSdkFacade.setLogEnabled(enabled);
  }

  public void init(Activity activity) {
    MarioSdkFacade.init(activity);
  }

  public void onResume(Activity activity) {
    MarioSdkFacade.onResume(activity);
  }

  public void onPause(Activity activity) {
    MarioSdkFacade.onPause(activity);
  }

  public void login(OnLoginFinishedListener listener) {
    MarioSdkFacade.loginWithCallback(listener);
  }

  public void logout(OnLogoutFinishedListener listener) {
    MarioSdkFacade.logout(listener);
  }

  public void pay(Activity activity, String goodsCode, long quantity, String gameUserId,
      OnPayFinishedListener listener) {
    MarioSdkFacade.payWithCallback(activity, goodsCode, quantity, gameUserId, listener);
  }

  public static class Builder {
    private final Context context;
    private final long gameId;
    private final String secret;

    public Builder(Context context, long gameId, String secret) {
      this.context = context;
      this.gameId = gameId;
      this.secret = secret;
    }

    public WandouGamesApi create() {
      MarioSdkFacade.initPlugin(context, gameId, secret, null);
      MarioSdkFacade.setContext(context);
      // The flag turns true only after the facade has its plugin and context, so a true value
      // means both steps ran.
      isReady = true;
      return new WandouGamesApi();
    }
  }
}
