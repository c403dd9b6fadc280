package com.atlassian.jira.plugin.webfragment.contextproviders;

import com.atlassian.jira.security.JiraAuthenticationContext;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Jira's DefaultVelocityContextProvider: the fragment's context with Jira's defaults added. */
public class DefaultVelocityContextProvider {
	private final JiraAuthenticationContext authenticationContext;

	public DefaultVelocityContextProvider(JiraAuthenticationContext authenticationContext) {
		this.authenticationContext = authenticationContext;
	}

	public Map<String, Object> getContextMap(Map<String, Object> context) {
		final Map<String, Object> params = new HashMap<>(context);
		params.put("i18n", authenticationContext.getI18nHelper());
		params.put("user", authenticationContext.getUser());
		return params;
	}
}
