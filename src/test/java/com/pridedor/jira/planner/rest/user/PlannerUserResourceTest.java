package com.pridedor.jira.planner.rest.user;

import static org.junit.Assert.assertEquals;

import com.atlassian.jira.host.JiraHost;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.pridedor.jira.planner.HostedPluginTest;
import com.pridedor.jira.planner.view.TeamPlanning;

import org.junit.Test;

public class PlannerUserResourceTest extends HostedPluginTest {
	@Test
	public void theLastSeenVersionIsKeptForThePages() throws Exception {
		assertEquals("6.5.2", JiraHost.make(PlannerUserResource.class).setLastSeenVersion().getEntity());
		assertEquals("6.5.2", JiraHost.make(TeamPlanning.class).getLastSeenVersion());
	}

	@Test
	public void theSenIsTheInstalledLicencesElseMissingInformation() throws Exception {
		final PlannerUserResource resource = JiraHost.make(PlannerUserResource.class);
		assertEquals("Missing Information", resource.getPlannerSEN().getEntity());
		install(new PluginLicense("SEN-42", false, false, null, null));
		assertEquals("SEN-42", resource.getPlannerSEN().getEntity());
	}
}
