package com.pridedor.jira.planner.license;

import com.atlassian.crowd.embedded.api.User;
import com.pridedor.core.license.api.TempoLicenseInfo;
import com.pridedor.core.license.api.TempoLicenseInfoImpl;
import com.pridedor.core.license.api.TempoLicenseProvider;
import com.pridedor.jira.planner.buildinfo.BuildInfo;
import com.pridedor.platform.api.user.TempoUser;

import java.util.Optional;

/**
 * Planner's license provider to compose and provide Planner's license data
 */
public class PlannerLicenseProvider implements TempoLicenseProvider {

	//-- Planner license service
	private final PlannerLicenseService plannerLicenseService;

	//-- Planner license info object
	private final TempoLicenseInfo plannerLicenseInfo;

	public PlannerLicenseProvider(PlannerLicenseService plannerLicenseService) {
		this.plannerLicenseService = plannerLicenseService;
		plannerLicenseInfo = new TempoLicenseInfoImpl.Builder(TempoLicenseInfo.PluginKey.PLANNER)
				.isEnabled(plannerLicenseService.isInstalled())
				.withPluginDataCenterLicense(plannerLicenseService.isDataCenterLicense())
				.withPluginTrialLicense(plannerLicenseService.isEvaluationLicense())
				.withVersionString(BuildInfo.getPluginVersion())
				.withPluginLicenseSenNumber(plannerLicenseService.getPluginSEN().orElse(null))
				.build();
	}

	@Override
	public boolean isLicenseValid() {
		return plannerLicenseService.isValid();
	}

	@Override
	public TempoLicenseInfo getLicenseInfo() {
		return plannerLicenseInfo;
	}

	@Deprecated
	@Override
	public boolean showTempoMenu(User user) {
		return plannerLicenseService.isValid();
	}

	@Override
	public boolean showTempoMenu(TempoUser user) {
		return plannerLicenseService.isValid();
	}

	@Override
	public Optional<Integer> getDaysUntilDataCenterPluginWillStopWorking() {
		return plannerLicenseService.getDaysUntilDataCenterPluginWillStopWorking();
	}
}
