package com.pridedor.team.api.link;

/** Stand-in for Tempo teams' TeamLink: a team linked to a project or a board. */
public class TeamLink {
	private final int id;
	private final int teamId;
	private final long scope;
	private final Type scopeType;

	public TeamLink(int id, int teamId, long scope, Type scopeType) {
		this.id = id;
		this.teamId = teamId;
		this.scope = scope;
		this.scopeType = scopeType;
	}

	public int getId() {
		return id;
	}

	public int getTeamId() {
		return teamId;
	}

	public long getScope() {
		return scope;
	}

	public Type getScopeType() {
		return scopeType;
	}

	public enum Type {
		project, board
	}
}
