package com.brarofen.mariosdk.plugin.api.config;

import com.brarofen.pluginframework.config.ConfigLoader;
import com.brarofen.pluginframework.config.PluginItem;

import java.util.ArrayList;
import java.util.List;

/** A ConfigLoader with no plugins, used when no valid verify plugin file is there. */
public class EmptyConfigLoader implements ConfigLoader {

  @Override
  public List<PluginItem> loadPlugins() {
    // A new list on each call, so a caller adding to it changes no later result.
    return new ArrayList<PluginItem>();
  }

  @Override
  public void close() {

  }
}
