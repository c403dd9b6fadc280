package com.atlassian.jira.web.action;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.user.ApplicationUser;

import org.apache.log4j.Logger;

/** Stand-in for Jira's JiraWebActionSupport: a webwork action; execute runs doExecute, which by default succeeds. */
public class JiraWebActionSupport {
	protected final Logger log = Logger.getLogger(getClass());

	public String execute() throws Exception {
		return doExecute();
	}

	protected String doExecute() throws Exception {
		return "success";
	}

	public ApplicationUser getLoggedInUser() {
		return ComponentAccessor.getJiraAuthenticationContext().getUser();
	}

	public ApplicationUser getLoggedInApplicationUser() {
		return getLoggedInUser();
	}
}
