package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to the app server's stand-in, read once: its API ("Module/method"), and its parameters,
 * from the path's "/key/value" pairs after the API (as RequestHelper builds them), the query and a
 * form body. The app's version before the API is dropped.
 */
public final class Request {
    /** "Module/method", or the whole path when it has fewer parts. */
    public final String api;
    /** The path after the version, without the leading slash. */
    public final String path;
    public final String method;
    public final String body;
    private final Map<String, String> params = new LinkedHashMap<>();

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        String p = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
        String[] parts = p.split("/");
        int start = parts.length > 1 && parts[0].matches("[0-9.]+") ? 1 : 0;
        StringBuilder rest = new StringBuilder();
        for (int i = start; i < parts.length; i++) {
            rest.append(i > start ? "/" : "").append(decode(parts[i]));
        }
        path = rest.toString();
        api = parts.length - start >= 2 ? decode(parts[start]) + "/" + decode(parts[start + 1]) : path;
        for (int i = start + 2; i + 1 < parts.length; i += 2) {
            params.put(decode(parts[i]), decode(parts[i + 1]));
        }
        addPairs(exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(bytes);
        }
        body = bytes.toString(StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(body);
        }
    }

    /** The parameter, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter as a number, or the default when it is missing or no number. */
    public int intParam(String name, int otherwise) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private void addPairs(String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
