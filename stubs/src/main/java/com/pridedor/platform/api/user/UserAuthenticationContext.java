package com.pridedor.platform.api.user;

import com.atlassian.jira.security.JiraAuthenticationContext;
import com.google.common.base.Optional;
import com.pridedor.platform.jira.user.JiraUserUtils;

/** Stand-in for the Tempo platform's UserAuthenticationContext: the logged-in user as a Tempo user. */
public class UserAuthenticationContext {
	private final JiraAuthenticationContext authenticationContext;

	public UserAuthenticationContext(JiraAuthenticationContext authenticationContext) {
		this.authenticationContext = authenticationContext;
	}

	public Optional<TempoUser> findAuthenticatedUser() {
		return Optional.fromNullable(JiraUserUtils.toTempoUser(authenticationContext.getUser()));
	}

	public TempoUser getAuthenticatedUser() {
		return findAuthenticatedUser().get();
	}
}
