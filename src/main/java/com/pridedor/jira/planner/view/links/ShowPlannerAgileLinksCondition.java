/*
 * Web condition that shows the planner links on an agile board page only when the board named by
 * the rapidViewId request parameter has at least one linked team. A missing or non-numeric id
 * hides the links without calling the team link service.
 */
package com.pridedor.jira.planner.view.links;

import com.atlassian.jira.bc.ServiceOutcome;
import com.atlassian.jira.plugin.webfragment.conditions.AbstractWebCondition;
import com.atlassian.jira.plugin.webfragment.model.JiraHelper;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.web.ExecutingHttpRequest;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.link.TeamLink;
import com.pridedor.team.api.link.TeamLinkService;

import java.util.Collection;

import org.apache.commons.lang3.math.NumberUtils;

public class ShowPlannerAgileLinksCondition extends AbstractWebCondition
{
    private final TeamLinkService teamLinkService;

    public ShowPlannerAgileLinksCondition(TeamLinkService teamLinkService)
    {
        this.teamLinkService = teamLinkService;
    }

    @Override
    public boolean shouldDisplay(ApplicationUser user, JiraHelper jiraHelper)
    {

        // A null helper is replaced by one built from the request currently executing, so the
        // request parameter can still be read.
        if (jiraHelper == null)
        {
            jiraHelper = new JiraHelper(ExecutingHttpRequest.get());
        }

        final String boardId = jiraHelper.getRequest().getParameter("rapidViewId");
        // isDigits is false for null, empty, signed or decimal input, so "12a" or "-3" hides the
        // links.
        if (!NumberUtils.isDigits(boardId))
        {
            return false;
        }

        final ServiceOutcome<Collection<Team>> teamOutcome = teamLinkService.getTeamsForScope(Long.valueOf(boardId), TeamLink.Type.board);
        // isValid is tested first, so the returned collection is read only from a valid outcome.
        // An empty collection also hides the links.
        return teamOutcome.isValid() && teamOutcome.getReturnedValue().size() > 0;
    }
}
