package com.atlassian.jira.security;

import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for Jira's PermissionManager: the Jira Administrators permission, held through a group. */
public class PermissionManager {
	private final GlobalPermissionManager globalPermissionManager;

	public PermissionManager(GlobalPermissionManager globalPermissionManager) {
		this.globalPermissionManager = globalPermissionManager;
	}

	public boolean hasPermission(int permissionsId, ApplicationUser user) {
		return permissionsId == Permissions.ADMINISTER && globalPermissionManager.hasPermission(GlobalPermissionKey.ADMINISTER, user);
	}
}
