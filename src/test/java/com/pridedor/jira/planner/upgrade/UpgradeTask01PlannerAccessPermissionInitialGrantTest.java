package com.pridedor.jira.planner.upgrade;

import static org.junit.Assert.assertEquals;

import com.atlassian.crowd.embedded.api.Group;
import com.atlassian.jira.application.ApplicationRole;
import com.atlassian.jira.application.ApplicationRoleManager;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.permission.GlobalPermissionType;
import com.atlassian.jira.security.GlobalPermissionManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

public class UpgradeTask01PlannerAccessPermissionInitialGrantTest {
	private final GlobalPermissionManager globalPermissionManager = new GlobalPermissionManager();
	private final GlobalPermissionType access = new GlobalPermissionType("TEMPO_PLANNER_ACCESS");

	private HashSet<String> upgrade() throws Exception {
		final UpgradeTask01PlannerAccessPermissionInitialGrant task = new UpgradeTask01PlannerAccessPermissionInitialGrant(globalPermissionManager,
				new ApplicationRoleManager(new ApplicationRole(new Group("users"), new Group("devs")), new ApplicationRole(new Group("devs"))));
		assertEquals(101, task.getBuildNumber());
		task.doUpgrade();
		return new HashSet<>(globalPermissionManager.getGroupNamesWithPermission(GlobalPermissionKey.of("TEMPO_PLANNER_ACCESS")));
	}

	@Test
	public void grantsPlannerAccessToEachApplicationRoleGroup() throws Exception {
		globalPermissionManager.addGlobalPermission(access);
		assertEquals(new HashSet<>(Arrays.asList("users", "devs")), upgrade());
	}

	@Test
	public void leavesAConfiguredPermissionAlone() throws Exception {
		globalPermissionManager.addGlobalPermission(access);
		globalPermissionManager.addPermission(access, "planners");
		assertEquals(Collections.singleton("planners"), upgrade());
	}

	@Test
	public void grantsNothingWhenThePermissionIsMissing() throws Exception {
		assertEquals(Collections.emptySet(), upgrade());
	}
}
