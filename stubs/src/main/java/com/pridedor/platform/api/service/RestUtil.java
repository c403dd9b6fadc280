package com.pridedor.platform.api.service;

import com.atlassian.jira.util.ErrorCollection;

import javax.ws.rs.core.Response;

/** Stand-in for the Tempo platform's RestUtil: an error response with the reason's status and the errors. */
public class RestUtil {
	public static Response createErrorResponse(ErrorCollection errorCollection, ErrorCollection.Reason reason) {
		return Response.status(reason.getHttpStatusCode()).entity(errorCollection).build();
	}
}
