package com.pridedor.jira.planner.rest.timeline;

import static com.pridedor.jira.planner.util.PlannerConstants.HEADER_DAY_VIEW_DATE_FORMAT;
import static com.pridedor.jira.planner.util.PlannerConstants.HEADER_MONTH_VIEW_DATE_FORMAT;
import static com.pridedor.jira.planner.util.PlannerConstants.USER_PREFERENCE_KEY_VIEWBY;
import static com.pridedor.jira.planner.util.PlannerConstants.VIEWBY_DAYS;
import static com.pridedor.jira.planner.util.PlannerConstants.VIEWBY_MONTHS;
import static com.pridedor.jira.planner.util.PlannerConstants.VIEWBY_WEEKS;

import com.atlassian.core.AtlassianCoreException;
import com.atlassian.core.user.preferences.Preferences;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.jira.util.ErrorCollection;
import com.atlassian.jira.util.SimpleErrorCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.pridedor.core.view.api.DateUtils;
import com.pridedor.jira.planner.rest.timeline.bean.TimeBlockBean;
import com.pridedor.jira.planner.rest.timeline.bean.TimeCellBean;
import com.pridedor.platform.api.service.RestUtil;

import java.text.ParseException;
import java.util.List;

import javax.annotation.Nonnull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.tuple.Pair;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

@Path("/timeline")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
public class TimelineResource {

   private final JiraAuthenticationContext authContext;
   private final UserPreferencesManager userPrefManager;

   public TimelineResource(JiraAuthenticationContext authContext, UserPreferencesManager userPrefManager) {
      this.authContext = authContext;
      this.userPrefManager = userPrefManager;
   }

   @GET
   public Response getTimeline(
         @Nonnull @QueryParam("startDate") String startDate,
         @Nonnull @QueryParam("endDate") String endDate,
         @DefaultValue(VIEWBY_WEEKS) @QueryParam("viewBy") String viewBy) {
      ErrorCollection errorCollection = new SimpleErrorCollection();
      LocalDate start;
      LocalDate end;
      try {
         start = DateUtils.stringToLocalDate(startDate);
         end = DateUtils.stringToLocalDate(endDate);
         if (!DateUtils.isDurationValid(Pair.of(start, end))) {
            errorCollection.addError("duration", authContext.getI18nHelper().getText("tempo-planning-api.plan.allocation.error.duration"));
            return RestUtil.createErrorResponse(errorCollection, ErrorCollection.Reason.VALIDATION_FAILED);
         }
      } catch (ParseException e) {
         errorCollection.addError("duration", authContext.getI18nHelper().getText("tempo-planning-api.plan.allocation.error.duration"));
         return RestUtil.createErrorResponse(errorCollection, ErrorCollection.Reason.VALIDATION_FAILED);
      }

      if (VIEWBY_WEEKS.equalsIgnoreCase(viewBy)) {
         return Response.ok(getWeekTimeBlocks(start.withDayOfWeek(DateTimeConstants.MONDAY), end)).build();
      } else if (VIEWBY_MONTHS.equalsIgnoreCase(viewBy)) {
         return Response.ok(getMonthTimeBlocks(start.withDayOfMonth(1), end)).build();
      } else if (VIEWBY_DAYS.equalsIgnoreCase(viewBy)) {
         return Response.ok(getDayTimeBlocks(start, end)).build();
      }
      return Response.ok().build();
   }

   @POST
   @Path("/setView/{viewBy}")
   public Response updateViewPref(@PathParam("viewBy") String viewBy) {
      Preferences userPrefs = userPrefManager.getExtendedPreferences(authContext.getUser());
      try {
         userPrefs.setString(USER_PREFERENCE_KEY_VIEWBY, viewBy);
      } catch (AtlassianCoreException e) {
         viewBy = userPrefs.getString(USER_PREFERENCE_KEY_VIEWBY);
      }
      return Response.ok(ImmutableMap.of("viewBy", viewBy)).build();
   }

   private List<TimeBlockBean> getWeekTimeBlocks(LocalDate start, LocalDate end) {
      List<TimeBlockBean> timeBlockItems = Lists.newArrayList();
      LocalDate now = LocalDate.now();
      LocalDate weekCountingDate = start;
      while (weekCountingDate.compareTo(end) <= 0) {
         start = weekCountingDate.withDayOfWeek(DateTimeConstants.MONDAY);
         LocalDate endDayOfWeek;
         List<TimeCellBean> timeCellItems = Lists.newArrayList();
         boolean currentPeriod = false;

         endDayOfWeek = start.plusWeeks(1).minusDays(1);
         while (start.compareTo(endDayOfWeek) <= 0) {
            if (start.equals(now)) {
               currentPeriod = true;
            }
            timeCellItems.add(new TimeCellBean.TimeCellBeanBuilder()
                  .date(start)
                  .year(start.getYear())
                  .day(start.getDayOfWeek())
                  .isToday(start.equals(now))
                  .build());
            start = start.plusDays(1);
         }

         String headerTitle = authContext.getI18nHelper().getText("tp.timeline.header.week") + " " + weekCountingDate.getWeekOfWeekyear() + " " + weekCountingDate.getWeekyear();
         timeBlockItems.add(new TimeBlockBean.TimeBlockBeanBuilder()
               .year(weekCountingDate.getYear())
               .dayOfYear(weekCountingDate.getDayOfYear())
               .weekOfYear(weekCountingDate.getWeekOfWeekyear())
               .type(TimeBlockBean.TimelineViewType.WEEK)
               .timeCells(timeCellItems)
               .milliseconds(weekCountingDate.toDate().getTime())
               .headerTitle(headerTitle)
               .isCurrentPeriod(currentPeriod)
               .isPastPeriod(endDayOfWeek.isBefore(now))
               .build());
         weekCountingDate = weekCountingDate.plusWeeks(1);
      }

      return timeBlockItems;
   }

   private List<TimeBlockBean> getMonthTimeBlocks(LocalDate start, LocalDate end) {
      List<TimeBlockBean> timeBlockItems = Lists.newArrayList();
      LocalDate now = LocalDate.now();
      LocalDate monthCountingDate = start;
      while (monthCountingDate.compareTo(end) <= 0) {
         start = monthCountingDate.withDayOfMonth(1);
         LocalDate endDayOfMonth;
         List<TimeCellBean> timeCellItems = Lists.newArrayList();

         endDayOfMonth = monthCountingDate.plusMonths(1).minusDays(1);
         while (start.compareTo(endDayOfMonth) <= 0) {
            timeCellItems.add(new TimeCellBean.TimeCellBeanBuilder()
                  .date(start)
                  .year(start.getYear())
                  .day(start.getDayOfMonth())
                  .isToday(start.equals(now))
                  .build());
            start = start.plusDays(1);
         }

         timeBlockItems.add(new TimeBlockBean.TimeBlockBeanBuilder()
               .year(monthCountingDate.getYear())
               .dayOfYear(monthCountingDate.getDayOfYear())
               .monthOfYear(monthCountingDate.getMonthOfYear())
               .quarter((int) Math.ceil(monthCountingDate.getMonthOfYear() / 3.0))
               .type(TimeBlockBean.TimelineViewType.MONTH)
               .timeCells(timeCellItems)
               .milliseconds(monthCountingDate.toDate().getTime())
               .headerTitle(monthCountingDate.toString(HEADER_MONTH_VIEW_DATE_FORMAT))
               .isCurrentPeriod(monthCountingDate.getYear() == now.getYear() && monthCountingDate.getMonthOfYear() == now.getMonthOfYear())
               .isPastPeriod(monthCountingDate.getYear() == now.getYear() && monthCountingDate.getMonthOfYear() < now.getMonthOfYear() || (monthCountingDate.getYear() < now.getYear()))
               .build());
         monthCountingDate = monthCountingDate.plusMonths(1);
      }

      return timeBlockItems;
   }

   private List<TimeBlockBean> getDayTimeBlocks(LocalDate start, LocalDate end) {
      List<TimeBlockBean> timeBlockItems = Lists.newArrayList();
      LocalDate now = LocalDate.now();
      LocalDate daysCountingDate = start;
      while (daysCountingDate.compareTo(end) <= 0) {
         List<TimeCellBean> timeCellItems = Lists.newArrayList();
         timeCellItems.add(new TimeCellBean.TimeCellBeanBuilder()
               .date(daysCountingDate)
               .year(daysCountingDate.getYear())
               .day(daysCountingDate.getDayOfMonth())
               .isToday(daysCountingDate.equals(now))
               .build());

         timeBlockItems.add(new TimeBlockBean.TimeBlockBeanBuilder()
               .year(daysCountingDate.getYear())
               .dayOfYear(daysCountingDate.getDayOfYear())
               .weekOfYear(daysCountingDate.getWeekOfWeekyear())
               .monthOfYear(daysCountingDate.getMonthOfYear())
               .quarter((int) Math.ceil(daysCountingDate.getMonthOfYear() / 3.0))
               .type(TimeBlockBean.TimelineViewType.DAY)
               .timeCells(timeCellItems)
               .milliseconds(daysCountingDate.toDate().getTime())
               .headerTitle(daysCountingDate.toString(HEADER_DAY_VIEW_DATE_FORMAT))
               .isCurrentPeriod(daysCountingDate.equals(now))
               .isPastPeriod(daysCountingDate.isBefore(now))
               .build());

         daysCountingDate = daysCountingDate.plusDays(1);
      }

      return timeBlockItems;
   }
}
