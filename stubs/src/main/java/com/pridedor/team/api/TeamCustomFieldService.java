package com.pridedor.team.api;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.issue.fields.CustomField;

/** Stand-in for Tempo teams' TeamCustomFieldService: the Team custom field, where it exists. */
public class TeamCustomFieldService {
	private final CustomField teamCf;

	public TeamCustomFieldService(CustomField teamCf) {
		this.teamCf = teamCf;
	}

	public ServiceOutcome<CustomField> getTeamCf() {
		return teamCf != null ? ServiceOutcome.ok(teamCf) : ServiceOutcome.error();
	}
}
