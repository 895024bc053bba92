/*
 * Receives the end of a login: its LoginFinishType and the UnverifiedPlayer it produced.
 */
package com.brarofen.mariosdk.plugin.api.model.callback;

import com.brarofen.mariosdk.plugin.api.model.model.LoginFinishType;
import com.brarofen.mariosdk.plugin.api.model.model.UnverifiedPlayer;

public interface OnLoginFinishedListener {
  void onLoginFinished(LoginFinishType type, UnverifiedPlayer player);
}
