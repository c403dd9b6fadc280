package com.pridedor.team.api;

import com.atlassian.jira.bc.ServiceOutcome;
import com.google.common.base.Optional;
import com.pridedor.platform.api.user.TempoUser;
import com.pridedor.platform.api.user.UserAuthenticationContext;
import com.pridedor.team.service.visibility.TeamVisibilityService;

/** Stand-in for Tempo teams' TeamService: a team, for a user who can see it. */
public class TeamService {
	private final TeamManager teamManager;
	private final TeamVisibilityService teamVisibilityService;
	private final UserAuthenticationContext userAuthenticationContext;

	public TeamService(TeamManager teamManager, TeamVisibilityService teamVisibilityService, UserAuthenticationContext userAuthenticationContext) {
		this.teamManager = teamManager;
		this.teamVisibilityService = teamVisibilityService;
		this.userAuthenticationContext = userAuthenticationContext;
	}

	public ServiceOutcome<Team> getTeam(Integer teamId) {
		final Team team = teamId == null ? null : teamManager.getTeam(teamId);
		final Optional<TempoUser> user = userAuthenticationContext.findAuthenticatedUser();
		final boolean visible = team != null && user.isPresent() && teamVisibilityService.getTeamsUserCanSee(user.get()).contains(team);
		return visible ? ServiceOutcome.ok(team) : ServiceOutcome.error();
	}
}
