package com.pridedor.core.permission.api;

import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;

/** Stand-in for Tempo core's TempoAccessService: whether the logged-in user holds each Tempo app's access permission. */
public class TempoAccessService {
	private final JiraAuthenticationContext authenticationContext;
	private final GlobalPermissionManager globalPermissionManager;

	public TempoAccessService(JiraAuthenticationContext authenticationContext, GlobalPermissionManager globalPermissionManager) {
		this.authenticationContext = authenticationContext;
		this.globalPermissionManager = globalPermissionManager;
	}

	public boolean hasPlannerAccess() {
		return hasAccess("TEMPO_PLANNER_ACCESS");
	}

	public boolean hasTimesheetsAccess() {
		return hasAccess("TEMPO_TIMESHEETS_ACCESS");
	}

	public boolean hasBudgetsAccess() {
		return hasAccess("TEMPO_BUDGETS_ACCESS");
	}

	private boolean hasAccess(String permissionKey) {
		return globalPermissionManager.hasPermission(GlobalPermissionKey.of(permissionKey), authenticationContext.getUser());
	}
}
