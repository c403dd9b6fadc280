package com.pridedor.team.api.link;

import com.atlassian.jira.bc.ServiceOutcome;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamManager;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Stand-in for Tempo teams' TeamLinkService: the links of teams to projects and boards. */
public class TeamLinkService {
	private final TeamManager teamManager;
	private final List<TeamLink> links = new CopyOnWriteArrayList<>();

	public TeamLinkService(TeamManager teamManager) {
		this.teamManager = teamManager;
	}

	public void addLink(TeamLink link) {
		links.add(link);
	}

	public ServiceOutcome<Collection<TeamLink>> getLinks(Integer teamId) {
		return ServiceOutcome.ok(links.stream().filter(link -> teamId != null && link.getTeamId() == teamId).collect(Collectors.toList()));
	}

	public ServiceOutcome<Collection<Team>> getTeamsForScope(Long scope, TeamLink.Type scopeType) {
		return ServiceOutcome.ok(links.stream().filter(link -> link.getScope() == scope && link.getScopeType() == scopeType)
				.map(link -> teamManager.getTeam(link.getTeamId())).collect(Collectors.toList()));
	}
}
