/*
 * Serves a team capacity report page, gated by access checks. The base planning view's checks run
 * first. Then the team is loaded from the id given to setTeamId, the current user must hold
 * plan-view permission on it, and the team is exposed to the page through getTeam. teamId must be
 * set before doExecute runs. Each failed step returns "permissionviolation", so a missing id, an
 * unknown team and a forbidden team all look the same to the caller.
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
import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.platform.api.user.UserContext;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamCustomFieldService;
import com.pridedor.team.api.TeamService;

public class TempoTeamCapacityReport extends BasicPlanningView {

    private final TeamService teamService;
    private final TeamPermissionResolver teamPermissionResolver;
    private final UserContext userContext;
    private final PageBuilderService pageBuilderService;

    private Integer teamId;
    /**
     * Stays null until doExecute reaches its success path, so getTeam returns null after any
     * failed or skipped execution.
     */
    private Team team;

    public TempoTeamCapacityReport(PageBuilderService pageBuilderService, TempoAccessService tempoAccessService, PlannerLicenseService plannerLicenseService, JiraAgileService agileService, TeamCustomFieldService teamCustomFieldService, PlanCoreCustomFieldService planCoreCustomFieldService, ApplicationProperties applicationProperties, PluginAccessorUtils pluginAccessorUtils, TempoPermissionManager tempoPermissionManager, JiraAuthenticationContext jiraAuthenticationContext, UserPreferencesManager userPreferencesManager, PermissionManager permissionManager, TimeZoneManager timeZoneManager, PluginAccessor pluginAccessor, TeamService teamService, TeamPermissionResolver teamPermissionResolver, UserContext userContext) {
        super(pageBuilderService, tempoAccessService, plannerLicenseService, agileService, teamCustomFieldService, planCoreCustomFieldService, applicationProperties, pluginAccessorUtils, tempoPermissionManager, jiraAuthenticationContext, userPreferencesManager, permissionManager, timeZoneManager, pluginAccessor);
        this.teamService = teamService;
        this.teamPermissionResolver = teamPermissionResolver;
        this.userContext = userContext;
        // Kept as a field here as well, so that doExecute can require the team header web
        // resource.
        this.pageBuilderService = pageBuilderService;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    @Override
    protected String doExecute() throws Exception
    {
        // Any result other than "success" from the base view is passed through unchanged, so the
        // team lookup and permission check run only after the base checks pass.
        final String result = super.doExecute();

        if (!"success".equals(result)) {
            return result;
        }

        // A missing id is reported as a permission violation rather than as an input error.
        if (teamId == null) {
            return "permissionviolation";
        }


        // An invalid outcome, such as one for an unknown id, gives the same "permissionviolation"
        // result as a missing id.
        final ServiceOutcome<Team> teamOutcome = teamService.getTeam(teamId);
        if (!teamOutcome.isValid()) {
            return "permissionviolation";
        }
        // Checked against the id once the team is known to exist. The team is assigned only after
        // both checks pass, so getTeam never returns a team this user may not view.
        if (!teamPermissionResolver.hasUserTeamPermission(userContext.currentUserKey(), teamId, TempoPermission.PLAN_VIEW)) {
            return "permissionviolation";
        }
        this.team = teamOutcome.get();

        // Header resources are requested only on the success path, after every check has passed.
        pageBuilderService.assembler().resources().requireWebResource("com.pridedor.tempo-planner:tempo-team-header");

        return "success";
    }

    public Team getTeam() {
        return team;
    }
}
