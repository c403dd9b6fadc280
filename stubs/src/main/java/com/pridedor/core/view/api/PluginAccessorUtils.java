package com.pridedor.core.view.api;

import com.atlassian.plugin.PluginAccessor;

/** Stand-in for Tempo core's PluginAccessorUtils: whether Jira Agile is installed. */
public class PluginAccessorUtils {
	private final PluginAccessor pluginAccessor;

	public PluginAccessorUtils(PluginAccessor pluginAccessor) {
		this.pluginAccessor = pluginAccessor;
	}

	public boolean isJiraAgileEnabled() {
		return pluginAccessor.getPlugin("com.pyxis.greenhopper.jira") != null;
	}
}
