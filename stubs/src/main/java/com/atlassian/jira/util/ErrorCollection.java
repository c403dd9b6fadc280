package com.atlassian.jira.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Jira's ErrorCollection: errors by field, and the reasons a request fails with their HTTP status. */
public class ErrorCollection {
	private final Map<String, String> errors = new LinkedHashMap<>();

	public void addError(String field, String message) {
		errors.put(field, message);
	}

	public Map<String, String> getErrors() {
		return errors;
	}

	public boolean hasAnyErrors() {
		return !errors.isEmpty();
	}

	public enum Reason {
		VALIDATION_FAILED(400);

		private final int httpStatusCode;

		Reason(int httpStatusCode) {
			this.httpStatusCode = httpStatusCode;
		}

		public int getHttpStatusCode() {
			return httpStatusCode;
		}
	}
}
