/*
 * Base class for this plugin's SAL upgrade tasks. It fixes the plugin key, derives the build
 * number from each subclass's minor number, and offers logging helpers for use while a task runs.
 */
package com.pridedor.jira.planner.upgrade;

import com.atlassian.sal.api.upgrade.PluginUpgradeTask;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public abstract class UpgradePlanner implements PluginUpgradeTask {

    protected final Log log = LogFactory.getLog(getClass());
    public static final String TEMPO_PLANNER_PLUGIN_KEY = "com.pridedor.tempo-planner";

    public UpgradePlanner() {
        // If INFO is off for this class's logger, the whole upgrade package logger is raised to
        // INFO so that upgrade progress gets logged.
        if (!log.isInfoEnabled()) {
            final Logger upgradeLogger = Logger.getLogger("com.pridedor.jira.planner.upgrade");
            upgradeLogger.setLevel(Level.INFO);
        }
    }

    @Override
    public final String getPluginKey() {
        return TEMPO_PLANNER_PLUGIN_KEY;
    }

    @Override
    public final int getBuildNumber() {
        // For example, a minor number of 1 gives build 101.
        return 100 + getMinorBuildNumber();
    }

    /**
     * Get build number <i>minor</i> version
     *
     * @return the minor build version (i.e. 1 for Build Number 101)
     */
    protected abstract int getMinorBuildNumber();

    protected void logNotification() {
        log.info("Running upgrade: " + getBuildNumber() + ": " + getShortDescription());
    }

    /**
     * At each multiple of 100, prints the count and a dot to standard output. At each multiple of
     * 1000 it also ends the line and logs msg followed directly by the count. For example, count
     * 300 only prints 300. while count 1000 also logs msg immediately followed by 1000.
     */
    protected void printProgress(int count, String msg) {
        if (count % 100 == 0) {
            System.out.print(count + ".");
        }
        if (count % 1000 == 0) {
            System.out.println("");
            log.info(msg + count);
        }
    }
}
