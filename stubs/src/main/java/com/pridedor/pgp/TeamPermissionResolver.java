package com.pridedor.pgp;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/** Stand-in for Tempo permission groups' TeamPermissionResolver: the permissions each user is granted on each team. */
public class TeamPermissionResolver {
	private final Map<String, Map<Integer, Set<TempoPermission>>> grants = new ConcurrentHashMap<>();

	public void grant(String userKey, int teamId, TempoPermission... permissions) {
		grants.computeIfAbsent(userKey, key -> new ConcurrentHashMap<>())
				.computeIfAbsent(teamId, id -> ConcurrentHashMap.newKeySet()).addAll(Arrays.asList(permissions));
	}

	public TeamPermissions getTeamIdsWithPermission(String userKey) {
		return new TeamPermissions(grants.getOrDefault(userKey, Collections.emptyMap()));
	}

	public boolean hasUserTeamPermission(String userKey, Integer teamId, TempoPermission permission) {
		return getTeamIdsWithPermission(userKey).teamsWithPermission(permission).contains(teamId);
	}

	public static class TeamPermissions {
		private final Map<Integer, Set<TempoPermission>> permissionsByTeam;

		TeamPermissions(Map<Integer, Set<TempoPermission>> permissionsByTeam) {
			this.permissionsByTeam = permissionsByTeam;
		}

		public Set<Integer> teamsWithPermission(TempoPermission permission) {
			return permissionsByTeam.entrySet().stream().filter(e -> e.getValue().contains(permission))
					.map(Map.Entry::getKey).collect(Collectors.toSet());
		}
	}
}
