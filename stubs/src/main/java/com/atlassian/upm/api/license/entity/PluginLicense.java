package com.atlassian.upm.api.license.entity;

import com.atlassian.upm.api.util.Option;

import org.joda.time.DateTime;

/** Stand-in for UPM's PluginLicense: an app licence as UPM reads it; it is valid while it has no error. */
public class PluginLicense {
	private final String supportEntitlementNumber;
	private final boolean evaluation;
	private final boolean dataCenter;
	private final DateTime expiryDate;
	private final LicenseError error;

	public PluginLicense(String supportEntitlementNumber, boolean evaluation, boolean dataCenter, DateTime expiryDate, LicenseError error) {
		this.supportEntitlementNumber = supportEntitlementNumber;
		this.evaluation = evaluation;
		this.dataCenter = dataCenter;
		this.expiryDate = expiryDate;
		this.error = error;
	}

	public boolean isValid() {
		return !getError().isDefined();
	}

	public boolean isEvaluation() {
		return evaluation;
	}

	public boolean isDataCenter() {
		return dataCenter;
	}

	public Option<String> getSupportEntitlementNumber() {
		return Option.option(supportEntitlementNumber);
	}

	public Option<DateTime> getExpiryDate() {
		return Option.option(expiryDate);
	}

	public Option<LicenseError> getError() {
		if (error == null && expiryDate != null && expiryDate.isBeforeNow()) {
			return Option.option(LicenseError.EXPIRED);
		}
		return Option.option(error);
	}
}
