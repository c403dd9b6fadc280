/*
 * Upgrade task for build 101 that gives the TEMPO_PLANNER_ACCESS global permission to every group
 * belonging to any application role. It acts only when the permission type exists and no group
 * holds it yet, so a later run after any grant changes nothing. Groups from all roles are gathered
 * into one set, then granted one by one with progress output from the base class.
 */
package com.pridedor.jira.planner.upgrade;

import com.atlassian.crowd.embedded.api.Group;
import com.atlassian.fugue.Option;
import com.atlassian.jira.application.ApplicationRole;
import com.atlassian.jira.application.ApplicationRoleManager;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.permission.GlobalPermissionType;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.sal.api.message.Message;
import com.google.common.collect.Sets;

import java.util.Collection;

public class UpgradeTask01PlannerAccessPermissionInitialGrant extends UpgradePlanner {

    private final GlobalPermissionManager globalPermissionManager;
    private final ApplicationRoleManager applicationRoleManager;

    public UpgradeTask01PlannerAccessPermissionInitialGrant(final GlobalPermissionManager globalPermissionManager,
                                                            final ApplicationRoleManager applicationRoleManager) {
        this.globalPermissionManager = globalPermissionManager;
        this.applicationRoleManager = applicationRoleManager;
    }

    @Override
    protected int getMinorBuildNumber() {
        return 1;
    }

    @Override
    public String getShortDescription() {
        return "Initial grant of Tempo Planner Access permission to all groups";
    }

    @Override
    public Collection<Message> doUpgrade() {
        logNotification();

        GlobalPermissionKey permissionKey = GlobalPermissionKey.of("TEMPO_PLANNER_ACCESS");

        Option<GlobalPermissionType> globalPermission = globalPermissionManager.getGlobalPermission(permissionKey);
        // An empty Option means the permission type is not defined; this is logged as an error and
        // nothing is granted.
        if (!globalPermission.isEmpty()) {

            Collection<String> groupNamesWithPermission = globalPermissionManager.getGroupNamesWithPermission(permissionKey);

            // Any group already holding the permission counts as configured, so existing
            // assignments are never extended.
            if (groupNamesWithPermission.isEmpty()) {
                int counter = 0;
                for (Group group : getApplicationAccessGroups()) {
                    globalPermissionManager.addPermission(globalPermission.get(), group.getName());
                    counter++;
                    // printProgress writes output only at multiples of 100 grants.
                    printProgress(counter, " groups granted permission");
                }
                log.info("Granted Tempo Planner Access global permission to " + counter + " groups");
            } else {
                log.info("Global permission Tempo Planner Access has already been configured, no groups migrated");
            }
        } else {
            log.error("Global permission Tempo Planner Access was not found");
        }
        // Every branch ends here with null rather than a message collection.
        return null;
    }

    private Collection<Group> getApplicationAccessGroups() {
        // A HashSet is used so that a group listed in several roles is granted once, provided
        // Group equality identifies it.
        Collection<Group> groups = Sets.newHashSet();
        for (ApplicationRole applicationRole : applicationRoleManager.getRoles()) {
            groups.addAll(applicationRole.getGroups());
        }
        return groups;
    }
}
