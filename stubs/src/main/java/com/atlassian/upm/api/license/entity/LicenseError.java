package com.atlassian.upm.api.license.entity;

/** Stand-in for UPM's LicenseError: why a licence is not valid. */
public enum LicenseError {
	EXPIRED, TYPE_MISMATCH, USER_MISMATCH, VERSION_MISMATCH
}
