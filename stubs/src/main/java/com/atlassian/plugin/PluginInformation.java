package com.atlassian.plugin;

/** Stand-in for the Atlassian plugin system's PluginInformation: a plug-in's version. */
public class PluginInformation {
	private final String version;

	public PluginInformation(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
