// Stand-in for the games plugin APK (sign-in, billing and game services; not rebuilt here).
// Sign-in keeps one local player; billing answers unpaid unless a test's own call set it paid;
// the game-service calls are accepted and answer empty lists or nothing.
package com.brarofen.mariosdk.plugin.apk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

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
import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.MessageList;
import com.brarofen.mariosdk.plugin.api.model.model.MessageStatus;
import com.brarofen.mariosdk.plugin.api.model.model.MessageStatusModel;
import com.brarofen.mariosdk.plugin.api.model.model.PayResult;
import com.brarofen.mariosdk.plugin.api.model.model.PlayerMiniPofileModel;
import com.brarofen.mariosdk.plugin.api.model.model.Ranking;
import com.brarofen.mariosdk.plugin.api.model.model.RankingList;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;
import com.brarofen.mariosdk.plugin.api.model.model.WandouMessage;
import com.brarofen.mariosdk.plugin.api.model.model.WandouPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WandouGamesPlugin {
  private static final String TAG = "WandouGamesPlugin";
  private static boolean cancelNextLogin = false;
  private static boolean paid = false;

  private final long gameId;
  private String playerId;
  private String token;

  private WandouGamesPlugin(long gameId) {
    this.gameId = gameId;
  }

  /** For a test's own call: the next login answers CANCEL. */
  public static void setCancelNextLogin(boolean cancel) {
    cancelNextLogin = cancel;
  }

  /** For a test's own call: billing answers paid. */
  public static void setPaid(boolean value) {
    paid = value;
  }

  public static class Builder {
    private final long gameId;

    public Builder(Context context, long gameId, String secret) {
      this.gameId = gameId;
    }

    public Builder setIconBitmap(Bitmap bitmap) {
      return this;
    }

    public WandouGamesPlugin create() {
      return new WandouGamesPlugin(gameId);
    }
  }

  // Sign-in.

  public void login() {
    playerId = "wdj" + gameId + "_1";
    token = UUID.randomUUID().toString();
  }

  public void login(OnLoginFinishedListener callback) {
    if (cancelNextLogin) {
      cancelNextLogin = false;
      callback.onLoginFinished(LoginFinishType.CANCEL, null);
      return;
    }
    login();
    callback.onLoginFinished(LoginFinishType.LOGIN, new UnverifiedPlayer(playerId, token));
  }

  public void logout(OnLogoutFinishedListener callback) {
    playerId = null;
    token = null;
    callback.onLoginFinished(LogoutFinishType.LOGOUT_SUCCESS);
  }

  public boolean isLoginned() {
    return token != null;
  }

  public void isLoginned(OnCheckLoginCompletedListener callback) {
  }

  public String getToken(long gameId) {
    return gameId == this.gameId ? token : null;
  }

  public boolean verifyToken(String token, String userId) {
    return token != null && token.equals(this.token) && userId != null && userId.equals(playerId);
  }

  // Billing.

  public void pay(Activity activity, String goodsCode, long quantity, String gameUserId) {
    Log.i(TAG, "pay " + goodsCode + " x" + quantity + " for " + gameUserId + " paid=" + paid);
  }

  public void pay(Activity activity, String goodsCode, long quantity, String gameUserId,
      OnPayFinishedListener callback) {
    pay(activity, goodsCode, quantity, gameUserId);
    if (paid) {
      callback.onPaySuccess(new PayResult());
    } else {
      callback.onPayFail(new PayResult());
    }
  }

  public void singlePay(Activity activity, String goodsCode, long quantity, String gameUserId) {
    pay(activity, goodsCode, quantity, gameUserId);
  }

  public void singlePay(Activity activity, String goodsCode, long quantity, String gameUserId,
      OnSinglePayFinishedListener callback) {
    pay(activity, goodsCode, quantity, gameUserId);
  }

  public void recharge(Activity activity) {
  }

  // Lifecycle.

  public void init(Activity activity) {
    Log.i(TAG, "init " + activity.getClass().getName());
  }

  public void onResume(Activity activity) {
    Log.i(TAG, "onResume " + activity.getClass().getName());
  }

  public void onPause(Activity activity) {
    Log.i(TAG, "onPause " + activity.getClass().getName());
  }

  public void setLogEnabled(boolean enabled) {
  }

  // Game services: accepted, nothing to answer.

  public MessageList getMessageList(long startIndex, long pageSize, MessageStatus status) {
    return null;
  }

  public Ranking getCurrentPlayerRanking(RankingListParams params) {
    return null;
  }

  public RankingList getRankingList(long startIndex, long pageSize, RankingListParams params) {
    return null;
  }

  public WandouPlayer getCurrentPlayerInfo() {
    return null;
  }

  public List<WandouPlayer> getFriends(long startIndex, long pageSize) {
    return new ArrayList<WandouPlayer>();
  }

  public List<InviteeHistory> getInviteeHistory(long startIndex, long pageSize,
      InvitedStatus status) {
    return new ArrayList<InviteeHistory>();
  }

  public List<InviterHistory> getInviterHistory(long startIndex, long pageSize) {
    return new ArrayList<InviterHistory>();
  }

  public List<Invitee> getAvailablesInvitees(long startIndex, long pageSize) {
    return new ArrayList<Invitee>();
  }

  public List<Achievement> getCurrentPlayerAchievements() {
    return new ArrayList<Achievement>();
  }

  public List<Achievement> getCurrentPlayerAchievements(long startIndex, long pageSize) {
    return new ArrayList<Achievement>();
  }

  public void submitScore(long leaderboardId, double score) {
  }

  public void submitScoreOneShot(long leaderboardId, double score,
      OnScoreSubmittedListener callback) {
  }

  public void showAchievementDefualtView(Bitmap drawingCache, String keyScreenGamerTag,
      String extraData) {
  }

  public void increaseAchievement(String achievementId, long steps) {
  }

  public void increaseAchievementOneShot(String achievementId, long steps,
      OnAchievementUpdatedListener callback) {
  }

  public void revealAchievement(String achievementId) {
  }

  public void revealAchievementOneShot(String achievementId,
      OnAchievementUpdatedListener callback) {
  }

  public void unlockAchievement(String achievementId) {
  }

  public void unlockAchievementOneShot(String achievementId,
      OnAchievementUpdatedListener callback) {
  }

  public void loadCloudData(String id, OnCloudDataLoadedListener callback) {
  }

  public void saveCloudData(String id, byte[] data, OnCloudDataSavedListener callback) {
  }

  public void resolveConflict(String id) {
  }

  public void registerMessageListener(OnMessageReceivedListener listener) {
  }

  public void unregisterMessageListener(OnMessageReceivedListener listener) {
  }

  public void sendMessage(WandouMessage message, OnMessageSentListener callback) {
  }

  public void setMessageStatus(List<MessageStatusModel> models,
      OnMessageStatusUpdatedListener callback) {
  }

  public void inviteFriend(Invitee invitee, OnInviteSentListener callback) {
  }

  public void addWandouAccountListener(WandouAccountListener listener) {
  }

  public void removeWandouAccountListener(WandouAccountListener listener) {
  }

  public void setScreenShotFun(ScreenShotFun fun) {
  }

  public void startAchievementActivity(OnAchievementFinishedListener callback) {
  }

  public void startInviteActivity(OnInviteFinishedListener callback) {
  }

  public void startLeaderboardActivity(OnLeaderboardFinishedListener callback) {
  }

  public void startUserInfoSettingActivity(OnUserInfoSettingFinishedListener callback) {
  }

  public void startPlayerMiniProfileActivity(PlayerMiniPofileModel profile,
      OnPlayerMiniProfileFinishedListener callback) {
  }

  public void startGameGiftActivity(String gameId) {
  }

  public void startAccountActivity() {
  }
}
