package com.atlassian.jira.security;

/** Stand-in for Jira's Permissions: the id of the Jira Administrators permission. */
public final class Permissions {
	public static final int ADMINISTER = 0;
}
