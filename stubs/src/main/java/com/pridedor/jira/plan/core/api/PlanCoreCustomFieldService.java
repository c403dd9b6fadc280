package com.pridedor.jira.plan.core.api;

import com.atlassian.jira.issue.fields.CustomField;

/** Stand-in for Tempo plan core's PlanCoreCustomFieldService: the Iteration custom field. */
public class PlanCoreCustomFieldService {
	private final CustomField iterationCF;

	public PlanCoreCustomFieldService(CustomField iterationCF) {
		this.iterationCF = iterationCF;
	}

	public CustomField getIterationCF() {
		return iterationCF;
	}
}
