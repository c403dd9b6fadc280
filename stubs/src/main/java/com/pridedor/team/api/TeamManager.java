package com.pridedor.team.api;

import com.pridedor.platform.api.user.TempoUser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Stand-in for Tempo teams' TeamManager: the teams, in memory. */
public class TeamManager {
	private final List<Team> teams = new CopyOnWriteArrayList<>();

	public void addTeam(Team team) {
		teams.add(team);
	}

	public Team getTeam(int id) {
		return find(team -> team.getId() == id).stream().findFirst().orElse(null);
	}

	public List<Team> getTeamsWhereUserIsLead(TempoUser user) {
		return find(team -> user.getKey().equals(team.getLead()));
	}

	public List<Team> getTeamsForUser(TempoUser user) {
		return find(team -> team.getMembers().contains(user.getKey()));
	}

	List<Team> find(Predicate<Team> predicate) {
		return teams.stream().filter(predicate).collect(Collectors.toList());
	}
}
