/*
 * Exposes two JSON REST endpoints under /user for the current user. PUT lastSeenVersion writes the
 * plugin's build version into the user's extended preferences under
 * USER_PREFERENCE_KEY_LASTSEEN_VERSION and echoes that version back. GET plannerSEN returns the
 * licence SEN from PlannerLicenseService, or a fallback text when none is available.
 */
package com.pridedor.jira.planner.rest.user;

import static com.pridedor.jira.planner.util.PlannerConstants.USER_PREFERENCE_KEY_LASTSEEN_VERSION;

import com.atlassian.core.AtlassianCoreException;
import com.atlassian.core.user.preferences.Preferences;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.google.common.base.Strings;
import com.pridedor.jira.planner.buildinfo.BuildInfo;
import com.pridedor.jira.planner.license.PlannerLicenseService;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * User preference rest resource
 */
@Path("/user")
@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
public class PlannerUserResource {

    private final JiraAuthenticationContext auth;
    private final UserPreferencesManager userPrefManager;
    private final Log log = LogFactory.getLog(getClass());
    private final PlannerLicenseService plannerLicenceService;

    public PlannerUserResource(final JiraAuthenticationContext auth, final PlannerLicenseService plannerLicenceService, final UserPreferencesManager userPrefManager) {
        this.auth = auth;
        this.userPrefManager = userPrefManager;
        this.plannerLicenceService = plannerLicenceService;
    }

    @Path("lastSeenVersion")
    @PUT
    public Response setLastSeenVersion() {
        final Preferences userPrefs = userPrefManager.getExtendedPreferences(auth.getUser());
        final String buildVersion = BuildInfo.getPluginVersion();
        // A null or empty build version is not stored, so the value the user saved earlier stays
        // in place.
        if (!Strings.isNullOrEmpty(buildVersion)) {
            try {
                userPrefs.setString(USER_PREFERENCE_KEY_LASTSEEN_VERSION, buildVersion);
            } catch (AtlassianCoreException e) {
                // A failed write is only logged; the request still answers 200 with the version.
                log.error("Unable to update user's last seen Tempo Planner version");
            }
        }
        // nullToEmpty keeps the body a string even when no build version is available.
        return Response.ok(Strings.nullToEmpty(buildVersion)).build();
    }

    @Path("plannerSEN")
    @GET
    public Response getPlannerSEN() {
        // An absent SEN still yields status 200, with the literal Missing Information as the body.
        return Response.ok(plannerLicenceService.getPluginSEN().orElse("Missing Information")).build();
    }
}
