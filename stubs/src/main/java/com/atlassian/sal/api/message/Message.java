package com.atlassian.sal.api.message;

/** Stand-in for SAL's Message: only the type of what an upgrade task reports. */
public class Message {
}
