package com.atlassian.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the Atlassian plugin system's PluginAccessor: the plug-ins installed in the host, by key. */
public class PluginAccessor {
	private final Map<String, Plugin> plugins = new ConcurrentHashMap<>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getKey(), plugin);
	}

	public Plugin getPlugin(String key) {
		return plugins.get(key);
	}
}
