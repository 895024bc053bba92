/*
 * Handles uncaught exceptions in three steps: it writes the stack trace to a log file, runs an
 * upload task on a separate thread and waits for it, then passes the crash to the handler that was
 * the default when this object was built. getLogDir tries a folder on mounted external storage
 * first. uncaughtException falls back to the app's own files folder when that yields null.
 */
package com.brarofen.mariosdk.plugin.api.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

  private Context context;
  private Thread.UncaughtExceptionHandler defaultHandler;
  String appKey;
  String tag;

  public CrashLogHandler(Context context, String appKey, String tag) {
    this.context = context;
    this.appKey = appKey;
    this.tag = tag;
    // Saved at construction, so this object must be created before it is installed as the default
    // handler, or the crash could not be passed on.
    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
  }

  /**
   * Returns null when external storage gives no folder; the exists-or-mkdirs check repeats the one
   * in getExternalStorageLogDir.
   */
  private static String getLogDir() {
    String logDir = getExternalStorageLogDir();

    if (!TextUtils.isEmpty(logDir)) {
      File logFolder = new File(logDir);
      if (logFolder.exists() || logFolder.mkdirs()) {
        return logDir;
      }
    }

    return null;
  }

  private static String getExternalStorageLogDir() {
    try {
      // Any exception while reading the storage state is treated like unmounted storage, and null
      // is returned.
      if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        return null;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    String logDir =
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/wandoujia_paysdk/";

    File f = new File(logDir);

    if (f.exists() || f.mkdirs()) {
      return logDir;
    }

    return null;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    String logDir = getLogDir();
    if (logDir == null) {
      logDir = context.getFilesDir().getAbsolutePath() + File.separator;
    }
    StringWriter stringWriter = new StringWriter();
    ex.printStackTrace(new PrintWriter(stringWriter));

    // The file name is fixed, so PrintStream truncates the file and each crash overwrites the
    // previous one. A failure to open or write is printed and skipped, so the upload and the
    // hand-off still run.
    try {

      // we store crash in log
      PrintStream stream = new PrintStream(logDir + "jar_crash_log.txt");
      stream.append("appkey:" + this.appKey);
      stream.append(",jar:406");
      stream.append(",model:" + Build.MODEL);
      stream.append(",android:" + Build.VERSION.SDK_INT);
      stream.append("\n");
      ex.printStackTrace(stream);
      stream.close();

    } catch (Exception e) {
      e.printStackTrace();
    }


    String stack = stringWriter.toString();
    // The upload task gets this handler, the in-memory trace and the log folder. join keeps the
    // crash from being passed on until the upload thread has finished.
    Thread t = new Thread(new LogUploadTask(this, stack, logDir));
    t.start();
    try {
      t.join();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    // Hand on to the handler that was there before, which ends the process.
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(thread, ex);
    }
  }
}
