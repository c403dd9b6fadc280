package com.atlassian.jira.timezone;

import java.util.TimeZone;

/** Stand-in for Jira's TimeZoneManager: users keep the default time zone of the host. */
public class TimeZoneManager {
	public TimeZone getLoggedInUserTimeZone() {
		return TimeZone.getDefault();
	}
}
