/*
 * Builds a working example of the federation server around the two plug-ins. The constructor
 * starts an LDAP directory on a free loopback port, registers it as a data source, points
 * KeyAccessor at the key store and creates both plug-ins. configure() must then succeed before
 * start() binds Jetty. From then on every HTTP request goes through handle(), which picks an
 * action by exact path. The settings map, the two plug-ins and the server are shared by all of
 * these steps; server stays null until start(), so port() works only after it.
 */
package com.dordenia.custom.pf.example;

import com.dordenia.custom.pf.adapter.RsaDecryptionPCV;
import com.pingidentity.access.KeyAccessor;
import com.pingidentity.sdk.AuthnAdapterResponse;
import com.pingidentity.sdk.IdpAuthenticationAdapterV2;
import com.pingidentity.sdk.PluginDescriptor;
import com.pingidentity.sdk.api.authn.AuthnApiPlugin;
import com.pingidentity.sdk.api.authn.spec.AuthnActionSpec;
import com.pingidentity.sdk.api.authn.spec.AuthnStateSpec;
import com.pingidentity.sdk.password.PasswordResetException;
import com.pingidentity.sdk.password.PasswordValidationException;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.sourceid.saml20.adapter.AuthnAdapterException;
import org.sourceid.saml20.adapter.conf.Configuration;
import org.sourceid.saml20.adapter.conf.Field;
import org.sourceid.saml20.adapter.gui.FieldDescriptor;
import org.sourceid.saml20.adapter.gui.validation.FieldValidator;
import org.sourceid.saml20.domain.LdapDataSource;
import org.sourceid.saml20.domain.mgmt.MgmtFactory;
import org.sourceid.util.log.AttributeMap;

/**
 * The example host: does the federation server's part for both plug-ins. It starts an in-memory
 * directory, creates the plug-ins from their PF-INF entries, shows their configuration screens,
 * configures them from a settings file and serves them over HTTP.
 */
public class ExampleHost {

    /**
     * The directory accepts this DN and password as an extra bind credential, and the LDAP data
     * source is given the same pair, so binds through the data source succeed.
     */
    private static final String BIND_DN = "cn=Directory Manager";
    private static final String BIND_PASSWORD = "directory-secret";
    /**
     * Keys of the input parameter map that sso() passes to lookupAuthN.
     */
    private static final String USERID = "com.pingidentity.adapter.input.parameter.userid";
    private static final String RESUME_PATH = "com.pingidentity.adapter.input.parameter.resume.path";

    private final Map<String, String> settings;
    private final IdpAuthenticationAdapterV2 adapter;
    private final RsaDecryptionPCV pcv;
    /**
     * Set only by start(); port() and main's join() need it set.
     */
    private Server server;

    public static void main(String[] args) throws Exception {
        // Without an argument the settings path is taken relative to the working directory.
        ExampleHost host = new ExampleHost(readSettings(Paths.get(args.length > 0 ? args[0] : "example/settings.conf")));
        // The screens are printed before configure() runs, so they still appear when the
        // configuration is then refused.
        System.out.print(host.screens());
        try {
            // A field validator refuses a value by throwing IllegalArgumentException, which ends
            // the process with status 1 before any port is opened.
            host.configure();
        } catch (IllegalArgumentException e) {
            System.err.println("Configuration refused: " + e.getMessage());
            System.exit(1);
        }
        host.start();
        System.out.println("Listening on http://localhost:" + host.port());
        // Blocks the main thread until the server stops.
        host.server.join();
    }

    /**
     * Returns the settings in file order; for a repeated name the last line wins.
     */
    public static Map<String, String> readSettings(Path file) throws IOException {
        Map<String, String> settings = new LinkedHashMap<>();
        for (String line : Files.readAllLines(file)) {
            int equals = line.indexOf('=');
            // A line needs an '=' after at least one character and must not start with '#'.
            // Because the split is at the first '=', a value may itself contain '='.
            if (equals > 0 && !line.startsWith("#")) {
                String name = line.substring(0, equals).trim();
                String value = line.substring(equals + 1).trim();
                // Values of names ending in ".file" are resolved against the settings file's
                // folder: "ldap.file=users.ldif" read from example/settings.conf becomes
                // example/users.ldif.
                settings.put(name, name.endsWith(".file") ? file.resolveSibling(value).toString() : value);
            }
        }
        return settings;
    }

    public ExampleHost(Map<String, String> settings) throws Exception {
        this.settings = settings;
        // The base DN must be set before the LDIF import, and the import's entries must fall under
        // it.
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig(settings.get("ldap.baseDn"));
        config.addAdditionalBindCredentials(BIND_DN, BIND_PASSWORD);
        // Port 0 lets the system pick a free port; getListenPort() below reads it back for the
        // data source URL.
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), 0, null));
        InMemoryDirectoryServer directory = new InMemoryDirectoryServer(config);
        // true clears the directory before importing, so it holds exactly the file's entries.
        directory.importFromLDIF(true, settings.get("ldap.file"));
        directory.startListening();
        // Registers the directory under the ldap.id setting.
        MgmtFactory.getDataSourceManager().addLdapDataSource(settings.get("ldap.id"),
                new LdapDataSource("ldap://localhost:" + directory.getListenPort(), BIND_DN, BIND_PASSWORD));
        // The stub KeyAccessor keeps this path and password statically and reads the store again
        // on every key-pair lookup.
        KeyAccessor.setKeyStore(Paths.get(settings.get("keystore.file")), settings.get("keystore.password").toCharArray());
        // The class named in the registry must implement the cast type, or a ClassCastException
        // ends the constructor.
        adapter = (IdpAuthenticationAdapterV2) create("PF-INF/idp-authn-adapters");
        pcv = (RsaDecryptionPCV) create("PF-INF/password-credential-validators");
    }

    /**
     * Only the first line of the classpath resource is used, trimmed, as a class name, and the
     * class is built with its no-argument constructor. A missing or empty resource fails with a
     * NullPointerException.
     */
    private static Object create(String registry) throws Exception {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ExampleHost.class.getClassLoader().getResourceAsStream(registry), StandardCharsets.UTF_8))) {
            return Class.forName(in.readLine().trim()).getDeclaredConstructor().newInstance();
        }
    }

    /**
     * Each plug-in gets a "name: description" line followed by one indented line per field; for
     * the adapter these are followed by its contract and, if it declares a JSON API, one line per
     * state, such as "  API state CHALLENGE_RESPONSE_REQUIRED, actions: submitChallengeResponse,
     * cancel".
     */
    public String screens() {
        StringBuilder out = new StringBuilder();
        describe(out, adapter.getAdapterDescriptor());
        out.append("  contract: ").append(adapter.getAdapterDescriptor().getContract()).append('\n');
        if (adapter instanceof AuthnApiPlugin) {
            for (AuthnStateSpec<?> state : ((AuthnApiPlugin) adapter).getApiSpec().getStates()) {
                out.append("  API state ").append(state.getStatus()).append(", actions: ").append(state.getActions()
                        .stream().map(AuthnActionSpec::getId).collect(Collectors.joining(", "))).append('\n');
            }
        }
        describe(out, pcv.getPluginDescriptor());
        return out.toString();
    }

    private static void describe(StringBuilder out, PluginDescriptor descriptor) {
        out.append(descriptor.getName()).append(": ").append(descriptor.getGuiDescriptor().getDescription()).append('\n');
        for (FieldDescriptor field : descriptor.getGuiDescriptor().getFields()) {
            out.append("  ").append(field.getName()).append(": ").append(field.getDescription()).append('\n');
        }
    }

    // Runs each field's validators, which refuse a configuration by throwing.
    public void configure() {
        // The adapter is configured first, so a refused adapter setting leaves the validator
        // unconfigured.
        adapter.configure(configuration(adapter.getAdapterDescriptor(), "adapter."));
        pcv.configure(configuration(pcv.getPluginDescriptor(), "pcv."));
    }

    /**
     * The setting's name is the prefix plus the field name, so the field "Decryption KeyPair"
     * reads "pcv.Decryption KeyPair".
     */
    private Configuration configuration(PluginDescriptor descriptor, String prefix) {
        Map<String, String> values = new HashMap<>();
        for (FieldDescriptor field : descriptor.getGuiDescriptor().getFields()) {
            String value = settings.get(prefix + field.getName());
            for (FieldValidator validator : field.getValidators()) {
                // Validators also see absent settings, as a null value, so a required field is
                // refused whether it is missing or empty.
                validator.validate(new Field(field.getName(), value));
            }
            // Absent settings are left out of the map instead of being stored as null; empty
            // strings are kept.
            if (value != null) {
                values.put(field.getName(), value);
            }
        }
        return new Configuration(values);
    }

    public void start() throws Exception {
        // A missing port setting makes parseInt throw; "0" lets Jetty pick a free port, which
        // port() reads back.
        server = new Server(Integer.parseInt(settings.get("port")));
        // SESSIONS gives requests an HTTP session held in a cookie, so a client that keeps cookies
        // stays in the same session across requests.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // Overriding service() sends every HTTP method, GET or POST alike, to handle().
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse resp) throws IOException {
                handle(req, resp);
            }
        }), "/*");
        server.setHandler(context);
        server.start();
    }

    public int port() {
        // The connector that new Server(port) creates is the first and only one.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    private void handle(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        try {
            // The URI excludes the query string, so "/sso?userid=alice" matches "/sso"; any other
            // path, even with a trailing slash, is answered 404.
            switch (req.getRequestURI()) {
                case "/sso":
                    sso(req, resp);
                    break;
                case "/pcv":
                    AttributeMap attributes = pcv.processPasswordCredential(req.getParameter("username"), req.getParameter("password"));
                    // A null result means the user or password did not match; it is still answered
                    // 200, with the body INVALID.
                    text(resp, 200, attributes == null ? "INVALID" : attributes.toString());
                    break;
                case "/pcv/reset":
                    pcv.resetPassword(req.getParameter("username"), req.getParameter("password"));
                    text(resp, 200, "RESET");
                    break;
                case "/pcv/encrypt":
                    text(resp, 200, pcv.encrypt(req.getParameter("password")));
                    break;
                default:
                    resp.sendError(404);
            }
        } catch (AuthnAdapterException e) {
            // Adapter errors become 500 and password errors 400, each with the exception's message
            // as the body; any other exception is left for Jetty to handle.
            text(resp, 500, e.getMessage());
        } catch (PasswordValidationException | PasswordResetException e) {
            text(resp, 400, e.getMessage());
        }
    }

    // The userid parameter stands for the user that an earlier adapter in the chain has named.
    private void sso(HttpServletRequest req, HttpServletResponse resp) throws IOException, AuthnAdapterException {
        // A missing userid parameter is passed on as null.
        String userid = req.getParameter("userid");
        Map<String, Object> inParameters = new HashMap<>();
        inParameters.put(USERID, userid);
        // The resume path points back to this endpoint with the same userid; defaultString turns a
        // missing id into "" instead of "null".
        inParameters.put(RESUME_PATH, "/sso?userid=" + StringUtils.defaultString(userid));
        AuthnAdapterResponse response = adapter.lookupAuthN(req, resp, inParameters);
        // For IN_PROGRESS nothing is written here, and the response stays as the adapter wrote it,
        // such as the challenge form or JSON state.
        if (response.getAuthnStatus() == AuthnAdapterResponse.AUTHN_STATUS.SUCCESS) {
            text(resp, 200, "SUCCESS " + response.getAttributeMap());
        } else if (response.getAuthnStatus() == AuthnAdapterResponse.AUTHN_STATUS.FAILURE) {
            text(resp, 200, "FAILURE " + response.getErrorMessage());
        }
    }

    private static void text(HttpServletResponse resp, int status, String body) throws IOException {
        resp.setStatus(status);
        resp.setContentType("text/plain;charset=UTF-8");
        // println adds a line ending after the body.
        resp.getWriter().println(body);
    }
}
