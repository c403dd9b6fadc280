package com.pridedor.platform.api.user;

import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for the Tempo platform's TempoUser: Tempo's view of a Jira user. */
public class TempoUser {
	private final ApplicationUser applicationUser;

	public TempoUser(ApplicationUser applicationUser) {
		this.applicationUser = applicationUser;
	}

	public String getKey() {
		return applicationUser.getKey();
	}

	public ApplicationUser getApplicationUser() {
		return applicationUser;
	}
}
