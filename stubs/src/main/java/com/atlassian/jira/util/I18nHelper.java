package com.atlassian.jira.util;

import java.util.ResourceBundle;

/** Stand-in for Jira's I18nHelper: text from the plug-in's i18n bundle, or the key itself where it has none. */
public class I18nHelper {
	private final ResourceBundle bundle;

	public I18nHelper(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public String getText(String key) {
		return bundle.containsKey(key) ? bundle.getString(key) : key;
	}
}
