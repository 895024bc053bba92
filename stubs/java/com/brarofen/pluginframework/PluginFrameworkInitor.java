// Stand-in for the plugin framework (outside code that loads plugin APKs into class loaders; class
// loading is not done here): it reads the items and checks that each plugin file can be read.
package com.brarofen.pluginframework;

import android.content.Context;

import com.brarofen.pluginframework.config.ConfigLoader;
import com.brarofen.pluginframework.config.PluginItem;
import com.brarofen.pluginframework.config.PluginType;

import java.io.File;
import java.net.URI;
import java.util.List;

public class PluginFrameworkInitor {

  /** False when an item's uri names no readable file. */
  public static boolean init(Context context, ConfigLoader loader, PluginType type) {
    List<PluginItem> items = loader.loadPlugins();
    loader.close();
    for (PluginItem item : items) {
      try {
        if (!new File(new URI(item.uri)).canRead()) {
          return false;
        }
      } catch (Exception e) {
        return false;
      }
    }
    return true;
  }
}
