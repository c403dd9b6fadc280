package com.atlassian.jira.config.properties;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Jira's ApplicationProperties: the instance's on/off options, in memory; unset is off. */
public class ApplicationProperties {
	private final Map<String, Boolean> options = new ConcurrentHashMap<>();

	public boolean getOption(String key) {
		return options.getOrDefault(key, false);
	}

	public void setOption(String key, boolean value) {
		options.put(key, value);
	}
}
