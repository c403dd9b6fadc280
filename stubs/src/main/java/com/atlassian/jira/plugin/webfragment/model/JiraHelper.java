package com.atlassian.jira.plugin.webfragment.model;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for Jira's JiraHelper: what a web fragment knows of the request. */
public class JiraHelper {
	private final HttpServletRequest request;

	public JiraHelper(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletRequest getRequest() {
		return request;
	}
}
