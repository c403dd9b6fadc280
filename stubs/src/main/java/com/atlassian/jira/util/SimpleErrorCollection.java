package com.atlassian.jira.util;

/** Stand-in for Jira's SimpleErrorCollection: the plain error collection. */
public class SimpleErrorCollection extends ErrorCollection {
}
