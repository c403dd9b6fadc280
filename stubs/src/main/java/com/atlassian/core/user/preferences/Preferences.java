package com.atlassian.core.user.preferences;

import com.atlassian.core.AtlassianCoreException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Atlassian Core's Preferences: one user's preferences, kept in memory. */
public class Preferences {
	private final Map<String, String> values = new ConcurrentHashMap<>();

	public String getString(String key) {
		return values.get(key);
	}

	public void setString(String key, String value) throws AtlassianCoreException {
		values.put(key, value);
	}
}
