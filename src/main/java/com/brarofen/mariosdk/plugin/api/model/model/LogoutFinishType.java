/*
 * Lists the two logout outcomes, LOGOUT_SUCCESS and LOGOUT_FAIL, and nothing else.
 */
package com.brarofen.mariosdk.plugin.api.model.model;

public enum LogoutFinishType {
  LOGOUT_SUCCESS, LOGOUT_FAIL
}
