package com.atlassian.jira.permission;

/** Stand-in for Jira's GlobalPermissionKey: the key of a global permission. */
public final class GlobalPermissionKey {
	public static final GlobalPermissionKey ADMINISTER = of("ADMINISTER");

	private final String key;

	private GlobalPermissionKey(String key) {
		this.key = key;
	}

	public static GlobalPermissionKey of(String key) {
		return new GlobalPermissionKey(key);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GlobalPermissionKey && ((GlobalPermissionKey) o).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}
}
