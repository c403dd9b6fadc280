package com.atlassian.jira.web;

import javax.servlet.http.HttpServletRequest;

/** Stand-in for Jira's ExecutingHttpRequest: the request this thread serves, which the host sets. */
public class ExecutingHttpRequest {
	private static final ThreadLocal<HttpServletRequest> request = new ThreadLocal<>();

	public static HttpServletRequest get() {
		return request.get();
	}

	public static void set(HttpServletRequest httpServletRequest) {
		request.set(httpServletRequest);
	}
}
