// Stand-in for the plugin framework (outside code that loads plugin APKs into class loaders).
package com.brarofen.pluginframework.config;

import java.util.List;

public interface ConfigLoader {
  List<PluginItem> loadPlugins();

  void close();
}
