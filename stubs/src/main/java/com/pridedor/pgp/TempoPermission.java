package com.pridedor.pgp;

/** Stand-in for Tempo permission groups' TempoPermission: the team permissions that planning uses. */
public enum TempoPermission {
	PLAN_VIEW, PLAN_MANAGE, PLAN_APPROVE
}
