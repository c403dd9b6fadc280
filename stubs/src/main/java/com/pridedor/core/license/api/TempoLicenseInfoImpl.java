package com.pridedor.core.license.api;

/** Stand-in for Tempo core's TempoLicenseInfoImpl: the licence data an app's Builder composes. */
public class TempoLicenseInfoImpl implements TempoLicenseInfo {
	private final PluginKey pluginKey;
	private final boolean enabled;
	private final boolean pluginDataCenterLicense;
	private final boolean pluginTrialLicense;
	private final String versionString;
	private final String pluginLicenseSenNumber;

	private TempoLicenseInfoImpl(Builder builder) {
		this.pluginKey = builder.pluginKey;
		this.enabled = builder.enabled;
		this.pluginDataCenterLicense = builder.pluginDataCenterLicense;
		this.pluginTrialLicense = builder.pluginTrialLicense;
		this.versionString = builder.versionString;
		this.pluginLicenseSenNumber = builder.pluginLicenseSenNumber;
	}

	@Override
	public PluginKey getPluginKey() {
		return pluginKey;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean isPluginDataCenterLicense() {
		return pluginDataCenterLicense;
	}

	@Override
	public boolean isPluginTrialLicense() {
		return pluginTrialLicense;
	}

	@Override
	public String getVersionString() {
		return versionString;
	}

	@Override
	public String getPluginLicenseSenNumber() {
		return pluginLicenseSenNumber;
	}

	public static class Builder {
		private final PluginKey pluginKey;
		private boolean enabled;
		private boolean pluginDataCenterLicense;
		private boolean pluginTrialLicense;
		private String versionString;
		private String pluginLicenseSenNumber;

		public Builder(PluginKey pluginKey) {
			this.pluginKey = pluginKey;
		}

		public Builder isEnabled(boolean enabled) {
			this.enabled = enabled;
			return this;
		}

		public Builder withPluginDataCenterLicense(boolean pluginDataCenterLicense) {
			this.pluginDataCenterLicense = pluginDataCenterLicense;
			return this;
		}

		public Builder withPluginTrialLicense(boolean pluginTrialLicense) {
			this.pluginTrialLicense = pluginTrialLicense;
			return this;
		}

		public Builder withVersionString(String versionString) {
			this.versionString = versionString;
			return this;
		}

		public Builder withPluginLicenseSenNumber(String pluginLicenseSenNumber) {
			this.pluginLicenseSenNumber = pluginLicenseSenNumber;
			return this;
		}

		public TempoLicenseInfo build() {
			return new TempoLicenseInfoImpl(this);
		}
	}
}
