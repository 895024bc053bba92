/*
 * Decides which plugin configuration the plugin framework starts with. ensurePluginLoaded first
 * tries to load the plugin API class through the context's class loader. Only when that fails does
 * loadVerifyPlugin look for a plugin apk in a per-game-id folder under the files folder. That apk
 * is passed to the framework if its version code is above 406; otherwise an empty configuration is
 * used. runWhenReady chooses one of two tasks from the ready flag on the API class.
 */
package com.brarofen.mariosdk.plugin.api.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.brarofen.mariosdk.plugin.api.api.WandouGamesApi;
import com.brarofen.mariosdk.plugin.api.config.EmptyConfigLoader;
import com.brarofen.mariosdk.plugin.api.config.PluginConfigLoader;
import com.brarofen.pluginframework.PluginFrameworkInitor;
import com.brarofen.pluginframework.config.ConfigLoader;
import com.brarofen.pluginframework.config.PluginType;

import java.io.File;

public class PluginLoader {

  private static void loadVerifyPlugin(Context context, long gameId) {

    // Plugin code is read only from the app's own files folder, which other apps cannot write.
    String fileName =
        context.getFilesDir().getAbsolutePath() + File.separator + "MarioPlugin" + File.separator
            + gameId + File.separator + "mario-sdk-verify.apk";

    ConfigLoader configLoader;
    File verifyPluginFile = new File(fileName);

    if (verifyPluginFile.exists()) {
      PackageManager pm = context.getPackageManager();
      PackageInfo pkgInfo = pm.getPackageArchiveInfo(verifyPluginFile.getAbsolutePath(), 0);
      // A file the package manager cannot parse, or one with version code 406 or lower (406 itself
      // included), is deleted, so it is not offered again on a later start.
      if (pkgInfo == null || pkgInfo.versionCode <= 406) {
        // Invalid.
        verifyPluginFile.delete();
        configLoader = new EmptyConfigLoader();
      } else {
        configLoader = new PluginConfigLoader(pkgInfo.versionCode, verifyPluginFile.toURI()
            .toString());
      }

    } else {
      configLoader = new EmptyConfigLoader();
    }

    if (!PluginFrameworkInitor.init(context, configLoader, PluginType.SDK_USE)) {
      // On init failure, clean up the plugin file and init again using an Empty
      // ConfigLoader.
      if (verifyPluginFile.exists()) {
        verifyPluginFile.delete();
      }

      // The result of this second init is not checked.
      PluginFrameworkInitor.init(context, new EmptyConfigLoader(), PluginType.SDK_USE);
    }
  }

  public static void ensurePluginLoaded(Context context, long gameId, String secret) {

    // Without a context and class loader nothing can be looked up, so the method returns without
    // starting the framework.
    if (context == null || context.getClassLoader() == null) {
      return;
    }

    try {
      Class<?> aClass =
          context.getClassLoader().loadClass("com.brarofen.mariosdk.plugin.apk.api.WandouGamesPlugin");
      if (aClass == null) {
        loadVerifyPlugin(context, gameId);
      }
    } catch (ClassNotFoundException e) {
      loadVerifyPlugin(context, gameId);
    }

  }

  /**
   * Reads the flag once and runs the chosen task on the calling thread. A null task on the chosen
   * branch is skipped, and the context argument is not used.
   */
  public static void runWhenReady(Context context, Runnable notReadyTask, Runnable readyTask) {
    if (WandouGamesApi.isReady) {
      if (readyTask != null) {
        readyTask.run();
      }
    } else {
      if (notReadyTask != null) {
        notReadyTask.run();
      }
    }
  }

}
