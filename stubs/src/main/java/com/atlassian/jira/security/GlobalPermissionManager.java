package com.atlassian.jira.security;

import com.atlassian.fugue.Option;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.permission.GlobalPermissionType;
import com.atlassian.jira.user.ApplicationUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Jira's GlobalPermissionManager: the registered global permissions and the groups granted each. */
public class GlobalPermissionManager {
	private final Map<GlobalPermissionKey, GlobalPermissionType> permissions = new ConcurrentHashMap<>();
	private final Map<GlobalPermissionKey, Set<String>> groups = new ConcurrentHashMap<>();

	public void addGlobalPermission(GlobalPermissionType permission) {
		permissions.put(permission.getGlobalPermissionKey(), permission);
	}

	public Option<GlobalPermissionType> getGlobalPermission(GlobalPermissionKey key) {
		return Option.option(permissions.get(key));
	}

	public Collection<String> getGroupNamesWithPermission(GlobalPermissionKey key) {
		return new ArrayList<>(groups.getOrDefault(key, Collections.emptySet()));
	}

	public boolean addPermission(GlobalPermissionType permission, String group) {
		return groups.computeIfAbsent(permission.getGlobalPermissionKey(), key -> ConcurrentHashMap.newKeySet()).add(group);
	}

	public boolean hasPermission(GlobalPermissionKey key, ApplicationUser user) {
		return user != null && getGroupNamesWithPermission(key).stream().anyMatch(user.getGroupNames()::contains);
	}
}
