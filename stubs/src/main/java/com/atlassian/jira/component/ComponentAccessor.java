package com.atlassian.jira.component;

import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.security.JiraAuthenticationContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for Jira's ComponentAccessor: the static way to the host's components, which the host registers. */
public class ComponentAccessor {
	private static final List<Object> components = new CopyOnWriteArrayList<>();

	public static void register(Object component) {
		components.add(0, component);
	}

	public static <T> T getComponent(Class<T> type) {
		return components.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
	}

	public static ApplicationProperties getApplicationProperties() {
		return getComponent(ApplicationProperties.class);
	}

	public static JiraAuthenticationContext getJiraAuthenticationContext() {
		return getComponent(JiraAuthenticationContext.class);
	}
}
