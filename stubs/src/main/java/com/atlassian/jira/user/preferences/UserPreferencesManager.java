package com.atlassian.jira.user.preferences;

import com.atlassian.core.user.preferences.Preferences;
import com.atlassian.jira.user.ApplicationUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Jira's UserPreferencesManager: each user's preferences, in memory. */
public class UserPreferencesManager {
	private final Map<String, Preferences> preferences = new ConcurrentHashMap<>();

	public Preferences getExtendedPreferences(ApplicationUser user) {
		return preferences.computeIfAbsent(user.getKey(), key -> new Preferences());
	}
}
