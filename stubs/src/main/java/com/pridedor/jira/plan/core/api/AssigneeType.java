package com.pridedor.jira.plan.core.api;

/** Stand-in for Tempo plan core's AssigneeType: who a plan is for. */
public enum AssigneeType {
	TEAM
}
