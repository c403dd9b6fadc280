package com.atlassian.upm.api.license;

import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;

/**
 * Stand-in for UPM's PluginLicenseManager: the app's licence. None is installed; only a test's own call installs one,
 * never the host, a setting or a date.
 */
public class PluginLicenseManager {
	private volatile PluginLicense license;

	public Option<PluginLicense> getLicense() {
		return Option.option(license);
	}

	public void setLicense(PluginLicense license) {
		this.license = license;
	}
}
