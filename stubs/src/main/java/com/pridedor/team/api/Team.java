package com.pridedor.team.api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in for Tempo teams' Team: a team, its lead and its members, by user key. */
public class Team {
	private final int id;
	private final String name;
	private final String lead;
	private final Set<String> members;

	public Team(int id, String name, String lead, String... members) {
		this.id = id;
		this.name = name;
		this.lead = lead;
		this.members = new HashSet<>(Arrays.asList(members));
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLead() {
		return lead;
	}

	public Set<String> getMembers() {
		return members;
	}
}
