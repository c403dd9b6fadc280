package com.pridedor.core.license.api;

import com.atlassian.crowd.embedded.api.User;
import com.pridedor.platform.api.user.TempoUser;

import java.util.Optional;

/** Stand-in for Tempo core's TempoLicenseProvider: what each Tempo app tells Tempo of its licence. */
public interface TempoLicenseProvider {
	boolean isLicenseValid();

	TempoLicenseInfo getLicenseInfo();

	@Deprecated
	boolean showTempoMenu(User user);

	boolean showTempoMenu(TempoUser user);

	Optional<Integer> getDaysUntilDataCenterPluginWillStopWorking();
}
