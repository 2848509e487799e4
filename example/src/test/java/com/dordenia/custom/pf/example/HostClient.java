/*
 * Gives tests one HTTP client per simulated user: each instance has its own cookie jar and
 * therefore its own server session, and each reply comes back as a status and a trimmed body.
 */
package com.dordenia.custom.pf.example;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Paths;
import java.util.Map;

// Starts the example host on its settings and talks to it as curl with a cookie jar does.
class HostClient {

    record Reply(int status, String body) {
    }

    /**
     * A separate CookieManager per instance keeps sessions apart, so two clients on one host act
     * as two users.
     */
    private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
    private final String base;

    HostClient(ExampleHost host) {
        this.base = "http://localhost:" + host.port();
    }

    static ExampleHost host(Map<String, String> overrides) throws Exception {
        // The settings file is read relative to the working directory.
        Map<String, String> settings = ExampleHost.readSettings(Paths.get("settings.conf"));
        // Port 0 gives each host its own free port; overrides are applied afterwards and replace
        // any setting, this one included.
        settings.put("port", "0");
        settings.putAll(overrides);
        ExampleHost host = new ExampleHost(settings);
        // Because configure() runs before start(), a refused setting throws out of host() with no
        // server started.
        host.configure();
        host.start();
        return host;
    }

    Reply get(String path) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path)));
    }

    Reply form(String path, String body) throws Exception {
        return send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(body)));
    }

    // A GET when actionId is null, else a POST of body with that X-Action-Id.
    Reply json(String path, String actionId, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json");
        if (actionId != null) {
            request.header("X-Action-Id", actionId).POST(HttpRequest.BodyPublishers.ofString(body));
        }
        return send(request);
    }

    private Reply send(HttpRequest.Builder request) throws Exception {
        HttpResponse<String> response = http.send(request.build(), HttpResponse.BodyHandlers.ofString());
        // trim() removes the line ending that ExampleHost.text adds, so bodies compare exactly.
        return new Reply(response.statusCode(), response.body().trim());
    }
}
