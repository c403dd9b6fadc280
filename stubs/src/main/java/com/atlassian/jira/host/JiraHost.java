package com.atlassian.jira.host;

import com.atlassian.crowd.embedded.api.Group;
import com.atlassian.jira.application.ApplicationRole;
import com.atlassian.jira.application.ApplicationRoleManager;
import com.atlassian.jira.bc.project.ProjectService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.config.properties.APKeys;
import com.atlassian.jira.config.properties.ApplicationProperties;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.permission.GlobalPermissionKey;
import com.atlassian.jira.permission.GlobalPermissionType;
import com.atlassian.jira.plugin.webfragment.conditions.AbstractWebCondition;
import com.atlassian.jira.plugin.webfragment.contextproviders.DefaultVelocityContextProvider;
import com.atlassian.jira.plugin.webfragment.model.JiraHelper;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.PermissionManager;
import com.atlassian.jira.timezone.TimeZoneManager;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.user.preferences.UserPreferencesManager;
import com.atlassian.jira.util.I18nHelper;
import com.atlassian.jira.web.ExecutingHttpRequest;
import com.atlassian.jira.web.action.JiraWebActionSupport;
import com.atlassian.plugin.Plugin;
import com.atlassian.plugin.PluginAccessor;
import com.atlassian.sal.api.upgrade.PluginUpgradeTask;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.webresource.api.assembler.PageBuilderService;
import com.google.common.primitives.Primitives;
import com.pridedor.core.global.configuration.services.GlobalConfigurationService;
import com.pridedor.core.jiraagile.api.JiraAgileService;
import com.pridedor.core.license.api.TempoLicenseInfo;
import com.pridedor.core.license.api.TempoLicenseProvider;
import com.pridedor.core.permission.api.TempoAccessService;
import com.pridedor.core.permission.api.TempoPermissionManager;
import com.pridedor.core.view.api.PluginAccessorUtils;
import com.pridedor.jira.plan.core.api.PlanCoreCustomFieldService;
import com.pridedor.jira.plan.core.api.PlannerPermissionService;
import com.pridedor.pgp.TeamPermissionResolver;
import com.pridedor.pgp.TempoPermission;
import com.pridedor.platform.api.time.SystemTime;
import com.pridedor.platform.api.user.UserAuthenticationContext;
import com.pridedor.platform.api.user.UserContext;
import com.pridedor.team.api.Program;
import com.pridedor.team.api.ProgramService;
import com.pridedor.team.api.Team;
import com.pridedor.team.api.TeamCustomFieldService;
import com.pridedor.team.api.TeamManager;
import com.pridedor.team.api.TeamService;
import com.pridedor.team.api.history.TeamsHistoryService;
import com.pridedor.team.api.link.TeamLink;
import com.pridedor.team.api.link.TeamLinkService;
import com.pridedor.team.service.visibility.TeamVisibilityService;
import com.sun.jersey.api.core.PackagesResourceConfig;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.spi.container.servlet.ServletContainer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for Jira, the plug-in's host: builds the stand-ins with a little sample data, reads atlassian-plugin.xml from
 * the class path and does with it what Jira does, then serves the plug-in at http://localhost:2990/jira. The user is the
 * one the request's Basic authentication names (no password is checked), else the admin.
 */
public class JiraHost {
	private static final Map<String, ApplicationUser> users = new HashMap<>();
	private static final VelocityEngine velocity = new VelocityEngine();
	private static Element descriptor;
	private static JiraAuthenticationContext authenticationContext;

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		Logger.getRootLogger().setLevel(Level.INFO);
		load();
		serve();
	}

	/** Loads the plug-in as Jira enables it: sample data, the global permission, the components, the upgrade tasks. */
	public static void load() throws Exception {
		descriptor = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(JiraHost.class.getResourceAsStream("/atlassian-plugin.xml")).getDocumentElement();
		addSampleData();

		final GlobalPermissionManager globalPermissionManager = ComponentAccessor.getComponent(GlobalPermissionManager.class);
		for (Element permission : elements(descriptor, "global-permission")) {
			globalPermissionManager.addGlobalPermission(new GlobalPermissionType(permission.getAttribute("key")));
		}
		final List<PluginUpgradeTask> upgradeTasks = new ArrayList<>();
		for (Element element : elements(descriptor, "component")) {
			final Object component = make(Class.forName(element.getAttribute("class")));
			ComponentAccessor.register(component);
			if (component instanceof PluginUpgradeTask) {
				upgradeTasks.add((PluginUpgradeTask) component);
			}
		}
		for (PluginUpgradeTask task : upgradeTasks) {
			task.doUpgrade();
			System.out.println("Upgrade task " + task.getBuildNumber() + " ran; Tempo Planner Access is granted to "
					+ globalPermissionManager.getGroupNamesWithPermission(GlobalPermissionKey.of("TEMPO_PLANNER_ACCESS")));
		}
		final TempoLicenseProvider licenseProvider = ComponentAccessor.getComponent(TempoLicenseProvider.class);
		final TempoLicenseInfo license = licenseProvider.getLicenseInfo();
		System.out.println("Tempo reads the " + license.getPluginKey() + " licence: valid " + licenseProvider.isLicenseValid()
				+ ", installed " + license.isEnabled() + ", version " + license.getVersionString() + ", SEN " + license.getPluginLicenseSenNumber());
	}

	private static void serve() throws Exception {
		velocity.setProperty("resource.loader", "class");
		velocity.setProperty("class.resource.loader.class", ClasspathResourceLoader.class.getName());
		velocity.setProperty("runtime.log.logsystem.log4j.logger", "org.apache.velocity");
		velocity.init();
		final Element rest = elements(descriptor, "rest").get(0);
		final PackagesResourceConfig restConfig = new PackagesResourceConfig(elements(rest, "package").get(0).getTextContent());
		for (Class<?> resource : new ArrayList<>(restConfig.getClasses())) {
			restConfig.getSingletons().add(make(resource));
		}
		restConfig.getClasses().clear();
		restConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, true);

		final ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/jira");
		context.addServlet(new ServletHolder(new ServletContainer(restConfig)),
				"/rest" + rest.getAttribute("path") + "/" + rest.getAttribute("version") + "/*");
		context.addServlet(new ServletHolder(new HttpServlet() {
			@Override
			protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
				try {
					page(request, response);
				} catch (Exception e) {
					throw new IOException(e);
				}
			}
		}), "/secure/*");
		final HandlerWrapper login = new HandlerWrapper() {
			@Override
			public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response)
					throws IOException, javax.servlet.ServletException {
				final String authorization = request.getHeader("Authorization");
				final ApplicationUser user = authorization == null || !authorization.startsWith("Basic ") ? users.get("admin") : users.get(
						new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":")[0]);
				if (user == null) {
					response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
					baseRequest.setHandled(true);
					return;
				}
				authenticationContext.setLoggedInUser(user);
				ExecutingHttpRequest.set(request);
				super.handle(target, baseRequest, request, response);
			}
		};
		login.setHandler(context);
		final Server server = new Server(new InetSocketAddress("localhost", 2990));
		server.setHandler(login);
		server.start();
		System.out.println("Jira with Tempo Planner runs at http://localhost:2990/jira");
		server.join();
	}

	private static void addSampleData() throws Exception {
		users.put("admin", new ApplicationUser("admin", "jira-administrators", "jira-software-users"));
		users.put("bob", new ApplicationUser("bob", "jira-software-users"));
		authenticationContext = new JiraAuthenticationContext(new I18nHelper(ResourceBundle.getBundle(
				elements(descriptor, "resource").stream().filter(resource -> resource.getAttribute("type").equals("i18n"))
				.findFirst().get().getAttribute("location"))));
		final GlobalPermissionManager globalPermissionManager = new GlobalPermissionManager();
		final GlobalPermissionType administer = new GlobalPermissionType("ADMINISTER");
		globalPermissionManager.addGlobalPermission(administer);
		globalPermissionManager.addPermission(administer, "jira-administrators");
		final GlobalPermissionType teamAdministrator = new GlobalPermissionType("GLOBAL_TEMPO_TEAM_ADMINISTRATOR");
		globalPermissionManager.addGlobalPermission(teamAdministrator);
		globalPermissionManager.addPermission(teamAdministrator, "jira-administrators");
		final ProjectService projectService = new ProjectService();
		projectService.addProject(10000L, "jira-software-users");
		final PluginAccessor pluginAccessor = new PluginAccessor();
		pluginAccessor.addPlugin(new Plugin("com.pyxis.greenhopper.jira", "8.5.0"));
		final TeamManager teamManager = new TeamManager();
		teamManager.addTeam(new Team(1, "Rocket", "admin", "admin", "bob"));
		teamManager.addTeam(new Team(2, "Comet", "bob", "bob"));
		final TeamPermissionResolver teamPermissionResolver = new TeamPermissionResolver();
		teamPermissionResolver.grant("admin", 1, TempoPermission.values());
		teamPermissionResolver.grant("bob", 2, TempoPermission.values());
		final TeamLinkService teamLinkService = new TeamLinkService(teamManager);
		teamLinkService.addLink(new TeamLink(1, 1, 10000L, TeamLink.Type.project));
		teamLinkService.addLink(new TeamLink(2, 1, 7L, TeamLink.Type.board));
		final ApplicationProperties applicationProperties = new ApplicationProperties();
		applicationProperties.setOption(APKeys.JIRA_OPTION_ALLOWUNASSIGNED, true);
		final ProgramService programService = new ProgramService();
		programService.addProgram(new Program(1, "Apollo", "admin"));
		for (Object component : Arrays.asList(authenticationContext, globalPermissionManager, projectService, pluginAccessor,
				teamManager, teamPermissionResolver, teamLinkService, programService, new TeamsHistoryService(),
				applicationProperties, new UserPreferencesManager(), new PluginLicenseManager(), new SystemTime(),
				new PageBuilderService(), new TimeZoneManager(),
				new ApplicationRoleManager(new ApplicationRole(new Group("jira-software-users"))),
				new JiraAgileService(new CustomField(10100L, "Sprint"), new CustomField(10101L, "Epic Link"),
						new CustomField(10102L, "Epic Status"), new CustomField(10103L, "Rank"),
						new CustomField(10104L, "Epic Name"), new CustomField(10105L, "Story Points")),
				new TeamCustomFieldService(new CustomField(10200L, "Team")),
				new PlanCoreCustomFieldService(new CustomField(10300L, "Iteration")))) {
			ComponentAccessor.register(component);
		}
		for (Class<?> type : Arrays.asList(PermissionManager.class, UserAuthenticationContext.class, UserContext.class,
				TempoAccessService.class, TempoPermissionManager.class, PluginAccessorUtils.class, GlobalConfigurationService.class,
				TeamVisibilityService.class, TeamService.class, PlannerPermissionService.class)) {
			ComponentAccessor.register(make(type));
		}
	}

	private static void page(HttpServletRequest request, HttpServletResponse response) throws Exception {
		final String alias = request.getPathInfo().substring(1).replace(".jspa", "");
		response.setContentType("text/html;charset=UTF-8");
		if (alias.equals("RapidBoard")) {
			response.getWriter().println("<html><body><h1>Agile board</h1>");
			for (Element panel : elements(descriptor, "web-panel")) {
				final AbstractWebCondition condition = (AbstractWebCondition) make(classOf(panel, "condition"));
				if (condition.shouldDisplay(authenticationContext.getUser(), new JiraHelper(request))) {
					final Map<String, Object> panelContext = new HashMap<>();
					panelContext.put("agileBoard.id", request.getParameter("rapidViewId"));
					final DefaultVelocityContextProvider provider = (DefaultVelocityContextProvider) make(classOf(panel, "context-provider"));
					velocity.getTemplate(elements(panel, "resource").get(0).getAttribute("location"), "UTF-8")
							.merge(new VelocityContext(provider.getContextMap(panelContext)), response.getWriter());
				}
			}
			response.getWriter().println("</body></html>");
			return;
		}
		for (Element action : elements(descriptor, "action")) {
			if (action.getAttribute("alias").equals(alias)) {
				final JiraWebActionSupport instance = (JiraWebActionSupport) make(Class.forName(action.getAttribute("name")));
				for (Map.Entry<String, String[]> parameter : request.getParameterMap().entrySet()) {
					set(instance, parameter.getKey(), parameter.getValue()[0]);
				}
				final String result = instance.execute();
				final VelocityContext context = new VelocityContext();
				context.put("action", instance);
				context.put("i18n", authenticationContext.getI18nHelper());
				for (Element view : elements(action, "view")) {
					if (view.getAttribute("name").equals(result)) {
						velocity.getTemplate(view.getTextContent(), "UTF-8").merge(context, response.getWriter());
					}
				}
				return;
			}
		}
		response.sendError(HttpServletResponse.SC_NOT_FOUND);
	}

	/** A request parameter through the action's setter, as webwork sets it; a value not of the setter's type is left out. */
	private static void set(Object action, String name, String value) throws ReflectiveOperationException {
		for (Method setter : action.getClass().getMethods()) {
			if (setter.getName().equalsIgnoreCase("set" + name) && setter.getParameterCount() == 1) {
				final Class<?> type = Primitives.wrap(setter.getParameterTypes()[0]);
				try {
					setter.invoke(action, type == String.class ? value : type.getMethod("valueOf", String.class).invoke(null, value));
				} catch (InvocationTargetException notOfTheType) {
					// left unset
				}
			}
		}
	}

	/** Constructor injection from the components, as Jira makes a plug-in's components, resources and actions. */
	public static <T> T make(Class<T> type) throws ReflectiveOperationException {
		final Constructor<?> constructor = type.getConstructors()[0];
		final Object[] arguments = new Object[constructor.getParameterCount()];
		for (int i = 0; i < arguments.length; i++) {
			final Class<?> parameterType = constructor.getParameterTypes()[i];
			arguments[i] = Objects.requireNonNull(ComponentAccessor.getComponent(parameterType), parameterType.getName());
		}
		return type.cast(constructor.newInstance(arguments));
	}

	private static Class<?> classOf(Element parent, String tag) throws ClassNotFoundException {
		return Class.forName(elements(parent, tag).get(0).getAttribute("class"));
	}

	private static List<Element> elements(Element parent, String tag) {
		final NodeList nodes = parent.getElementsByTagName(tag);
		final List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}
}
