package com.pridedor.platform.jira.user;

import com.atlassian.jira.user.ApplicationUser;
import com.pridedor.platform.api.user.TempoUser;

/** Stand-in for the Tempo platform's JiraUserUtils: Jira users as Tempo users. */
public class JiraUserUtils {
	public static TempoUser toTempoUser(ApplicationUser user) {
		return user == null ? null : new TempoUser(user);
	}
}
