package com.pridedor.jira.plan.core.api;

/** Stand-in for Tempo plan core's ScopeType: what a plan is in. */
public enum ScopeType {
	TEAM
}
