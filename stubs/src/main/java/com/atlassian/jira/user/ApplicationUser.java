package com.atlassian.jira.user;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Jira's ApplicationUser: a user, with the groups the stand-in directory puts it in. */
public class ApplicationUser {
	private final String key;
	private final Set<String> groupNames;

	public ApplicationUser(String key, String... groupNames) {
		this.key = key;
		this.groupNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(groupNames)));
	}

	public String getKey() {
		return key;
	}

	public Set<String> getGroupNames() {
		return groupNames;
	}
}
