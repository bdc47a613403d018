// Stand-in for the app's server, which can't be had here: serves GET /advertisements on localhost
// from a JSON data file (an array of advertisements).
package api;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {
    /**
     * Answers 401 without a Bearer token; otherwise the advertisements whose estate location lies
     * within north, south, east and west and, when advertisement_type is given, of that type.
     */
    public static HttpServer start(int port, File data) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode advertisements = mapper.readTree(data);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/advertisements", exchange -> {
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (authorization == null || !authorization.matches("Bearer \\S+")) {
                respond(exchange, 401, new byte[0]);
                return;
            }
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            ArrayNode found = mapper.createArrayNode();
            for (JsonNode advertisement : advertisements) {
                JsonNode location = advertisement.path("estate").path("location");
                double latitude = location.path("latitude").asDouble();
                double longitude = location.path("longitude").asDouble();
                String type = query.get("advertisement_type");
                if (latitude <= Double.parseDouble(query.get("north")) && latitude >= Double.parseDouble(query.get("south"))
                        && longitude <= Double.parseDouble(query.get("east")) && longitude >= Double.parseDouble(query.get("west"))
                        && (type == null || type.equals(advertisement.path("advertisement_type").path("title").asText())))
                    found.add(advertisement);
            }
            respond(exchange, 200, mapper.writeValueAsBytes(found));
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> parameters = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return parameters;
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Arguments: the data file, then the port (8080 by default).
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, new File(args[0]));
    }
}
