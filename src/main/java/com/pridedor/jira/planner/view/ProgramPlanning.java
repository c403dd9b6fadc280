/*
 * Handles the program planning page, which shows one program chosen by request id or the user's
 * default program. doExecute first runs the base license and access checks and passes any
 * non-success result through. It then resolves the id through getId, loads the program through
 * ProgramService and caches its name and object for the template. The planner resource contexts
 * are required only when all of this succeeds.
 */
package com.pridedor.jira.planner.view;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.timezone.TimeZoneManager;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.webresource.api.assembler.PageBuilderService;
import com.pridedor.core.jiraagile.api.JiraAgileService;
import com.pridedor.core.permission.api.TempoAccessService;
import com.pridedor.core.permission.api.TempoPermissionManager;
import com.pridedor.core.view.api.PluginAccessorUtils;
import com.pridedor.jira.plan.core.api.PlanCoreCustomFieldService;
import com.pridedor.jira.planner.license.PlannerLicenseService;
import com.pridedor.jira.planner.util.TeamsHelper;
import com.pridedor.team.api.Program;
import com.pridedor.team.api.ProgramService;
import com.pridedor.team.api.TeamCustomFieldService;

public class ProgramPlanning extends BasicPlanningView {
	private final ProgramService programService;
	private final TeamsHelper teamsHelper;

	/**
	 * Set from the request through setId, or filled lazily by getId from the user's default
	 * program.
	 */
	private Long id;
	private String name;
	private Program program;

	public ProgramPlanning(
			PageBuilderService pageBuilderService,
			PlannerLicenseService plannerLicenseService,
			ProgramService programService,
			JiraAgileService agileService,
			TeamCustomFieldService teamCustomFieldService,
			PluginAccessorUtils pluginAccessorUtils,
			PlanCoreCustomFieldService planCoreCustomFieldService,
			ApplicationProperties properties,
			TempoPermissionManager tempoPermissionManager,
			JiraAuthenticationContext authenticationContext,
			UserPreferencesManager userPreferencesManager,
			PermissionManager permissionManager,
			TimeZoneManager timeZoneManager,
			PluginAccessor pluginAccessor,
			TeamsHelper teamsHelper,
			TempoAccessService tempoAccessService) {
		super(pageBuilderService, tempoAccessService, plannerLicenseService, agileService, teamCustomFieldService,
				planCoreCustomFieldService, properties, pluginAccessorUtils, tempoPermissionManager,
				authenticationContext, userPreferencesManager, permissionManager, timeZoneManager, pluginAccessor);
		this.programService = programService;
		this.teamsHelper = teamsHelper;
	}

	@Override
	protected String doExecute() throws Exception {
		// Any non-success result from the base, such as a license or access failure, is returned
		// unchanged before the program is looked up.
		String execute = super.doExecute();
		if (!"success".equals(execute)) {
			return execute;
		}
		// Calls getId rather than reading the field, so a missing request id falls back to the
		// default program. Null here means neither source gave one.
		if (getId() == null) {
			return EMPTY_STATE;
		}
		// The service takes an int, so the Long id is narrowed with intValue before the lookup.
		ServiceOutcome<Program> programOutcome = programService.getProgram(id.intValue());
		if (!programOutcome.isValid()) {
			// Any invalid outcome, whatever its cause, is shown as a permission violation.
			return "permissionviolation";
		}
		// Both fields come from the same outcome, so getName and getProgram agree after a
		// successful execution.
		name = programOutcome.get().getName();
		program = programOutcome.get();

		// Requested only on the success path, so the empty and violation pages don't load the
		// program planning resources.
		pageBuilderService.assembler().resources()
				.requireContext("planner.aui")
				.requireContext("planner.general")
				.requireContext("tp.program.planning");
		return "success";
	}

	public Long getId() {
		// The default is looked up only while id is still null. An id set from the request is
		// never replaced, and once a default is found later calls reuse it.
		if (id == null) {
			Program defaultProgram = teamsHelper.getDefaultProgramForUser();
			if (defaultProgram != null) {
				id = (long) defaultProgram.getId();
			}
		}
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Program getProgram() {
		return program;
	}
}
