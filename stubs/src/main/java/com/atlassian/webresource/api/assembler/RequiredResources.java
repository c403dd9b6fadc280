package com.atlassian.webresource.api.assembler;

/**
 * Stand-in for Atlassian web resources' RequiredResources: what a page requires. The host serves none of the planner's
 * front-end resources, so a requirement is only taken.
 */
public class RequiredResources {
	public RequiredResources requireWebResource(String moduleCompleteKey) {
		return this;
	}

	public RequiredResources requireContext(String context) {
		return this;
	}
}
