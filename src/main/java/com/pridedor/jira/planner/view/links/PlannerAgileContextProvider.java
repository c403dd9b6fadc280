/*
 * Adds the teams linked to the current agile board to a web fragment's Velocity context. The board
 * id is read from the "agileBoard.id" context entry, and only an all-digit id is looked up among
 * board-scoped team links. A valid outcome is stored under "teams". In every other case the map
 * holds only the default parameters and has no "teams" key.
 */
package com.pridedor.jira.planner.view.links;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.plugin.webfragment.contextproviders.DefaultVelocityContextProvider;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.link.TeamLink;
import com.pridedor.team.api.link.TeamLinkService;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang.math.NumberUtils;

public class PlannerAgileContextProvider extends DefaultVelocityContextProvider
{
    private final TeamLinkService teamLinkService;

    public PlannerAgileContextProvider(JiraAuthenticationContext authenticationContext, TeamLinkService teamLinkService)
    {
        super(authenticationContext);
        this.teamLinkService = teamLinkService;
    }

    @Override
    public Map<String, Object> getContextMap(Map<String, Object> context)
    {
        final Map<String, Object> defaultParams = super.getContextMap(context);

        // The entry may not be a String, so toString is used. A null entry stays null, which
        // isDigits rejects, as it does an empty string or a signed value such as "-5".
        final String boardId = context.get("agileBoard.id") != null ? context.get("agileBoard.id").toString() : null;
        if (NumberUtils.isDigits(boardId)) {
            final ServiceOutcome<Collection<Team>> teamsOutcome = teamLinkService.getTeamsForScope(Long.valueOf(boardId), TeamLink.Type.board);
            if (teamsOutcome.isValid()) {
                defaultParams.put("teams", teamsOutcome.getReturnedValue());
            }
        }

        return defaultParams;
    }
}
