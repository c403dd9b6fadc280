package com.pridedor.core.global.configuration.services;

import com.atlassian.jira.config.properties.ApplicationProperties;

/** Stand-in for Tempo core's GlobalConfigurationService: Tempo's global settings, kept in Jira's properties. */
public class GlobalConfigurationService {
	private final ApplicationProperties applicationProperties;

	public GlobalConfigurationService(ApplicationProperties applicationProperties) {
		this.applicationProperties = applicationProperties;
	}

	public boolean isPlanningStartAndEndTimesEnabled() {
		return applicationProperties.getOption("tempo.planning.start.end.times");
	}

	public boolean isPlanApprovalEnabled() {
		return applicationProperties.getOption("tempo.plan.approval");
	}
}
