package com.atlassian.jira.config.properties;

/** Stand-in for Jira's APKeys: the keys of Jira's application properties that the plug-in reads. */
public final class APKeys {
	public static final String JIRA_DATE_TIME_PICKER_USE_ISO8061 = "jira.date.time.picker.use.iso8061";
	public static final String JIRA_OPTION_ALLOWUNASSIGNED = "jira.option.allowunassigned";
}
