package com.atlassian.jira.application;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Jira's ApplicationRoleManager: the application roles of the instance. */
public class ApplicationRoleManager {
	private final Set<ApplicationRole> roles;

	public ApplicationRoleManager(ApplicationRole... roles) {
		this.roles = new HashSet<>(Arrays.asList(roles));
	}

	public Set<ApplicationRole> getRoles() {
		return roles;
	}
}
