package com.pridedor.jira.planner.license;

import java.util.Optional;

/**
 * A common interface for public components and classes to deal with Planner license data.
 */
public interface PlannerLicenseService {
    /**
     * @return a flag indicating if the Planner license is valid or not.
     */
    boolean isValid();

    /**
     * @return a flag indicating if the Planner license is installed or not.
     */
    boolean isInstalled();

    /**
     * @return a flag indicating if the Planner license is a Data Center license or not.
     */
    boolean isDataCenterLicense();

    /**
     * @return a flag indicating if the Planner license is an evaluation license or not.
     */
    boolean isEvaluationLicense();

    /**
     * @return a flag indicating if the Planner license is expired or not.
     */
    boolean isExpired();

    /**
     * @return a flag indicating if the Planner license type doesn't match the app type or not.
     */
    boolean isTypeMismatch();

    /**
     * @return a flag indicating if the Planner user limit doesn't match the app type or not.
     */
    boolean isUserMismatch();

    /**
     * @return a flag indicating if the Planner license version doesn't match the app version or not.
     */
    boolean isVersionMismatch();

    /**
     * @return SEN (Support Entitlement Number) of the Planner license.
     */
    Optional<String> getPluginSEN();

    /**
     * @return number of days until the Planner app will stop working.
     */
    Optional<Integer> getDaysUntilDataCenterPluginWillStopWorking();
}
