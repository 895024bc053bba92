/*
 * Lists the two ways a login can finish: LOGIN or CANCEL.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public enum LoginFinishType {
  LOGIN, CANCEL
}
