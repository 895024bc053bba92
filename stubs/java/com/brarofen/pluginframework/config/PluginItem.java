// Stand-in for the plugin framework (outside code that loads plugin APKs into class loaders).
package com.brarofen.pluginframework.config;

public class PluginItem {
  public String name;
  public int version;
  public String uri;
  public boolean canDegrade;
}
