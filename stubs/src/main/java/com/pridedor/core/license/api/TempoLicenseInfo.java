package com.pridedor.core.license.api;

/** Stand-in for Tempo core's TempoLicenseInfo: an app's licence as Tempo reads it. */
public interface TempoLicenseInfo {
	PluginKey getPluginKey();

	boolean isEnabled();

	boolean isPluginDataCenterLicense();

	boolean isPluginTrialLicense();

	String getVersionString();

	String getPluginLicenseSenNumber();

	enum PluginKey {
		PLANNER
	}
}
