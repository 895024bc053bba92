/*
 * Receives a logout's LogoutFinishType through its one method, named onLoginFinished.
 */
package com.brarofen.mariosdk.plugin.api.model.callback;

import com.brarofen.mariosdk.plugin.api.model.model.LogoutFinishType;

public interface OnLogoutFinishedListener {
  void onLoginFinished(LogoutFinishType type);
}
