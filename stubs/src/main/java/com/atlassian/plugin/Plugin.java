package com.atlassian.plugin;

/** Stand-in for the Atlassian plugin system's Plugin: an installed plug-in, its key and version. */
public class Plugin {
	private final String key;
	private final PluginInformation pluginInformation;

	public Plugin(String key, String version) {
		this.key = key;
		this.pluginInformation = new PluginInformation(version);
	}

	public String getKey() {
		return key;
	}

	public PluginInformation getPluginInformation() {
		return pluginInformation;
	}
}
