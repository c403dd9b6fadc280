package com.pridedor.jira.plan.core.api;

import com.atlassian.jira.util.ErrorCollection;
import com.atlassian.jira.util.SimpleErrorCollection;
import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.platform.api.user.TempoUser;

/** Stand-in for Tempo plan core's PlannerPermissionService: planning in a team's scope needs PLAN_MANAGE on it. */
public class PlannerPermissionService {
	private final TeamPermissionResolver teamPermissionResolver;

	public PlannerPermissionService(TeamPermissionResolver teamPermissionResolver) {
		this.teamPermissionResolver = teamPermissionResolver;
	}

	public ErrorCollection validateCanPlan(Allocation allocation, TempoUser user) {
		final ErrorCollection errors = new SimpleErrorCollection();
		if (allocation.getScopeType() == ScopeType.TEAM
				&& !teamPermissionResolver.hasUserTeamPermission(user.getKey(), allocation.getScopeId(), TempoPermission.PLAN_MANAGE)) {
			errors.addError("scope", "No permission to plan for team " + allocation.getScopeId());
		}
		return errors;
	}
}
