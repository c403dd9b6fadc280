package com.atlassian.jira.bc.project;

import com.atlassian.jira.user.ApplicationUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Jira's ProjectService: the projects, each browsed by the members of one group. */
public class ProjectService {
	private final Map<Long, String> browseGroups = new ConcurrentHashMap<>();

	public void addProject(Long id, String browseGroup) {
		browseGroups.put(id, browseGroup);
	}

	public GetProjectResult getProjectById(ApplicationUser user, Long id) {
		final String browseGroup = browseGroups.get(id);
		return new GetProjectResult(browseGroup != null && user != null && user.getGroupNames().contains(browseGroup));
	}

	public static class GetProjectResult {
		private final boolean valid;

		GetProjectResult(boolean valid) {
			this.valid = valid;
		}

		public boolean isValid() {
			return valid;
		}
	}
}
