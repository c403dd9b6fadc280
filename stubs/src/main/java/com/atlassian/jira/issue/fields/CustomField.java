package com.atlassian.jira.issue.fields;

/** Stand-in for Jira's CustomField: a custom field's id and name. */
public class CustomField {
	private final Long id;
	private final String name;

	public CustomField(Long id, String name) {
		this.id = id;
		this.name = name;
	}

	public Long getIdAsLong() {
		return id;
	}

	public String getName() {
		return name;
	}
}
