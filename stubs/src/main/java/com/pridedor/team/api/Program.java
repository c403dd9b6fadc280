package com.pridedor.team.api;

/** Stand-in for Tempo teams' Program: a program of teams and its manager's user key. */
public class Program {
	private final int id;
	private final String name;
	private final String manager;

	public Program(int id, String name, String manager) {
		this.id = id;
		this.name = name;
		this.manager = manager;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getManager() {
		return manager;
	}
}
