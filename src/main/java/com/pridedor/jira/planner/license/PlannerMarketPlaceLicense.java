package com.pridedor.jira.planner.license;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.LicenseError;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.atlassian.upm.api.util.Option;
import com.google.common.annotations.VisibleForTesting;
import com.pridedor.platform.api.time.SystemTime;

import java.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * Marketplace license.
 */
public class PlannerMarketPlaceLicense implements PlannerLicense {

	private final PluginLicenseManager pluginLicenseManager;
	private final SystemTime systemTime;

	private static final int NUMBER_OF_GRACE_DAYS = 15;

	public PlannerMarketPlaceLicense(PluginLicenseManager pluginLicenseManager, SystemTime systemTime) {
		this.pluginLicenseManager = pluginLicenseManager;
		this.systemTime = systemTime;
	}

	@Override
	public boolean isLicenseValid() {
		PluginLicense license = getLicense();
		if (license == null) {
			return false;
		} else if (license.isValid()) {
			return true;
		} else {
			return getNumberOfDataCenterGraceDaysLeft().isPresent();
		}
	}

	@Override
	public boolean isLicenseInstalled() {
		PluginLicense license = getLicense();
		return license != null;
	}

	@Override
	public boolean isEvaluationLicense() {
		return getLicense().isEvaluation();
	}

	@Override
	public boolean isLicenseExpired() {
		return hasError(LicenseError.EXPIRED);
	}

	@Override
	public boolean isTypeMismatch() {
		return hasError(LicenseError.TYPE_MISMATCH);
	}

	@Override
	public boolean isUserMismatch() {
		return hasError(LicenseError.USER_MISMATCH);
	}

	@Override
	public boolean isVersionMismatch() {
		return hasError(LicenseError.VERSION_MISMATCH);
	}

	@Override
	public Optional<String> getPluginSEN() {
		final PluginLicense pluginLicense = getLicense();
		if (pluginLicense != null) {
			Option<String> plannerSENOption = pluginLicense.getSupportEntitlementNumber();
			if (plannerSENOption.isDefined()) {
				return Optional.of(plannerSENOption.get());
			}
		}
		return Optional.empty();
	}

	@VisibleForTesting
	Optional<DateTime> getExpiryDate() {
		return Optional.ofNullable(getLicense())
				.map(PluginLicense::getExpiryDate)
				.flatMap(it -> it.isDefined() ? Optional.of(it.get()) : Optional.empty());
	}

	@Override
	public boolean isDataCenterLicense() {
		PluginLicense license = getLicense();
		return license != null && license.isDataCenter();
	}

	@Override
	public Optional<Integer> getNumberOfDataCenterGraceDaysLeft() {
		return isDataCenterLicense() && !isLicenseExpired()
				? getExpiryDate()
				.map(it -> Days.daysBetween(systemTime.currentSystemTime(), it.minus(NUMBER_OF_GRACE_DAYS)).getDays())
				.map(it -> it < NUMBER_OF_GRACE_DAYS && it >= 0 ? it : null)
				: Optional.empty();
	}

	private PluginLicense getLicense() {
		try {
			if (pluginLicenseManager.getLicense().isDefined()) {
				return pluginLicenseManager.getLicense().get();
			}
		} catch (Exception e) {
			throw new RuntimeException("Could not read license", e);
		}
		return null;
	}

   private boolean hasError(final LicenseError error) {
      if(getLicense().getError().isDefined()) {
          return  getLicense().getError().get() == error;
      }
       return  false;
   }
}
