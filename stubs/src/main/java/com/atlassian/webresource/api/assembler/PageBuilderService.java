package com.atlassian.webresource.api.assembler;

/** Stand-in for Atlassian web resources' PageBuilderService: the assembler of the page's resources. */
public class PageBuilderService {
	private final WebResourceAssembler assembler = new WebResourceAssembler();

	public WebResourceAssembler assembler() {
		return assembler;
	}
}
