package com.atlassian.sal.api.upgrade;

import com.atlassian.sal.api.message.Message;

import java.util.Collection;

/** Stand-in for SAL's PluginUpgradeTask: a task the host runs when the plug-in is enabled. */
public interface PluginUpgradeTask {
	int getBuildNumber();

	String getShortDescription();

	Collection<Message> doUpgrade() throws Exception;

	String getPluginKey();
}
