// Stand-in for the games plugin's resources holder (outside code, shipped inside the plugin APK).
package com.brarofen.mariosdk.plugin.apk.resources;

import android.content.Context;
import android.content.res.Resources;

public class PluginApkResourcesHelper {
  private static Context context;
  private static Resources resources;

  public static void setContext(Context value) {
    context = value;
  }

  public static void setResources(Resources value) {
    resources = value;
  }

  /** The resources set, else the context's. */
  public static Resources getResources() {
    if (resources != null) {
      return resources;
    }
    return context == null ? null : context.getResources();
  }
}
