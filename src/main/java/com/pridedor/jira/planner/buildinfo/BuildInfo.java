package com.pridedor.jira.planner.buildinfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BuildInfo {

	private static final Log log = LogFactory.getLog(BuildInfo.class);

	private static final String PLUGIN_NAME = "Tempo Planner";
	private static final String PLUGIN_URL = "${url}";

	private static final String PLUGIN_VERSION = "6.5.2";
	private static final String BUILD_DATE_STRING = "2020-02-03 09:45:33";

	private static Date buildDate;
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String getPluginName() {
		return PLUGIN_NAME;
	}

	public static String getPluginUrl() {
		return PLUGIN_URL;
	}

	public static String getPluginVersion() {
		return PLUGIN_VERSION;
	}

	public static Date getBuildDate() {
		if (buildDate == null) {
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
			try {
				buildDate = sdf.parse(BUILD_DATE_STRING);
			} catch (ParseException e) {
				log.error("Could not parse date: " + BUILD_DATE_STRING, e);
				buildDate = new Date(0);
			}
		}
		return new Date(buildDate.getTime());
	}
}
