package com.pridedor.jira.planner.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.bc.project.ProjectService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.host.JiraHost;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.upm.api.license.entity.LicenseError;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.google.common.collect.ImmutableMap;
import com.pridedor.core.view.api.PluginAccessorUtils;
import com.pridedor.jira.planner.HostedPluginTest;
import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamManager;
import com.pridedor.team.api.history.TeamsHistoryService;
import com.pridedor.team.api.link.TeamLink;
import com.pridedor.team.api.link.TeamLinkService;

import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class PlanningPagesTest extends HostedPluginTest {
	private static final ApplicationUser CAROL = new ApplicationUser("carol", "jira-software-users");

	@Before
	public void installValidLicence() {
		install(new PluginLicense("SEN-1", false, false, null, null));
	}

	private static TeamPlanning teamPlanning(Integer teamId) throws Exception {
		final TeamPlanning page = JiraHost.make(TeamPlanning.class);
		page.setTeamId(teamId);
		return page;
	}

	private static String text(String key) {
		return ComponentAccessor.getJiraAuthenticationContext().getI18nHelper().getText(key);
	}

	private static void assertText(String key) {
		assertNotEquals(key, text(key));
	}

	@Test
	public void teamPlanningShowsTheTeamWithItsPlanningData() throws Exception {
		final TeamPlanning page = teamPlanning(1);
		assertEquals("success", page.execute());
		assertEquals("Rocket", page.getTeam().getName());
		assertTrue(page.getHasPlanPermission());
		assertEquals(Collections.singletonList(1), page.getTeamsWhereUserCanApprovePlans());
		assertEquals(Long.valueOf(10300), page.getIterationCFId());
		assertEquals("SEN-1", page.getPlannerSupportEntitlementNumber());
	}

	@Test
	public void theLicenceIsCheckedFirstInItsOrderWithItsMessages() throws Exception {
		final Map<LicenseError, String> headers = ImmutableMap.of(
				LicenseError.EXPIRED, "tp.license.expired.header",
				LicenseError.VERSION_MISMATCH, "tp.license.version.not.supported.header",
				LicenseError.USER_MISMATCH, "tp.license.user.mismatch.header",
				LicenseError.TYPE_MISMATCH, "tp.license.type.mismatch.header");
		for (Map.Entry<LicenseError, String> error : headers.entrySet()) {
			install(new PluginLicense("SEN-1", false, false, null, error.getKey()));
			final TeamPlanning page = teamPlanning(1);
			assertEquals("licensenotok", page.execute());
			assertEquals(error.getValue(), page.getHeader());
			assertText(page.getHeader());
			assertText(page.getAdminMessage());
			assertText(page.getNoAdminMessage());
		}
		install(null);
		logIn(BOB);
		final TeamPlanning page = teamPlanning(1);
		assertEquals("licensenotok", page.execute());
		assertEquals("tp.license.not.valid.header", page.getHeader());
		assertEquals("Tempo Planner licence", text(page.getTitle()));
		assertFalse(page.hasPlannerAdministrationPermission());
		assertEquals("Ask your Jira administrator for a valid Tempo Planner licence.", text(page.getNoAdminMessage()));
	}

	@Test
	public void withoutPlannerAccessThePageIsAPermissionViolation() throws Exception {
		logIn(new ApplicationUser("outsider"));
		assertEquals("permissionviolation", teamPlanning(1).execute());
	}

	@Test
	public void theDefaultTeamIsTheRecentThenTheLedThenTheMemberThenAVisibleOne() throws Exception {
		logIn(CAROL);
		assertEquals("empty", teamPlanning(null).execute());
		final TeamManager teamManager = component(TeamManager.class);
		final Team visible = new Team(3, "Visible", "admin");
		teamManager.addTeam(visible);
		component(TeamPermissionResolver.class).grant("carol", 3, TempoPermission.PLAN_VIEW);
		assertEquals(Integer.valueOf(3), teamPlanning(null).getTeamId());
		teamManager.addTeam(new Team(4, "Member", "admin", "carol"));
		assertEquals(Integer.valueOf(4), teamPlanning(null).getTeamId());
		teamManager.addTeam(new Team(5, "Led", "carol"));
		assertEquals(Integer.valueOf(5), teamPlanning(null).getTeamId());
		component(TeamsHistoryService.class).addRecentTeam("carol", visible);
		assertEquals(Integer.valueOf(3), teamPlanning(null).getTeamId());
	}

	@Test
	public void aTeamTheUserCannotSeeIsAPermissionViolation() throws Exception {
		component(TeamManager.class).addTeam(new Team(3, "Hidden", "admin"));
		logIn(BOB);
		assertEquals("permissionviolation", teamPlanning(3).execute());
	}

	@Test
	public void teamLinksLeaveOutProjectsTheUserCannotSeeAndBoardsWithoutJiraAgile() throws Exception {
		component(ProjectService.class).addProject(10001L, "jira-administrators");
		component(TeamLinkService.class).addLink(new TeamLink(3, 1, 10001L, TeamLink.Type.project));
		logIn(BOB);
		assertEquals("[{\"id\":1,\"linkId\":1,\"scope\":10000,\"scopeType\":\"project\"}, {\"id\":2,\"linkId\":2,\"scope\":7,\"scopeType\":\"board\"}]",
				teamPlanning(1).getTeamLinksJson().toString());
		ComponentAccessor.register(new PluginAccessorUtils(new PluginAccessor()));
		assertEquals("[{\"id\":1,\"linkId\":1,\"scope\":10000,\"scopeType\":\"project\"}]", teamPlanning(1).getTeamLinksJson().toString());
	}

	@Test
	public void programPlanningOpensTheManagersProgram() throws Exception {
		ProgramPlanning page = JiraHost.make(ProgramPlanning.class);
		assertEquals("success", page.execute());
		assertEquals("Apollo", page.getName());
		page = JiraHost.make(ProgramPlanning.class);
		page.setId(9L);
		assertEquals("permissionviolation", page.execute());
		logIn(BOB);
		assertEquals("empty", JiraHost.make(ProgramPlanning.class).execute());
	}

	@Test
	public void theCapacityReportNeedsATeamWithPlanView() throws Exception {
		TempoTeamCapacityReport report = JiraHost.make(TempoTeamCapacityReport.class);
		report.setTeamId(1);
		assertEquals("success", report.execute());
		assertEquals("Rocket", report.getTeam().getName());
		assertEquals("permissionviolation", JiraHost.make(TempoTeamCapacityReport.class).execute());
		logIn(BOB);
		report = JiraHost.make(TempoTeamCapacityReport.class);
		report.setTeamId(1);
		assertEquals("permissionviolation", report.execute());
	}
}
