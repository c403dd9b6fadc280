package com.atlassian.jira.security;

import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.util.I18nHelper;

/** Stand-in for Jira's JiraAuthenticationContext: the user logged in on this thread, and the i18n text. */
public class JiraAuthenticationContext {
	private final ThreadLocal<ApplicationUser> loggedInUser = new ThreadLocal<>();
	private final I18nHelper i18nHelper;

	public JiraAuthenticationContext(I18nHelper i18nHelper) {
		this.i18nHelper = i18nHelper;
	}

	public ApplicationUser getUser() {
		return loggedInUser.get();
	}

	public void setLoggedInUser(ApplicationUser user) {
		loggedInUser.set(user);
	}

	public I18nHelper getI18nHelper() {
		return i18nHelper;
	}
}
