package com.pridedor.team.api;

import com.atlassian.jira.bc.ServiceOutcome;
import com.pridedor.platform.api.user.TempoUser;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Stand-in for Tempo teams' ProgramService: the programs, in memory. */
public class ProgramService {
	private final List<Program> programs = new CopyOnWriteArrayList<>();

	public void addProgram(Program program) {
		programs.add(program);
	}

	public ServiceOutcome<Program> getProgram(int id) {
		return programs.stream().filter(program -> program.getId() == id).findFirst()
				.map(ServiceOutcome::ok).orElse(ServiceOutcome.error());
	}

	public ServiceOutcome<Collection<Program>> getProgramsWhereUserIsManager(TempoUser user) {
		return ServiceOutcome.ok(programs.stream().filter(program -> user.getKey().equals(program.getManager())).collect(Collectors.toList()));
	}
}
