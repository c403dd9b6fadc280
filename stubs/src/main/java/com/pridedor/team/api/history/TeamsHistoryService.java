package com.pridedor.team.api.history;

import com.pridedor.platform.api.user.TempoUser;
import com.pridedor.team.api.Team;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/** Stand-in for Tempo teams' TeamsHistoryService: the teams each user opened, the latest first. */
public class TeamsHistoryService {
	private final Map<String, LinkedList<Team>> recentTeams = new ConcurrentHashMap<>();

	public void addRecentTeam(String userKey, Team team) {
		final LinkedList<Team> teams = recentTeams.computeIfAbsent(userKey, key -> new LinkedList<>());
		teams.remove(team);
		teams.addFirst(team);
	}

	public List<Team> getRecentTeams(TempoUser user, int max) {
		return recentTeams.getOrDefault(user.getKey(), new LinkedList<>()).stream().limit(max).collect(Collectors.toList());
	}
}
