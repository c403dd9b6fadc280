package com.atlassian.webresource.api.assembler;

/** Stand-in for Atlassian web resources' WebResourceAssembler: holds the resources a page requires. */
public class WebResourceAssembler {
	private final RequiredResources resources = new RequiredResources();

	public RequiredResources resources() {
		return resources;
	}
}
