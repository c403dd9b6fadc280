package com.atlassian.fugue;

import java.util.NoSuchElementException;

/** Stand-in for Fugue's Option: a value that may be missing. */
public final class Option<T> {
	private final T value;

	private Option(T value) {
		this.value = value;
	}

	public static <T> Option<T> option(T value) {
		return new Option<>(value);
	}

	public boolean isEmpty() {
		return value == null;
	}

	public T get() {
		if (value == null) {
			throw new NoSuchElementException();
		}
		return value;
	}
}
