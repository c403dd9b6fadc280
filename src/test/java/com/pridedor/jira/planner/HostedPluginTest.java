package com.pridedor.jira.planner;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.host.JiraHost;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;

import org.junit.Before;

/** Loads the plug-in into the host's stand-ins before each test, as Jira enables it, and logs the admin in. */
public abstract class HostedPluginTest {
	protected static final ApplicationUser ADMIN = new ApplicationUser("admin", "jira-administrators", "jira-software-users");
	protected static final ApplicationUser BOB = new ApplicationUser("bob", "jira-software-users");

	@Before
	public void loadPlugin() throws Exception {
		JiraHost.load();
		logIn(ADMIN);
	}

	protected static void logIn(ApplicationUser user) {
		ComponentAccessor.getJiraAuthenticationContext().setLoggedInUser(user);
	}

	protected static <T> T component(Class<T> type) {
		return ComponentAccessor.getComponent(type);
	}

	protected static void install(PluginLicense license) {
		component(PluginLicenseManager.class).setLicense(license);
	}
}
