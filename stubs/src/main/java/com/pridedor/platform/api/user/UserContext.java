package com.pridedor.platform.api.user;

import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for the Tempo platform's UserContext: the logged-in user's key. */
public class UserContext {
	private final JiraAuthenticationContext authenticationContext;

	public UserContext(JiraAuthenticationContext authenticationContext) {
		this.authenticationContext = authenticationContext;
	}

	public String currentUserKey() {
		final ApplicationUser user = authenticationContext.getUser();
		return user == null ? null : user.getKey();
	}
}
