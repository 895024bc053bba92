// Stand-in for the plugin framework (outside code that loads plugin APKs into class loaders).
package com.brarofen.pluginframework.config;

public enum PluginType {
  SDK_USE
}
