package com.atlassian.jira.permission;

/** Stand-in for Jira's GlobalPermissionType: a global permission that Jira or a plug-in registered. */
public class GlobalPermissionType {
	private final GlobalPermissionKey globalPermissionKey;

	public GlobalPermissionType(String key) {
		this.globalPermissionKey = GlobalPermissionKey.of(key);
	}

	public GlobalPermissionKey getGlobalPermissionKey() {
		return globalPermissionKey;
	}
}
