package com.pridedor.core.jiraagile.api;

import com.atlassian.jira.issue.fields.CustomField;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Tempo core's JiraAgileService: Jira Agile's custom fields, found by their names. */
public class JiraAgileService {
	private final Map<String, CustomField> customFields = new HashMap<>();

	public JiraAgileService(CustomField... customFields) {
		for (CustomField customField : customFields) {
			this.customFields.put(customField.getName(), customField);
		}
	}

	public CustomField getSprintCF() {
		return customFields.get("Sprint");
	}

	public CustomField getEpicLinkCF() {
		return customFields.get("Epic Link");
	}

	public CustomField getEpicStatusCF() {
		return customFields.get("Epic Status");
	}

	public CustomField getRankCF() {
		return customFields.get("Rank");
	}

	public CustomField getEpicNameCF() {
		return customFields.get("Epic Name");
	}

	public CustomField getStoryPointsCF() {
		return customFields.get("Story Points");
	}
}
