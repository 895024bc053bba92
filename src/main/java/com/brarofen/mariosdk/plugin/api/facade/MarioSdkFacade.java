/*
 * Exposes the game plugin's features as static methods that forward each call, with its arguments
 * unchanged, to one shared plugin instance. initPlugin must run first, because it builds that
 * instance from the context, game id, secret and icon bitmap. Until then the field is null, so
 * every forwarding method throws NullPointerException. getResources, setResources and setContext
 * go to the resources helper instead, and work without the plugin. Results and callbacks come
 * straight from the plugin, and several methods here have a different name from the plugin method
 * they call.
 */
package com.brarofen.mariosdk.plugin.api.facade;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.brarofen.mariosdk.plugin.api.model.RankingListParams;
import com.brarofen.mariosdk.plugin.api.model.callback.OnAchievementFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnAchievementUpdatedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnCheckLoginCompletedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnCloudDataLoadedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnCloudDataSavedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnInviteFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnInviteSentListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLeaderboardFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLoginFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnLogoutFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnMessageReceivedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnMessageSentListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnMessageStatusUpdatedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnPlayerMiniProfileFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnScoreSubmittedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnSinglePayFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.OnUserInfoSettingFinishedListener;
import com.brarofen.mariosdk.plugin.api.model.callback.ScreenShotFun;
import com.brarofen.mariosdk.plugin.api.model.callback.WandouAccountListener;
import com.brarofen.mariosdk.plugin.api.model.model.Achievement;
import com.brarofen.mariosdk.plugin.api.model.model.InvitedStatus;
import com.brarofen.mariosdk.plugin.api.model.model.Invitee;
import com.brarofen.mariosdk.plugin.api.model.model.InviteeHistory;
import com.brarofen.mariosdk.plugin.api.model.model.InviterHistory;
import com.brarofen.mariosdk.plugin.api.model.model.MessageList;
import com.brarofen.mariosdk.plugin.api.model.model.MessageStatus;
import com.brarofen.mariosdk.plugin.api.model.model.MessageStatusModel;
import com.brarofen.mariosdk.plugin.api.model.model.PlayerMiniPofileModel;
import com.brarofen.mariosdk.plugin.api.model.model.Ranking;
import com.brarofen.mariosdk.plugin.api.model.model.RankingList;
import com.brarofen.mariosdk.plugin.api.model.model.WandouMessage;
import com.brarofen.mariosdk.plugin.api.model.model.WandouPlayer;
import com.brarofen.mariosdk.plugin.apk.api.WandouGamesPlugin;
import com.brarofen.mariosdk.plugin.apk.resources.PluginApkResourcesHelper;

import java.util.List;

public class MarioSdkFacade {
  /**
   * Null until initPlugin runs, and replaced by each later initPlugin call.
   */
  private static WandouGamesPlugin plugin;

  /**
   * Reads from the resources helper, not the plugin, so it can be called before initPlugin.
   */
  public static Resources getResources() {
    return PluginApkResourcesHelper.getResources();
  }

  /**
   * The paging arguments and status filter reach the plugin exactly as given, because no range
   * check is made here.
   */
  public static MessageList getMessageList(long startIndex, long pageSize, MessageStatus status) {
    return plugin.getMessageList(startIndex, pageSize, status);
  }

  /**
   * Takes the same params type as getRankingList, so one RankingListParams object can request both
   * a ranking page and the current player's place.
   */
  public static Ranking getCurrentPlayerRanking(RankingListParams rankingListParams) {
    return plugin.getCurrentPlayerRanking(rankingListParams);
  }

  public static RankingList getRankingList(long startIndex, long pageSize, RankingListParams rankingListParams) {
    return plugin.getRankingList(startIndex, pageSize, rankingListParams);
  }

  /**
   * The game id is passed on each call and is not compared with the one given to initPlugin.
   */
  public static String getToken(long gameId) {
    return plugin.getToken(gameId);
  }

  public static List<WandouPlayer> getFriends(long startIndex, long pageSize) {
    return plugin.getFriends(startIndex, pageSize);
  }

  public static List<InviteeHistory> getInviteeHistory(long startIndex, long pageSize, InvitedStatus status) {
    return plugin.getInviteeHistory(startIndex, pageSize, status);
  }

  /**
   * Gives no result back; submitScoreOneShot makes the same call with a listener for the outcome.
   */
  public static void submitScore(long leaderboardId, double score) {
    plugin.submitScore(leaderboardId, score);
  }

  public static void submitScoreOneShot(long leaderboardId, double score, OnScoreSubmittedListener onScoreSubmittedListener) {
    plugin.submitScoreOneShot(leaderboardId, score, onScoreSubmittedListener);
  }

  /**
   * Needs an Activity, while initPlugin takes a Context; initPlugin has to come first, since init
   * goes through the plugin it creates.
   */
  public static void init(Activity activity) {
    plugin.init(activity);
  }

  /**
   * Calls the four-argument pay overload with no callback, whereas payWithCallback reaches the
   * five-argument overload.
   */
  @Deprecated
  public static void payLegacy(Activity activity, String goodsCode, long quantity, String gameUserId) {
    plugin.pay(activity, goodsCode, quantity, gameUserId);
  }

  public static void payWithCallback(Activity activity, String goodsCode, long quantity,
      String gameUserId, OnPayFinishedListener callback) {
    plugin.pay(activity, goodsCode, quantity, gameUserId, callback);
  }

  /**
   * The single-payment counterpart of payWithCallback, routed to singlePay; singlePayLegacy makes
   * the same call without a listener.
   */
  public static void singlePayWithCallback(Activity activity, String goodsCode, long quantity,
      String gameUserId, OnSinglePayFinishedListener onSinglePayFinishedListener) {
    plugin.singlePay(activity, goodsCode, quantity, gameUserId, onSinglePayFinishedListener);
  }

  /**
   * Like setResources, this goes to the resources helper rather than the plugin.
   */
  public static void setContext(Context context) {
    PluginApkResourcesHelper.setContext(context);
  }

  /**
   * Builds the plugin through its builder and adds the icon bitmap. After a second call, all later
   * calls go to the new instance, and this class does not carry over listeners registered on the
   * old one.
   */
  public static void initPlugin(Context context, long gameId, String gameSecret,
      Bitmap bitmap) {
    plugin =
        new WandouGamesPlugin.Builder(context, gameId,
            gameSecret)
            .setIconBitmap(bitmap).create();
  }

  public static void setResources(Resources resources) {
    PluginApkResourcesHelper.setResources(resources);
  }

  /**
   * Forwards to the plugin method spelled showAchievementDefualtView.
   */
  public static void showAchievementDefaultView(final Bitmap drawingCache,
      final String keyScreenGamerTag, final String extraData) {
    plugin.showAchievementDefualtView(drawingCache, keyScreenGamerTag, extraData);
  }

  public static void startAchievementActivity(OnAchievementFinishedListener callback) {
    plugin.startAchievementActivity(callback);
  }

  /**
   * The callback form of the login check. isLoggedIn calls the no-argument isLoginned and returns
   * its answer directly.
   */
  public static void checkLogin(OnCheckLoginCompletedListener callback) {
    plugin.isLoginned(callback);
  }

  public static void startInviteActivity(OnInviteFinishedListener callback) {
    plugin.startInviteActivity(callback);
  }

  public static void startLeaderboardActivity(OnLeaderboardFinishedListener callback) {
    plugin.startLeaderboardActivity(callback);
  }

  /**
   * login() makes the same call without a listener.
   */
  public static void loginWithCallback(OnLoginFinishedListener callback) {
    plugin.login(callback);
  }

  public static void logout(OnLogoutFinishedListener callback) {
    plugin.logout(callback);
  }

  /**
   * Pairs with unregisterMessageListener, which needs the same listener object to remove it.
   */
  public static void registerMessageListener(OnMessageReceivedListener listener) {
    plugin.registerMessageListener(listener);
  }

  public static void startUserInfoSettingActivity(OnUserInfoSettingFinishedListener callback) {
    plugin.startUserInfoSettingActivity(callback);
  }

  public static void setScreenShotFun(ScreenShotFun fun) {
    plugin.setScreenShotFun(fun);
  }

  /**
   * Pairs with removeAccountListener; the two forward to addWandouAccountListener and
   * removeWandouAccountListener.
   */
  public static void addAccountListener(WandouAccountListener listener) {
    plugin.addWandouAccountListener(listener);
  }

  public static void inviteFriend(Invitee invitee, OnInviteSentListener callback) {
    plugin.inviteFriend(invitee, callback);
  }

  public static void startPlayerMiniProfileActivity(PlayerMiniPofileModel playerProfilePage,
      OnPlayerMiniProfileFinishedListener callback) {
    plugin.startPlayerMiniProfileActivity(playerProfilePage, callback);
  }

  public static void sendMessage(WandouMessage msg, OnMessageSentListener callback) {
    plugin.sendMessage(msg, callback);
  }

  /**
   * Takes the game id as a String, unlike the long used by initPlugin and getToken.
   */
  public static void startGameGiftActivity(String gameId) {
    plugin.startGameGiftActivity(gameId);
  }

  /**
   * increaseAchievement, revealAchievement and unlockAchievement each have a OneShot variant that
   * reports through an OnAchievementUpdatedListener; the plain forms give no result.
   */
  public static void increaseAchievement(String achievementId, long steps) {
    plugin.increaseAchievement(achievementId, steps);
  }

  public static void increaseAchievementOneShot(String achievementId, long steps,
      OnAchievementUpdatedListener onAchievementUpdatedListener) {
    plugin.increaseAchievementOneShot(achievementId, steps, onAchievementUpdatedListener);
  }

  public static void revealAchievementOneShot(String achievementId,
      OnAchievementUpdatedListener onAchievementUpdatedListener) {
    plugin.revealAchievementOneShot(achievementId, onAchievementUpdatedListener);
  }

  /**
   * loadCloudData, saveCloudData and resolveConflict all address a save by the same string id.
   */
  public static void loadCloudData(String id, OnCloudDataLoadedListener callback) {
    plugin.loadCloudData(id, callback);
  }

  public static void saveCloudData(String id, byte[] cloudSaveData,
      OnCloudDataSavedListener callback) {
    plugin.saveCloudData(id, cloudSaveData, callback);
  }

  public static void setMessageStatus(List<MessageStatusModel> messageStatusModels,
      OnMessageStatusUpdatedListener onMessageStatusUpdatedListener) {
    plugin.setMessageStatus(messageStatusModels, onMessageStatusUpdatedListener);
  }

  public static void setLogEnabled(boolean enabled) {
    plugin.setLogEnabled(enabled);
  }

  public static boolean verifyToken(String token, String userId) {
    return plugin.verifyToken(token, userId);
  }

  /**
   * Forwards to the plugin method named getAvailablesInvitees.
   */
  public static List<Invitee> getAvailableInvitees(long startIndex, long pageSize) {
    return plugin.getAvailablesInvitees(startIndex, pageSize);
  }

  /**
   * onResume and onPause pass on the Activity whose lifecycle is being reported, and, like the
   * rest, must follow initPlugin.
   */
  public static void onResume(Activity activity) {
    plugin.onResume(activity);
  }

  @Deprecated
  public static void singlePayLegacy(Activity activity, String goodsCode, long quantity,
      String gameUserId) {
    plugin.singlePay(activity, goodsCode, quantity, gameUserId);
  }

  public static void unregisterMessageListener(OnMessageReceivedListener listener) {
    plugin.unregisterMessageListener(listener);
  }

  public static void removeAccountListener(WandouAccountListener listener) {
    plugin.removeWandouAccountListener(listener);
  }

  public static void revealAchievement(String achievementId) {
    plugin.revealAchievement(achievementId);
  }

  public static void unlockAchievementOneShot(String achievementId,
      OnAchievementUpdatedListener onAchievementUpdatedListener) {
    plugin.unlockAchievementOneShot(achievementId, onAchievementUpdatedListener);
  }

  /**
   * Synchronous counterpart of checkLogin.
   */
  public static boolean isLoggedIn() {
    return plugin.isLoginned();
  }

  public static List<InviterHistory> getInviterHistory(long startIndex, long pageSize) {
    return plugin.getInviterHistory(startIndex, pageSize);
  }

  public static void login() {
    plugin.login();
  }

  public static void onPause(Activity activity) {
    plugin.onPause(activity);
  }

  public static void unlockAchievement(String achievementId) {
    plugin.unlockAchievement(achievementId);
  }

  /**
   * Calls the two-argument getCurrentPlayerAchievements; the method of the same name further down
   * calls the no-argument overload.
   */
  public static List<Achievement> getCurrentPlayerAchievementsPage(long startIndex, long pageSize) {
    return plugin.getCurrentPlayerAchievements(startIndex, pageSize);
  }

  public static void startAccountActivity() {
    plugin.startAccountActivity();
  }

  public static void recharge(Activity activity) {
    plugin.recharge(activity);
  }

  public static void resolveConflict(String id) {
    plugin.resolveConflict(id);
  }

  public static List<Achievement> getCurrentPlayerAchievements() {
    return plugin.getCurrentPlayerAchievements();
  }

  public static WandouPlayer getCurrentPlayerInfo() {
    return plugin.getCurrentPlayerInfo();
  }
}
