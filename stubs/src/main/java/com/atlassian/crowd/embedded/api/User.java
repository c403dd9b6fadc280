package com.atlassian.crowd.embedded.api;

/** Stand-in for Crowd's User: only the type, which a deprecated Tempo call still names. */
public class User {
}
