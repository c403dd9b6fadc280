package com.atlassian.jira.bc;

/** Stand-in for Jira's ServiceOutcome: a service's value, or that the call was not valid. */
public class ServiceOutcome<T> {
	private final T value;
	private final boolean valid;

	private ServiceOutcome(T value, boolean valid) {
		this.value = value;
		this.valid = valid;
	}

	public static <T> ServiceOutcome<T> ok(T value) {
		return new ServiceOutcome<>(value, true);
	}

	public static <T> ServiceOutcome<T> error() {
		return new ServiceOutcome<>(null, false);
	}

	public boolean isValid() {
		return valid;
	}

	public T get() {
		return value;
	}

	public T getReturnedValue() {
		return value;
	}
}
