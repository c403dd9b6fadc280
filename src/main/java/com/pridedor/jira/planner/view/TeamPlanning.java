/*
 * Handles the team planning page for one team, chosen by request id or the user's default team.
 * doExecute runs the base checks, resolves the team id, confirms through TeamService that the team
 * can be fetched and then requires the page resources. The other getters feed the template: the
 * team object, its links as JSON strings, and whether the user may plan for the team. They also
 * expose the unassigned-issue option, the plan-hours notification preference and the global
 * planning settings. Most of these getters read the teamId field directly, so they depend on
 * getTeamId having filled it during doExecute.
 */
package com.pridedor.jira.planner.view;

import static com.pridedor.jira.planner.util.PlannerConstants.USER_PREFERENCE_KEY_PLAN_HOURS_NOTIFICATION;

import com.atlassian.core.user.preferences.Preferences;
import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.bc.project.ProjectService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.config.properties.APKeys;
import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.timezone.TimeZoneManager;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.webresource.api.assembler.PageBuilderService;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.pridedor.core.global.configuration.services.GlobalConfigurationService;
import com.pridedor.core.jiraagile.api.JiraAgileService;
import com.pridedor.core.permission.api.TempoAccessService;
import com.pridedor.core.permission.api.TempoPermissionManager;
import com.pridedor.core.view.api.PluginAccessorUtils;
import com.pridedor.jira.plan.core.api.Allocation;
import com.pridedor.jira.plan.core.api.AssigneeType;
import com.pridedor.jira.plan.core.api.PlanCoreCustomFieldService;
import com.pridedor.jira.plan.core.api.PlannerPermissionService;
import com.pridedor.jira.plan.core.api.ScopeType;
import com.pridedor.jira.planner.license.PlannerLicenseService;
import com.pridedor.jira.planner.rest.reports.bean.TeamLinkBean;
import com.pridedor.jira.planner.util.TeamsHelper;
import com.pridedor.platform.jira.user.JiraUserUtils;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamCustomFieldService;
import com.pridedor.team.api.TeamService;
import com.pridedor.team.api.link.TeamLink;
import com.pridedor.team.api.link.TeamLinkService;

import java.util.Collection;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TeamPlanning extends BasicPlanningView {
	private final TeamService teamService;
	private final TeamLinkService teamLinkService;
	private final PlannerPermissionService plannerPermissionService;
	private final ProjectService projectService;
	private final GlobalConfigurationService globalConfigurationService;
	private final TeamsHelper teamsHelper;

	/**
	 * Set from the request or filled lazily by getTeamId from the user's default team.
	 */
	private Integer teamId;

	/**
	 * Only stored and returned here, round-tripping the request value to the template; it defaults
	 * to 0 when not set.
	 */
	private int allocationId;

	public TeamPlanning(PageBuilderService pageBuilderService,
									PlannerLicenseService plannerLicenseService,
									PluginAccessorUtils pluginAccessorUtils,
									TeamService teamService,
									TeamLinkService teamLinkService,
									PlannerPermissionService plannerPermissionService,
									JiraAgileService agileService,
									TeamCustomFieldService teamCustomFieldService,
									PlanCoreCustomFieldService planCoreCustomFieldService,
									ProjectService projectService,
									ApplicationProperties properties,
									TempoPermissionManager tempoPermissionManager,
									JiraAuthenticationContext authenticationContext,
									UserPreferencesManager userPreferencesManager,
									PermissionManager permissionManager,
									GlobalConfigurationService globalConfigurationService,
									TimeZoneManager timeZoneManager,
									PluginAccessor pluginAccessor,
									TeamsHelper teamsHelper,
									TempoAccessService tempoAccessService) {
		super(pageBuilderService, tempoAccessService, plannerLicenseService, agileService, teamCustomFieldService,
				planCoreCustomFieldService, properties, pluginAccessorUtils, tempoPermissionManager, authenticationContext,
				userPreferencesManager, permissionManager, timeZoneManager, pluginAccessor);
		this.teamService = teamService;
		this.teamLinkService = teamLinkService;
		this.plannerPermissionService = plannerPermissionService;
		this.projectService = projectService;
		this.globalConfigurationService = globalConfigurationService;
		this.teamsHelper = teamsHelper;
	}

	@Override
	protected String doExecute() throws Exception {
		String execute = super.doExecute();
		if (!"success".equals(execute)) {
			return execute;
		}
		// Goes through getTeamId so the default-team fallback fills the field before the other
		// getters use it.
		if (getTeamId() == null) {
			return EMPTY_STATE;
		}
		// Access means the team service returns a valid outcome for this id.
		if (!hasTeamAccess()) {
			return "permissionviolation";
		}
		// Unlike the program page, this also requires the team header web resource alongside the
		// contexts.
		pageBuilderService.assembler().resources()
				.requireContext("planner.aui")
				.requireContext("planner.general")
				.requireContext("tp.ip")
				.requireWebResource("com.pridedor.tempo-planner:tempo-team-header");
		return "success";
	}

	/**
	 * A NumberFormatException during the lookup is logged at debug level and counted as no access
	 * rather than raised.
	 */
	private boolean hasTeamAccess() {
		try {
			return teamService.getTeam(teamId).isValid();
		} catch(NumberFormatException e) {
			log.debug("Wrong teamId format: " + teamId);
			return false;
		}
	}

	public int getAllocationId() {
		return allocationId;
	}

	public void setAllocationId(int allocationId) {
		this.allocationId = allocationId;
	}

	/**
	 * Returns null both when the outcome is invalid and when the lookup throws
	 * NumberFormatException, so the template must handle null.
	 */
	@SuppressWarnings("unused")
	public Team getTeam() {
		try {
			ServiceOutcome<Team> teamServiceOutcome = teamService.getTeam(teamId);
			if (teamServiceOutcome.isValid()) {
				return teamServiceOutcome.getReturnedValue();
			}
			return null;
		} catch (NumberFormatException e) {
			log.debug("Wrong teamId format: " + teamId);
			return null;
		}
	}

	public Integer getTeamId() {
		// Same lazy default as the program page: a request id is kept, and a default is looked up
		// only while the field is null.
		if (teamId == null) {
			Team defaultTeam = teamsHelper.getDefaultTeamForUser();
			if (defaultTeam != null) {
				teamId = defaultTeam.getId();
			}
		}
		return teamId;
	}

	public void setTeamId(Integer teamId) {
		this.teamId = teamId;
	}

	/**
	 * Each link is turned into a JSON string or null, and nulls are then filtered out. A
	 * project-scoped link is kept only if the logged-in user can get that project. Any other link
	 * type is kept only while isJIRAAgileEnabled is true. The Collections2 views are lazy, and
	 * Lists.newArrayList runs the transform once to make a concrete list. An invalid outcome gives
	 * an empty list.
	 */
	public List<String> getTeamLinksJson() {
		final Gson gson = new Gson();
		ServiceOutcome<Collection<TeamLink>> linksOutcome = teamLinkService.getLinks(teamId);
		if (linksOutcome.isValid()) {
			return Lists.newArrayList(Collections2.filter(Collections2.transform(linksOutcome.getReturnedValue(), new Function<TeamLink, String>() {
				@Override
				public String apply(TeamLink input) {
					if (TeamLink.Type.project.equals(input.getScopeType())) {
						final ProjectService.GetProjectResult projectResult =
								projectService.getProjectById(getLoggedInApplicationUser(), input.getScope());
						return projectResult.isValid() ? gson.toJson(new TeamLinkBean(input)) : null;
					} else {
						return isJIRAAgileEnabled() ? gson.toJson(new TeamLinkBean(input)) : null;
					}
				}
			}), Predicates.notNull()));
		}
		return Lists.newArrayList();
	}


	public boolean getHasPlanPermission() {
		// Without a team id there is nothing to plan against, so the answer is false without
		// calling the permission service.
		if (teamId==null) {return false;}

		// Builds an allocation that has the team as both assignee and scope, skipping builder
		// validation. For team 7 that is assigneeKey "7", type TEAM, scope TEAM, scopeId 7.
		Allocation allocation = new Allocation.AllocationBuilder()
				.assigneeKey(String.valueOf(teamId)).assigneeType(AssigneeType.TEAM)
				.scopeType(ScopeType.TEAM).scopeId(teamId)
				.buildWithNoValidation();
		// Permission holds exactly when validateCanPlan reports no errors for this allocation and
		// the logged-in user.
		return !plannerPermissionService.validateCanPlan(allocation, JiraUserUtils.toTempoUser(getLoggedInUser()))
				.hasAnyErrors();
	}

	public boolean getUnassignedIssuesAllowed() {
		// Reads the global allow-unassigned option through ComponentAccessor rather than the
		// injected properties.
		return ComponentAccessor.getApplicationProperties().getOption(APKeys.JIRA_OPTION_ALLOWUNASSIGNED);
	}

	public boolean getShowPlanHoursNotification() {
		final Preferences prefs = userPreferencesManager.getExtendedPreferences(authenticationContext.getUser());
		final String showPlanHoursNotification = prefs.getString(USER_PREFERENCE_KEY_PLAN_HOURS_NOTIFICATION);
		// An unset or blank preference counts as true, so the notification shows by default.
		// Otherwise only a case-insensitive "true" keeps it on, so "false" or "yes" both give
		// false.
		return StringUtils.isBlank(showPlanHoursNotification) || Boolean.parseBoolean(showPlanHoursNotification);
	}

	public boolean getStartAndEndTimesForPlanningEnabled() {
		return globalConfigurationService.isPlanningStartAndEndTimesEnabled();
	}

	public boolean getIsPlanApprovalEnabled() {
		return globalConfigurationService.isPlanApprovalEnabled();
	}

	public List<Integer> getTeamsWhereUserCanApprovePlans() {
		// The team ids come from TeamsHelper for the logged-in user, independent of the team shown
		// on this page.
		return teamsHelper.getTeamIdsWhereLoggedInUserCanApprovePlans();
	}
}
