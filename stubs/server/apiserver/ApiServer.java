/*
 * Stand-in for the course platform's API server, for local runs and tests. Run it on its own with
 * `java stubs/server/apiserver/ApiServer.java PORT [COUNTRY]`; tests start it on a free loopback port.
 * GET .../visits/me gives a new visit hash, keeps the visitor hash of a known visitor cookie (else
 * issues a new visitor) and reports COUNTRY (the server's locale by default).
 * POST .../device-parameters/EVENT records and prints the JSON body; GET .../device-parameters lists
 * what was recorded.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
    private static final String VISITOR_COOKIE = "__udmyvstr";

    private final HttpServer server;
    private final String country;
    private final Set<String> visitors = ConcurrentHashMap.newKeySet();
    private final List<String> deviceParameters = new CopyOnWriteArrayList<>();

    public ApiServer(int port, String country) throws IOException {
        this.country = country;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api-2.0";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        int status = 200;
        String body;
        if (path.endsWith("/visits/me")) {
            body = visit(exchange.getRequestHeaders().getFirst("Cookie"));
        } else if (post && path.contains("/device-parameters/")) {
            String event = path.substring(path.lastIndexOf('/') + 1);
            String params = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            body = "{\"event\":\"" + event + "\",\"params\":" + params + "}";
            deviceParameters.add(body);
            System.out.println("device parameters: " + body);
        } else if (path.endsWith("/device-parameters")) {
            body = "[" + String.join(",", deviceParameters) + "]";
        } else {
            status = 404;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String visit(String cookies) {
        String visitor = cookie(cookies, VISITOR_COOKIE);
        if (visitor == null || !visitors.contains(visitor)) {
            visitor = newHash();
            visitors.add(visitor);
        }
        return "{\"hash\":\"" + newHash() + "\",\"visitor\":{\"hash\":\"" + visitor
                + "\"},\"country\":{\"id\":\"" + country + "\"}}";
    }

    private static String cookie(String header, String name) {
        if (header != null) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }

    private static String newHash() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Integer.parseInt(args[0]),
                args.length > 1 ? args[1] : Locale.getDefault().getCountry());
        System.out.println("API server at " + server.url());
    }
}
