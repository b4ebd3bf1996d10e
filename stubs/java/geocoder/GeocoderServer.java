/*
 * Replacement for the geocoding web service at http://maps.google.com/maps/api/geocode/json, which
 * can't be reached here. It listens on 127.0.0.1 port 80 (a hosts file, stubs/hosts, points
 * maps.google.com there), looks up the place name of the "address" parameter (the part before its
 * first comma, ignoring case) in places.csv beside this file, and answers in the service's JSON
 * shape, with an empty "results" array for a place it doesn't know.
 * Alone, from the project's root: java stubs/java/geocoder/GeocoderServer.java
 */
package geocoder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GeocoderServer {

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Geocoder replacement listening on 127.0.0.1:80");
    }

    /** Starts the server, unless one already listens on the port. */
    public static void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            return;
        }
        final Map<String, String> places = new HashMap<String, String>();
        for (String line : Files.readAllLines(Paths.get("stubs/java/geocoder/places.csv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split(",");
            places.put(fields[0].trim().toLowerCase(Locale.ROOT),
                    "{\"lat\":" + fields[1].trim() + ",\"lng\":" + fields[2].trim() + "}");
        }
        server.createContext("/maps/api/geocode/json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String address = "";
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    if (pair.startsWith("address=")) {
                        address = URLDecoder.decode(pair.substring("address=".length()), "UTF-8");
                    }
                }
                // Unlike the real service, the text after the first comma plays no part in the
                // match.
                String location = places.get(address.split(",", 2)[0].trim().toLowerCase(Locale.ROOT));
                // Each result carries only geometry.location, while the real service also returns
                // fields such as formatted_address and address_components.
                String body = location == null ? "{\"results\":[],\"status\":\"ZERO_RESULTS\"}"
                        : "{\"results\":[{\"geometry\":{\"location\":" + location + "}}],\"status\":\"OK\"}";
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }
}
