/*
 * Stand-in for the provider's HTTP API: keeps JSON bodies in memory by path.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ApiStub {

    private static final Pattern EMPTY_FIELD = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"\"");

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1], args[2]);
    }

    public static HttpServer start(int port, String key, String secret) throws IOException {
        String auth = "Basic " + Base64.getEncoder().encodeToString((key + ":" + secret).getBytes(StandardCharsets.UTF_8));
        var store = new HashMap<String, String>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String errors = EMPTY_FIELD.matcher(body).results()
                    .map(field -> "\"" + field.group(1) + " is empty\"").collect(Collectors.joining(","));
            if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                reply(exchange, 401, "{}");
            } else if (!errors.isEmpty()) {
                reply(exchange, 422, "{\"errors\":[" + errors + "]}");
            } else if (method.equals("POST")) {
                reply(exchange, store.putIfAbsent(path, body) == null ? 200 : 409, body);
            } else if (!store.containsKey(path)) {
                reply(exchange, 404, "{}");
            } else if (method.equals("PUT")) {
                store.put(path, body);
                reply(exchange, 200, body);
            } else {
                reply(exchange, 200, method.equals("DELETE") ? store.remove(path) : store.get(path));
            }
        });
        server.start();
        return server;
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

}
