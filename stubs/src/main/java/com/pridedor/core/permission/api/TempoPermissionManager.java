package com.pridedor.core.permission.api;

import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.pridedor.platform.api.user.TempoUser;

/** Stand-in for Tempo core's TempoPermissionManager: Tempo's global permissions, held in Jira. */
public class TempoPermissionManager {
	private final GlobalPermissionManager globalPermissionManager;

	public TempoPermissionManager(GlobalPermissionManager globalPermissionManager) {
		this.globalPermissionManager = globalPermissionManager;
	}

	public boolean hasUserGlobalPermission(String permissionKey, TempoUser user) {
		return user != null && globalPermissionManager.hasPermission(GlobalPermissionKey.of(permissionKey), user.getApplicationUser());
	}
}
