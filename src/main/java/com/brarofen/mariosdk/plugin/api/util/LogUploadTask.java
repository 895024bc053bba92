/*
 * Runs one crash-report upload. It reads the address from the mariosdk.crash_log_url system
 * property and does nothing when that is unset or empty. Otherwise it posts appkey, tag and stack
 * from its CrashLogHandler through HttpsHelper.postForm. Only after a successful post does it
 * delete jar_crash_log.txt under logDir; an IOException leaves the file in place and is only
 * printed.
 */
package com.brarofen.mariosdk.plugin.api.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Sends one crash report to the address in the system property mariosdk.crash_log_url. */
public class LogUploadTask implements Runnable {

  private final CrashLogHandler handler;
  private final String stack;
  private final String logDir;

  public LogUploadTask(CrashLogHandler handler, String stack, String logDir) {
    this.handler = handler;
    this.stack = stack;
    this.logDir = logDir;
  }

  @Override
  public void run() {
    String address = System.getProperty("mariosdk.crash_log_url");
    if (TextUtils.isEmpty(address)) {
      return;
    }
    Map<String, String> form = new HashMap<String, String>();
    form.put("appkey", handler.appKey);
    form.put("tag", handler.tag);
    form.put("stack", stack);
    try {
      HttpsHelper.postForm(address, form);
      // Uploaded: the local copy is no longer needed.
      if (logDir != null) {
        new File(logDir, "jar_crash_log.txt").delete();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
