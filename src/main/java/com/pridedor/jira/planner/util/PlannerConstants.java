/*
 * Shared constants for the planner: date patterns, message keys for error titles and texts, view
 * and timeline names, user preference keys, and fixed working-time figures.
 */
package com.pridedor.jira.planner.util;

public class PlannerConstants {

    // Date format
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    // The day view in the header contains a slightly different date format.
    public static final String HEADER_DAY_VIEW_DATE_FORMAT = "d MMMM yyyy";
    // The month view in the header contains a slightly different date format.
    public static final String HEADER_MONTH_VIEW_DATE_FORMAT = "MMMM yyyy";
    /**
     * Abbreviated weekday name, then a two-digit day and month separated by a slash.
     */
    public static final String HEADER_FORMATTED_DATE = "EEE dd/MM";

    /**
     * Message of the IllegalStateException thrown by the TimeBlockBean and TimeCellBean builders
     * when required values are missing.
     */
    public static final String PARAMETERS_MISSING = "Parameters missing";

    public static final String COM_PYXIS_GREENHOPPER_JIRA = "com.pyxis.greenhopper.jira";

    // Error titles
    public static final String ERROR_TITLE_ALLOCATION_ID = "tp.error.title.allocation.id";
    /**
     * Error title keys share the tp.error.title prefix; the start and end date keys sit under the
     * dates key.
     */
    public static final String ERROR_TITLE_ASSIGNEE_KEY = "tp.error.title.assignee.key";
    public static final String ERROR_TITLE_ASSIGNEE_TYPE = "tp.error.title.assignee.type";
    public static final String ERROR_TITLE_COMPONENT = "tp.error.title.component";
    public static final String ERROR_TITLE_DATES = "tp.error.title.dates";
    public static final String ERROR_TITLE_END_DATE = "tp.error.title.dates.end.date";
    public static final String ERROR_TITLE_ISSUE = "tp.error.title.issue";
    public static final String ERROR_TITLE_PLAN_ITEM_TYPE = "tp.error.title.planItemType";
    public static final String ERROR_TITLE_PROJECT = "tp.error.title.project";
    public static final String ERROR_TITLE_SCOPE_TYPE = "tp.error.title.scopeType";
    public static final String ERROR_TITLE_START_DATE = "tp.error.title.dates.start.date";
    public static final String ERROR_TITLE_VERSION = "tp.error.title.version";

    // Error messages
    public static final String ERROR_MESSAGE_END_BEFORE_START = "tp.error.message.dates.end.date.before.start.date";
    /**
     * Error message keys share the tp.error.message prefix, with the date-related ones under
     * tp.error.message.dates.
     */
    public static final String ERROR_MESSAGE_INVALID = "tp.error.message.invalid";
    public static final String ERROR_MESSAGE_NO_ALLOCATION_WITH_ID = "tp.error.message.no.allocation.with.id";
    public static final String ERROR_MESSAGE_NOT_FOUND = "tp.error.message.not.found";
    public static final String ERROR_MESSAGE_NOT_PROVIDED = "tp.error.message.not.provided";
    public static final String ERROR_MESSAGE_WRONG_DATE_FORMAT = "tp.error.message.dates.wrong.format";
    public static final String ERROR_MESSAGE_BROWSE_PERMISSION = "tp.error.message.permission.browse";

    /**
     * These are plural upper-case names, so they do not match TimelineViewType's WEEK, DAY and
     * MONTH, and TimelineViewType.valueOf would reject them.
     */
    public static final String VIEWBY_WEEKS = "WEEKS";
    public static final String VIEWBY_MONTHS = "MONTHS";
    public static final String VIEWBY_DAYS = "DAYS";
    public static final String CUSTOMFIELD = "customfield";
    public static final String ISSUE = "issue";
    public static final String TIMELINE_TYPE_TEAM = "team";
    public static final String USER_PREFERENCE_KEY_VIEWBY = "tempo.planner.timeline.viewBy";
    public static final String PLANNING_PERMISSION_KEY ="tempo.planner.plan.permission";
    public static final String HAS_MANAGE_TEAMS_PERMISSION = "hasManageTeamPermission";
    /**
     * The value is a custom field type key for float fields, not the id of a particular field.
     */
    public static final String GREENHOPPER_STORY_POINTS_CF = "com.atlassian.jira.plugin.system.customfieldtypes:float";
    public static final String EXPAND_ALLOCATION_CHILDREN = "children";
    /**
     * Stored as the string -1, so comparisons against it have to use string equality.
     */
    public static final String UNASSIGNED_EPIC = "-1";
    public static final String IP_SPRINT_STATUS_RECENT = "recent";
    public static final String IP_SPRINT_STATUS_CURRENT = "current";
    public static final String IP_SPRINT_STATUS_UPCOMING = "upcoming";
    /**
     * The difference from WORKING_DAYS_PER_WEEK is 2 non-working days per week.
     */
    public static final int DAYS_PER_WEEK = 7;
    public static final int WORKING_DAYS_PER_WEEK = 5;

    /**
     * Together with HOURS_PER_DAY this gives 3600 x 8 = 28800 seconds in a working day, and 28800
     * x 5 = 144000 in a working week.
     */
    public static final int SECONDS_IN_ONE_HOUR = 3600;
    public static final int HOURS_PER_DAY = 8;

    /**
     * Preference key under which PlannerUserResource stores the build version the user last saw.
     */
    public static final String USER_PREFERENCE_KEY_LASTSEEN_VERSION = "planner.last.seen";
    public static final String USER_PREFERENCE_KEY_RESOURCE_OVERVIEW_CONFIG = "resourceOverviewConfig";
    public static final String USER_PREFERENCE_KEY_PLAN_HOURS_NOTIFICATION = "showPlanHoursNotification";
}
