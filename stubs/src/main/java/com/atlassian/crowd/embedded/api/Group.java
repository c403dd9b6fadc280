package com.atlassian.crowd.embedded.api;

/** Stand-in for Crowd's Group: a group, known by its name. */
public class Group {
	private final String name;

	public Group(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Group && ((Group) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
