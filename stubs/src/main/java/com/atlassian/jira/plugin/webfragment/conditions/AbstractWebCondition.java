package com.atlassian.jira.plugin.webfragment.conditions;

import com.atlassian.jira.plugin.webfragment.model.JiraHelper;
import com.atlassian.jira.user.ApplicationUser;

/** Stand-in for Jira's AbstractWebCondition: whether a web fragment shows to the user on the request. */
public abstract class AbstractWebCondition {
	public abstract boolean shouldDisplay(ApplicationUser user, JiraHelper jiraHelper);
}
