package com.atlassian.jira.application;

import com.atlassian.crowd.embedded.api.Group;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Jira's ApplicationRole: an application and the groups that have access to it. */
public class ApplicationRole {
	private final Set<Group> groups;

	public ApplicationRole(Group... groups) {
		this.groups = new HashSet<>(Arrays.asList(groups));
	}

	public Set<Group> getGroups() {
		return groups;
	}
}
