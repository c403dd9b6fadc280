/*
 * Finds defaults and permissions for the logged-in user across the team, program and history
 * services. getDefaultTeamForUser works through a fallback chain and stops at the first source
 * that yields a team. The order is the recent-teams history, then teams the user leads, then teams
 * the user belongs to, then teams the user can see. getDefaultProgramForUser takes the first
 * program the user manages. The third method lists the ids of teams where the user holds the
 * plan-approve permission. The first two methods return null when no user is logged in or nothing
 * is found.
 */
package com.pridedor.jira.planner.util;

import com.atlassian.jira.bc.ServiceOutcome;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.platform.api.user.TempoUser;
import com.pridedor.platform.api.user.UserAuthenticationContext;
import com.pridedor.team.api.Program;
import com.pridedor.team.api.ProgramService;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamManager;
import com.pridedor.team.api.history.TeamsHistoryService;
import com.pridedor.team.service.visibility.TeamVisibilityService;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public class TeamsHelper {

    private final TeamsHistoryService teamsHistoryService;
    private final TeamManager teamManager;
    private final ProgramService programService;
    private final TeamPermissionResolver teamPermissionResolver;
    private final UserAuthenticationContext userAuthenticationContext;
    private final TeamVisibilityService teamVisibilityService;

    public TeamsHelper(TeamsHistoryService teamsHistoryService,
                       TeamManager teamManager,
                       ProgramService programService,
                       TeamPermissionResolver teamPermissionResolver,
                       UserAuthenticationContext userAuthenticationContext,
                       TeamVisibilityService teamVisibilityService) {
        this.teamsHistoryService = teamsHistoryService;
        this.teamManager = teamManager;
        this.programService = programService;
        this.teamPermissionResolver = teamPermissionResolver;
        this.userAuthenticationContext = userAuthenticationContext;
        this.teamVisibilityService = teamVisibilityService;
    }

    public Team getDefaultTeamForUser() {
        final Optional<TempoUser> loggedInUser = userAuthenticationContext.findAuthenticatedUser();
        if (!loggedInUser.isPresent()) {
            return null;
        }

        // Only the first entry of the recent-teams list is taken.
        List<Team> recentTeams = teamsHistoryService.getRecentTeams(loggedInUser.get(), 1);
        Team team = recentTeams.isEmpty() ? null : recentTeams.iterator().next();

        if (team == null) {
            List<Team> teamsWhereUserIsLead = teamManager.getTeamsWhereUserIsLead(loggedInUser.get());
            team = teamsWhereUserIsLead.isEmpty() ? null : teamsWhereUserIsLead.iterator().next();
        }

        if (team == null) {
            List<Team> teamsWhereUserIsMember = teamManager.getTeamsForUser(loggedInUser.get());
            team = teamsWhereUserIsMember.isEmpty() ? null : teamsWhereUserIsMember.iterator().next();
        }

        if (team == null) {
            // At each step the chosen team is whichever one the returned collection yields first,
            // so the result depends on the order in which the services return teams.
            Collection<Team> teamsWhereUserHasPermission = teamVisibilityService.getTeamsUserCanSee(loggedInUser.get());
            team = teamsWhereUserHasPermission.isEmpty() ? null : teamsWhereUserHasPermission.iterator().next();
        }

        return team;
    }

    public Program getDefaultProgramForUser() {
        final Optional<TempoUser> loggedInUser = userAuthenticationContext.findAuthenticatedUser();
        if (!loggedInUser.isPresent()) {
            return null;
        }
        final ServiceOutcome<Collection<Program>> programsWhereUserIsManager = programService.getProgramsWhereUserIsManager(loggedInUser.get());
        // An invalid service outcome is treated the same as having no programs, so errors are not
        // reported to the caller.
        if (!programsWhereUserIsManager.isValid() || programsWhereUserIsManager.get().isEmpty()) {
            return null;
        }
        return programsWhereUserIsManager.get().iterator().next();
    }

    public List<Integer> getTeamIdsWhereLoggedInUserCanApprovePlans() {
        // Uses getAuthenticatedUser with no presence check, so callers are expected to have a
        // logged-in user.
        TempoUser loggedInUser = userAuthenticationContext.getAuthenticatedUser();
        final Set<Integer> teamIdsWithPermission = teamPermissionResolver.getTeamIdsWithPermission(loggedInUser.getKey()).teamsWithPermission(TempoPermission.PLAN_APPROVE);
        // Copies the id set into a new list, whose order follows the set's iteration order.
        return Lists.newArrayList(teamIdsWithPermission);
    }
}
