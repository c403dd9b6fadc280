/*
 * Serves as the shared base for the planning page actions: it gates each request on the planner
 * license and the user's planner access, then exposes values for the page templates. doExecute
 * calls checkLicense first, then the access check, then the inherited execution. Both subclasses
 * in this document continue only when that returns "success". checkLicense also fills the title,
 * header and message keys that the license page reads through the getters. The constructor
 * evaluates the admin permission once and requires the common web resources. The remaining getters
 * read custom field ids, user preferences, the time zone and plugin state directly from the
 * injected services on each call.
 */
package com.pridedor.jira.planner.view;

import static com.pridedor.jira.planner.util.PlannerConstants.COM_PYXIS_GREENHOPPER_JIRA;
import static com.pridedor.jira.planner.util.PlannerConstants.USER_PREFERENCE_KEY_LASTSEEN_VERSION;

import com.atlassian.core.user.preferences.Preferences;
import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.config.properties.APKeys;
import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.security.Permissions;
import com.atlassian.jira.timezone.TimeZoneManager;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.jira.web.action.JiraWebActionSupport;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.webresource.api.assembler.PageBuilderService;
import com.google.common.base.Strings;
import com.pridedor.core.jiraagile.api.JiraAgileService;
import com.pridedor.core.permission.api.TempoAccessService;
import com.pridedor.core.permission.api.TempoPermissionManager;
import com.pridedor.core.view.api.PluginAccessorUtils;
import com.pridedor.jira.plan.core.api.PlanCoreCustomFieldService;
import com.pridedor.jira.planner.buildinfo.BuildInfo;
import com.pridedor.jira.planner.license.PlannerLicenseService;
import com.pridedor.platform.jira.user.JiraUserUtils;
import com.pridedor.team.api.TeamCustomFieldService;

public abstract class BasicPlanningView extends JiraWebActionSupport {
	/**
	 * Result name that both subclasses return when no program or team id can be resolved, either
	 * from the request or as a user default.
	 */
	protected final String EMPTY_STATE = "empty";
	/**
	 * The only value of checkLicense that lets doExecute go on; any other string becomes the
	 * action result as is.
	 */
	protected static final String LICENSE_OK = "licenseok";
	/**
	 * Result for every failing license case, so the action configuration needs a view mapped to
	 * this name.
	 */
	private static final String LICENSE_NOT_OK = "licensenotok";

	protected final PageBuilderService pageBuilderService;

	private final TempoAccessService tempoAccessService;
	private final PlannerLicenseService plannerLicenseService;
	private final JiraAgileService agileService;
	private final TeamCustomFieldService teamCustomFieldService;
	private final PlanCoreCustomFieldService planCoreCustomFieldService;
	private final ApplicationProperties properties;
	private final PluginAccessorUtils pluginAccessorUtils;
	private final TempoPermissionManager tempoPermissionManager;
	protected final UserPreferencesManager userPreferencesManager;
	private final TimeZoneManager timeZoneManager;
	private final PluginAccessor pluginAccessor;

	@Deprecated
	protected JiraAuthenticationContext authenticationContext;

	/**
	 * Fixed at construction for the user logged in then, and not re-evaluated later in the
	 * request.
	 */
	private boolean plannerAdministrationPermission;
	/**
	 * These four hold message keys, not display text; they stay empty unless checkLicense hits a
	 * failing case.
	 */
	private String title = "";
	private String header = "";
	private String adminMessage = "";
	private String noAdminMessage = "";

	public BasicPlanningView(
			PageBuilderService pageBuilderService,
			TempoAccessService tempoAccessService,
			PlannerLicenseService plannerLicenseService,
			JiraAgileService agileService,
			TeamCustomFieldService teamCustomFieldService,
			PlanCoreCustomFieldService planCoreCustomFieldService,
			ApplicationProperties properties,
			PluginAccessorUtils pluginAccessorUtils,
			TempoPermissionManager tempoPermissionManager,
			JiraAuthenticationContext authenticationContext,
			UserPreferencesManager userPreferencesManager,
			PermissionManager permissionManager,
			TimeZoneManager timeZoneManager,
			PluginAccessor pluginAccessor) {
		this.pageBuilderService = pageBuilderService;
		this.tempoAccessService = tempoAccessService;
		this.plannerLicenseService = plannerLicenseService;
		this.agileService = agileService;
		this.teamCustomFieldService = teamCustomFieldService;
		this.planCoreCustomFieldService = planCoreCustomFieldService;
		this.properties = properties;
		this.pluginAccessorUtils = pluginAccessorUtils;
		this.timeZoneManager = timeZoneManager;
		this.pluginAccessor = pluginAccessor;
		// Uses the global ADMINISTER permission; the template reads it through
		// hasPlannerAdministrationPermission to pick the admin or non-admin message.
		this.plannerAdministrationPermission =
				permissionManager.hasPermission(Permissions.ADMINISTER, authenticationContext.getUser());
		this.tempoPermissionManager = tempoPermissionManager;
		this.authenticationContext = authenticationContext;
		this.userPreferencesManager = userPreferencesManager;
		// Required in the constructor, so these resources are requested whatever result doExecute
		// later returns, including the license and permission pages.
		pageBuilderService.assembler().resources()
				.requireWebResource("com.atlassian.auiplugin:ajs")
				.requireWebResource("jira.webresources:calendar")
				.requireWebResource("jira.webresources:calendar-en");
	}

	@Override
	protected String doExecute() throws Exception {
		// The license is checked before access, so a user without planner access still sees the
		// license page when the license is bad.
		String licenseCheck = checkLicense();
		if (!licenseCheck.equals(LICENSE_OK)) {
			return licenseCheck;
		}
		if (!tempoAccessService.hasPlannerAccess()) {
			return "permissionviolation";
		}
		// Reached only when the license is OK and the user has planner access.
		return super.doExecute();
	}

	/**
	 * The cases are tested in a fixed order and the first match wins. For example, a license that
	 * is both expired and for the wrong version gets the expired keys. When nothing fails, the
	 * message fields keep their previous values.
	 */
	protected String checkLicense() {
		String licenseStatus = LICENSE_OK;
		if (plannerLicenseService.isExpired()) {
			this.title = "tp.license.status.title";
			this.header = "tp.license.expired.header";
			this.adminMessage = "tp.license.expired.admin.message";
			this.noAdminMessage = "tp.license.expired.noadmin.message";
			licenseStatus = LICENSE_NOT_OK;

		} else if (plannerLicenseService.isVersionMismatch()) {
			this.title = "tp.license.status.title";
			this.header = "tp.license.version.not.supported.header";
			this.adminMessage = "tp.license.version.not.supported.admin.message";
			this.noAdminMessage = "tp.license.version.not.supported.noadmin.message";
			licenseStatus = LICENSE_NOT_OK;

		} else if (plannerLicenseService.isUserMismatch()) {
			this.title = "tp.license.status.title";
			this.header = "tp.license.user.mismatch.header";
			this.adminMessage = "tp.license.user.mismatch.admin.message";
			this.noAdminMessage = "tp.license.user.mismatch.noadmin.message";
			licenseStatus = LICENSE_NOT_OK;

		} else if (plannerLicenseService.isTypeMismatch()) {
			this.title = "tp.license.status.title";
			this.header = "tp.license.type.mismatch.header";
			this.adminMessage = "tp.license.type.mismatch.admin.message";
			this.noAdminMessage = "tp.license.type.mismatch.noadmin.message";
			licenseStatus = LICENSE_NOT_OK;

		} else if (!plannerLicenseService.isValid()) {
			this.title = "tp.license.status.title";
			this.header = "tp.license.not.valid.header";
			this.adminMessage = "tp.license.not.valid.admin.message";
			this.noAdminMessage = "tp.license.not.valid.noadmin.message";
			licenseStatus = LICENSE_NOT_OK;
		}
		return licenseStatus;
	}

	public boolean hasPlannerAdministrationPermission() {
		return this.plannerAdministrationPermission;
	}

	public String getTitle() {
		return this.title;
	}

	public String getHeader() {
		return this.header;
	}

	public boolean getInstalled() {
		return plannerLicenseService.isInstalled();
	}

	public String getAdminMessage() {
		return this.adminMessage;
	}

	public String getNoAdminMessage() {
		return this.noAdminMessage;
	}

	public String getVersion() {
		return BuildInfo.getPluginVersion();
	}

	public String getProductName() {
		return "Tempo Planner";
	}

	public String getUserKey() {
		return getLoggedInApplicationUser().getKey();
	}

	public boolean isJIRAAgileEnabled() {
		return pluginAccessorUtils.isJiraAgileEnabled();
	}

	/**
	 * Returns null when the agile plugin is disabled; otherwise it reads the installed version of
	 * the plugin registered under the greenhopper key constant.
	 */
	public String getJIRAAgileVersion() {
		if (isJIRAAgileEnabled()) {
			return pluginAccessor.getPlugin(COM_PYXIS_GREENHOPPER_JIRA)
					.getPluginInformation().getVersion();
		}
		return null;
	}

	public boolean isUseISO8601WeekNumbers() {
		return properties.getOption(APKeys.JIRA_DATE_TIME_PICKER_USE_ISO8061);
	}

	/**
	 * Reads the stored last-seen version from the user's extended preferences and maps an absent
	 * value to an empty string, so the template never gets null.
	 */
	public String getLastSeenVersion() {
		final Preferences prefs = userPreferencesManager.getExtendedPreferences(authenticationContext.getUser());
		final String lastSeenVersion = prefs.getString(USER_PREFERENCE_KEY_LASTSEEN_VERSION);
		return Strings.nullToEmpty(lastSeenVersion);
	}

	/**
	 * True only while an evaluation license is in use.
	 */
	public boolean getTrackPermission() {
		return plannerLicenseService.isEvaluationLicense();
	}

	public Long getIterationCFId() {
		return getAsLong(planCoreCustomFieldService.getIterationCF());
	}

	public Long getTeamCFId() {
		final ServiceOutcome<CustomField> teamCfOutcome = teamCustomFieldService.getTeamCf();
		// An invalid service outcome gives null, the same value getAsLong gives for a missing
		// field, so the page treats both cases alike.
		return teamCfOutcome.isValid() ? getAsLong(teamCfOutcome.getReturnedValue()) : null;
	}

	public Long getSprintCFId() {
		return getAsLong(agileService.getSprintCF());
	}

	public Long getEpicLinkCFId() {
		return getAsLong(agileService.getEpicLinkCF());
	}

	public Long getEpicStatusCFId() {
		return getAsLong(agileService.getEpicStatusCF());
	}

	public Long getRankCFId() {
		return getAsLong(agileService.getRankCF());
	}

	public Long getEpicNameCFId() {
		return getAsLong(agileService.getEpicNameCF());
	}

	public Long getStoryPointsCFId() {
		return getAsLong(agileService.getStoryPointsCF());
	}

	/**
	 * Checks the named global team-administrator permission for the logged-in user, after
	 * converting that user with JiraUserUtils.
	 */
	public boolean getHasManageTeamsPermission() {
		return tempoPermissionManager.hasUserGlobalPermission(
				"GLOBAL_TEMPO_TEAM_ADMINISTRATOR",
				JiraUserUtils.toTempoUser(getLoggedInUser())
		);
	}

	public String getPlannerSupportEntitlementNumber() {
		// Falls back to the literal "Missing Information" when the license service has no
		// entitlement number.
		return plannerLicenseService.getPluginSEN().orElse("Missing Information");
	}

	//in minutes
	public int getUtcOffsetMinutes() {
		// The offset comes in milliseconds for the current instant, so daylight saving is applied.
		// For example, 19,800,000 ms / 60 / 1000 = 330 minutes, and −18,000,000 ms gives −300.
		return timeZoneManager.getLoggedInUserTimeZone().getOffset(System.currentTimeMillis()) / 60 / 1000;
	}

	public boolean isTimesheetsAccess() {
		return tempoAccessService.hasTimesheetsAccess();
	}

	public boolean isPlannerAccess() {
		return tempoAccessService.hasPlannerAccess();
	}

	public boolean isBudgetsAccess() {
		return tempoAccessService.hasBudgetsAccess();
	}

	/**
	 * Shared null-guard for every CF id getter: a null field maps to null instead of throwing.
	 */
	private Long getAsLong(CustomField customField) {
		return customField != null ? customField.getIdAsLong() : null;
	}
}
