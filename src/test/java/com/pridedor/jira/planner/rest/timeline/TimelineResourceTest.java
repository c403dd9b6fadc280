package com.pridedor.jira.planner.rest.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.atlassian.jira.host.JiraHost;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.jira.util.ErrorCollection;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridedor.jira.planner.HostedPluginTest;

import javax.ws.rs.core.Response;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;

public class TimelineResourceTest extends HostedPluginTest {
	private TimelineResource resource;

	@Before
	public void makeResource() throws Exception {
		resource = JiraHost.make(TimelineResource.class);
	}

	private JsonArray timeline(Object startDate, Object endDate, String viewBy) {
		final Response response = resource.getTimeline(startDate.toString(), endDate.toString(), viewBy);
		assertEquals(200, response.getStatus());
		return new Gson().toJsonTree(response.getEntity()).getAsJsonArray();
	}

	private static String field(JsonElement block, String name) {
		return block.getAsJsonObject().get(name).getAsString();
	}

	private static JsonArray cells(JsonElement block) {
		return block.getAsJsonObject().getAsJsonArray("timeCells");
	}

	private static void assertPeriod(JsonElement block, boolean past, boolean current) {
		assertEquals(past + "/" + current, field(block, "isPastPeriod") + "/" + field(block, "isCurrentPeriod"));
	}

	@Test
	public void weekBlocksStartOnMondayWithSevenDaysAndTheWeekHeader() {
		final JsonArray weeks = timeline("2020-01-08", "2020-02-02", "WEEKS");
		assertEquals(4, weeks.size());
		assertEquals("Week 2 2020", field(weeks.get(0), "timeBlockHeader"));
		assertEquals("WEEK", field(weeks.get(0), "type"));
		assertEquals(7, cells(weeks.get(0)).size());
		assertEquals("2020-01-06", field(cells(weeks.get(0)).get(0), "date"));
		assertEquals("1", field(cells(weeks.get(0)).get(0), "day"));
		assertEquals("7", field(cells(weeks.get(0)).get(6), "day"));
		assertEquals("Week 5 2020", field(weeks.get(3), "timeBlockHeader"));
		assertEquals("Week 1 2020", field(timeline("2019-12-30", "2020-01-05", "WEEKS").get(0), "timeBlockHeader"));
	}

	@Test
	public void monthBlocksHoldTheMonthsDaysAndQuarter() {
		final JsonArray months = timeline("2020-02-15", "2020-04-01", "MONTHS");
		assertEquals(3, months.size());
		assertEquals("2", field(months.get(0), "monthOfYear"));
		assertEquals(29, cells(months.get(0)).size());
		assertEquals("2020-02-01", field(cells(months.get(0)).get(0), "date"));
		assertEquals("1", field(months.get(1), "quarter"));
		assertEquals("2", field(months.get(2), "quarter"));
		assertEquals(30, cells(months.get(2)).size());
	}

	@Test
	public void dayBlocksHoldOneDay() {
		final JsonArray days = timeline("2020-01-06", "2020-01-07", "DAYS");
		assertEquals(2, days.size());
		assertEquals(1, cells(days.get(1)).size());
		assertEquals("7", field(cells(days.get(1)).get(0), "day"));
		assertEquals("DAY", field(days.get(1), "type"));
	}

	@Test
	public void periodsBeforeTodayArePastAndTodaysIsCurrent() {
		final LocalDate today = LocalDate.now();
		final JsonArray weeks = timeline(today.minusWeeks(1), today, "WEEKS");
		assertPeriod(weeks.get(0), true, false);
		assertPeriod(weeks.get(1), false, true);
		final JsonArray months = timeline(today.minusMonths(1), today, "MONTHS");
		assertPeriod(months.get(0), true, false);
		assertPeriod(months.get(1), false, true);
		final JsonArray days = timeline(today.minusDays(1), today.plusDays(1), "DAYS");
		assertPeriod(days.get(0), true, false);
		assertPeriod(days.get(1), false, true);
		assertPeriod(days.get(2), false, false);
		assertEquals("true", field(cells(days.get(1)).get(0), "isToday"));
	}

	@Test
	public void aBadDateOrAnEndBeforeTheStartAnswers400() {
		for (String[] dates : new String[][] {{"x", "2020-02-02"}, {null, "2020-02-02"}, {"2020-02-02", "2020-01-06"}}) {
			final Response response = resource.getTimeline(dates[0], dates[1], "WEEKS");
			assertEquals(400, response.getStatus());
			assertEquals("Enter a start and an end date as yyyy-MM-dd, with the end not before the start.",
					((ErrorCollection) response.getEntity()).getErrors().get("duration"));
		}
	}

	@Test
	public void anUnknownViewAnswersAnEmpty200() {
		final Response response = resource.getTimeline("2020-01-06", "2020-01-07", "YEARS");
		assertEquals(200, response.getStatus());
		assertNull(response.getEntity());
	}

	@Test
	public void theUsersTimelineViewIsKept() {
		assertEquals(ImmutableMap.of("viewBy", "MONTHS"), resource.updateViewPref("MONTHS").getEntity());
		final UserPreferencesManager preferences = component(UserPreferencesManager.class);
		assertEquals("MONTHS", preferences.getExtendedPreferences(ADMIN).getString("tempo.planner.timeline.viewBy"));
		assertNull(preferences.getExtendedPreferences(BOB).getString("tempo.planner.timeline.viewBy"));
	}
}
