package com.pridedor.jira.planner.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.LicenseError;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.pridedor.core.license.api.TempoLicenseInfo;
import com.pridedor.platform.api.time.SystemTime;
import com.pridedor.platform.api.user.TempoUser;

import java.util.Optional;

import org.joda.time.DateTime;
import org.junit.Test;

public class PlannerLicenseTest {
	private final PluginLicenseManager pluginLicenseManager = new PluginLicenseManager();
	private final PlannerLicenseService service = new PlannerLicenseServiceImpl(pluginLicenseManager, new SystemTime());

	private void install(boolean evaluation, boolean dataCenter, DateTime expiryDate, LicenseError error) {
		pluginLicenseManager.setLicense(new PluginLicense("SEN-7", evaluation, dataCenter, expiryDate, error));
	}

	@Test
	public void withoutALicenceNothingHolds() {
		assertFalse(service.isValid());
		assertFalse(service.isInstalled());
		assertFalse(service.isEvaluationLicense());
		assertFalse(service.isExpired());
		assertFalse(service.isDataCenterLicense());
		assertEquals(Optional.empty(), service.getPluginSEN());
		assertEquals(Optional.empty(), service.getDaysUntilDataCenterPluginWillStopWorking());
	}

	@Test
	public void aValidLicenceIsInstalledWithItsSen() {
		install(false, false, DateTime.now().plusYears(1), null);
		assertTrue(service.isValid());
		assertTrue(service.isInstalled());
		assertFalse(service.isEvaluationLicense());
		assertFalse(service.isExpired());
		assertEquals(Optional.of("SEN-7"), service.getPluginSEN());
	}

	@Test
	public void anEvaluationLicenceIsValid() {
		install(true, false, DateTime.now().plusDays(30), null);
		assertTrue(service.isValid());
		assertTrue(service.isEvaluationLicense());
	}

	@Test
	public void anExpiredLicenceIsNotValid() {
		install(false, false, DateTime.now().minusDays(1), null);
		assertTrue(service.isExpired());
		assertFalse(service.isValid());
		assertFalse(service.isVersionMismatch());
	}

	@Test
	public void aDataCenterLicenceInErrorStaysValidForItsGraceDays() {
		install(false, true, DateTime.now().plusDays(5).plusHours(1), LicenseError.USER_MISMATCH);
		assertTrue(service.isValid());
		assertTrue(service.isUserMismatch());
		assertEquals(Optional.of(5), service.getDaysUntilDataCenterPluginWillStopWorking());
		install(false, true, DateTime.now().plusDays(20), LicenseError.USER_MISMATCH);
		assertFalse(service.isValid());
		assertEquals(Optional.empty(), service.getDaysUntilDataCenterPluginWillStopWorking());
		install(false, false, DateTime.now().plusDays(5), LicenseError.USER_MISMATCH);
		assertFalse(service.isValid());
	}

	@Test
	public void theProviderTellsTempoThePlannerLicence() {
		install(true, true, DateTime.now().plusDays(30), null);
		final PlannerLicenseProvider provider = new PlannerLicenseProvider(service);
		final TempoLicenseInfo info = provider.getLicenseInfo();
		assertEquals(TempoLicenseInfo.PluginKey.PLANNER, info.getPluginKey());
		assertTrue(info.isEnabled());
		assertTrue(info.isPluginTrialLicense());
		assertTrue(info.isPluginDataCenterLicense());
		assertEquals("6.5.2", info.getVersionString());
		assertEquals("SEN-7", info.getPluginLicenseSenNumber());
		assertTrue(provider.isLicenseValid());
		assertTrue(provider.showTempoMenu(new TempoUser(new ApplicationUser("admin"))));
		pluginLicenseManager.setLicense(null);
		assertFalse(provider.isLicenseValid());
	}
}
