package com.atlassian.core;

/** Stand-in for Atlassian Core's AtlassianCoreException. */
public class AtlassianCoreException extends Exception {
}
