package com.pridedor.jira.planner.license;

import java.util.Optional;

/**
 * A general definition of a Planner License.
 */
public interface PlannerLicense {
	/**
	 * @return a flag indicating if the Planner license is valid or not. Note, that a Planner license for Data Center
	 * may still be valid while it has grace days left.
	 */
	boolean isLicenseValid();

	/**
	 * @return a flag indicating if Planner license is installed or not.
	 */
	boolean isLicenseInstalled();

	/**
	 * @return a flag indicating if the Planner license is an evaluation license or not.
	 */
	boolean isEvaluationLicense();

	/**
	 * @return a flag indicating if the Planner license is a Data Center license or not.
	 */
	boolean isDataCenterLicense();

	/**
	 * @return a flag indicating if the Planner license is expired or not.
	 */
	boolean isLicenseExpired();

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
	Optional<Integer> getNumberOfDataCenterGraceDaysLeft();
}
