package com.pridedor.jira.planner.license;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.pridedor.platform.api.time.SystemTime;

import java.util.Optional;

public class PlannerLicenseServiceImpl implements PlannerLicenseService {
	private final PlannerMarketPlaceLicense plannerMarketPlaceLicense;

	protected enum LicenseCriteria {
		VALID,
		INSTALLED,
		EVALUATION,
		EXPIRED,
		TYPE_MISMATCH,
		USER_MISMATCH,
		VERSION_MISMATCH,
	}

	public PlannerLicenseServiceImpl(PluginLicenseManager pluginLicenseManager, SystemTime systemTime) {
		this.plannerMarketPlaceLicense = new PlannerMarketPlaceLicense(pluginLicenseManager, systemTime);
	}

	@Override
	public boolean isValid() {
		return getLicenceStatus(LicenseCriteria.VALID);
	}

	@Override
	public boolean isInstalled() {
		return getLicenceStatus(LicenseCriteria.INSTALLED);
	}

	@Override
	public boolean isEvaluationLicense() {
		return getLicenceStatus(LicenseCriteria.EVALUATION);
	}

	@Override
	public boolean isExpired() {
		return getLicenceStatus(LicenseCriteria.EXPIRED);
	}

	@Override
	public boolean isTypeMismatch() {
		return getLicenceStatus(LicenseCriteria.TYPE_MISMATCH);
	}

	@Override
	public boolean isUserMismatch() {
		return getLicenceStatus(LicenseCriteria.USER_MISMATCH);
	}

	@Override
	public boolean isVersionMismatch() {
		return getLicenceStatus(LicenseCriteria.VERSION_MISMATCH);
	}

	@Override
	public boolean isDataCenterLicense() {
		return plannerMarketPlaceLicense.isDataCenterLicense();
	}

	@Override
	public Optional<String> getPluginSEN() {
		final PlannerLicense plannerLicense = getPlannerLicense();
		if (plannerLicense != null) {
			return plannerLicense.getPluginSEN();
		}
		return Optional.empty();
	}

	@Override
	public Optional<Integer> getDaysUntilDataCenterPluginWillStopWorking() {
		return plannerMarketPlaceLicense.getNumberOfDataCenterGraceDaysLeft();
	}

	private PlannerLicense getPlannerLicense() {
		return plannerMarketPlaceLicense.isLicenseInstalled() ? plannerMarketPlaceLicense : null;
	}

	private boolean getLicenceStatus(LicenseCriteria licenseCriteria) {
		boolean flag = false;
		if (getPlannerLicense() != null) {
			switch (licenseCriteria) {
			case VALID:
				flag = getPlannerLicense().isLicenseValid();
				break;
			case INSTALLED:
				flag = getPlannerLicense().isLicenseInstalled();
				break;
			case EVALUATION:
				flag = getPlannerLicense().isEvaluationLicense();
				break;
			case EXPIRED:
				flag = getPlannerLicense().isLicenseExpired();
				break;
			case TYPE_MISMATCH:
				flag = getPlannerLicense().isTypeMismatch();
				break;
			case USER_MISMATCH:
				flag = getPlannerLicense().isUserMismatch();
				break;
			case VERSION_MISMATCH:
				flag = getPlannerLicense().isVersionMismatch();
				break;
			}
		}
		return flag;
	}
}
