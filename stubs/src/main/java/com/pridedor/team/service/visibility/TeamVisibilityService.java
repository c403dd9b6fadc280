package com.pridedor.team.service.visibility;

import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.platform.api.user.TempoUser;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamManager;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Tempo teams' TeamVisibilityService: a user sees the teams it leads, is in, or may view plans of. */
public class TeamVisibilityService {
	private final TeamManager teamManager;
	private final TeamPermissionResolver teamPermissionResolver;

	public TeamVisibilityService(TeamManager teamManager, TeamPermissionResolver teamPermissionResolver) {
		this.teamManager = teamManager;
		this.teamPermissionResolver = teamPermissionResolver;
	}

	public Collection<Team> getTeamsUserCanSee(TempoUser user) {
		final Set<Team> teams = new LinkedHashSet<>(teamManager.getTeamsWhereUserIsLead(user));
		teams.addAll(teamManager.getTeamsForUser(user));
		for (Integer teamId : teamPermissionResolver.getTeamIdsWithPermission(user.getKey()).teamsWithPermission(TempoPermission.PLAN_VIEW)) {
			final Team team = teamManager.getTeam(teamId);
			if (team != null) {
				teams.add(team);
			}
		}
		return teams;
	}
}
