package com.pridedor.jira.planner.view.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.host.JiraHost;
import com.atlassian.jira.plugin.webfragment.model.JiraHelper;
import com.atlassian.jira.web.ExecutingHttpRequest;
import com.pridedor.jira.planner.HostedPluginTest;
import com.pridedor.team.api.Team;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

public class PlannerAgileLinksTest extends HostedPluginTest {
	private static JiraHelper board(String rapidViewId) {
		return new JiraHelper((HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] {HttpServletRequest.class},
				(request, method, args) -> method.getName().equals("getParameter") && args[0].equals("rapidViewId") ? rapidViewId : null));
	}

	@Test
	public void linksShowOnlyOnABoardLinkedToTeams() throws Exception {
		final ShowPlannerAgileLinksCondition condition = JiraHost.make(ShowPlannerAgileLinksCondition.class);
		assertTrue(condition.shouldDisplay(ADMIN, board("7")));
		assertFalse(condition.shouldDisplay(ADMIN, board("8")));
		assertFalse(condition.shouldDisplay(ADMIN, board("x")));
		ExecutingHttpRequest.set(board("7").getRequest());
		assertTrue(condition.shouldDisplay(ADMIN, null));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theContextListsTheBoardsTeams() throws Exception {
		final PlannerAgileContextProvider provider = JiraHost.make(PlannerAgileContextProvider.class);
		final Collection<Team> teams = (Collection<Team>) provider.getContextMap(Collections.singletonMap("agileBoard.id", "7")).get("teams");
		assertEquals(Collections.singletonList("Rocket"), teams.stream().map(Team::getName).collect(Collectors.toList()));
		assertFalse(provider.getContextMap(Collections.singletonMap("agileBoard.id", "x")).containsKey("teams"));
	}
}
