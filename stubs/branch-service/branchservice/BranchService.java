/*
 * Stand-in for the bank's branch web service (.../netteller-war/webresources/), which cannot be
 * reached here: a plain-HTTP server on 127.0.0.1 that answers the three calls the locator screens
 * make, computed from its own data file (branches.tsv beside this folder, one branch a line).
 */
package branchservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class BranchService {

    public static final String PATH = "/netteller-war/webresources/";
    /** Columns of the data file, in order; the last holds the facilities split by ';'. */
    private static final String[] FIELDS = {"country", "city", "type", "name", "address", "postal_code",
            "telephone", "fax_number", "district", "latitude", "longitude", "facilities"};

    private final List<String[]> branches = new ArrayList<>();
    private final HttpServer server;

    public BranchService(Path dataFile) throws IOException {
        List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.isBlank()) {
                branches.add(line.split("\t", -1));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The base address the app's setting is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // {call}/{lang}/... ; the language is taken and ignored: the data has one language.
        String[] parts = exchange.getRequestURI().getPath().substring(PATH.length()).split("/");
        String body = null;
        if (parts[0].equals("getCitiesByCountry") && parts.length == 3) {
            body = cities(parts[2]);
        } else if (parts[0].equals("getBranchesByCityAndType") && parts.length == 4) {
            body = branches(parts[2], parts[3], null);
        } else if (parts[0].equals("getBranchesByPositionAndType") && parts.length == 5) {
            body = branches(null, parts[4], new double[] {Double.parseDouble(parts[2]), Double.parseDouble(parts[3])});
        }
        byte[] bytes = (body == null ? "{\"error\":\"unknown call\"}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String cities(String country) {
        Set<String> cities = new LinkedHashSet<>();
        for (String[] branch : branches) {
            if (branch[0].equals(country)) {
                cities.add(quote(branch[1]));
            }
        }
        return "{\"cities\":[" + String.join(",", cities) + "]}";
    }

    /**
     * Branches of the type, in the city (spaces ignored) or, given a position, all of them nearest
     * first with their distance in km.
     */
    private String branches(String city, String type, double[] from) {
        List<String[]> found = new ArrayList<>();
        for (String[] branch : branches) {
            if (branch[2].equals(type) && (city == null || branch[1].replace(" ", "").equals(city))) {
                found.add(branch);
            }
        }
        if (from != null) {
            found.sort(Comparator.comparingDouble(branch -> distanceKm(from, branch)));
        }
        List<String> json = new ArrayList<>();
        for (String[] branch : found) {
            StringBuilder object = new StringBuilder("{");
            for (int i = 1; i < FIELDS.length - 1; i++) {
                object.append(quote(FIELDS[i])).append(':').append(quote(branch[i])).append(',');
            }
            List<String> facilities = new ArrayList<>();
            for (String facility : branch[FIELDS.length - 1].split(";")) {
                facilities.add(quote(facility));
            }
            object.append("\"facilities\":[").append(String.join(",", facilities)).append(']');
            if (from != null) {
                object.append(",\"distance\":").append(quote(String.format(Locale.ROOT, "%.1f", distanceKm(from, branch))));
            }
            json.add(object.append('}').toString());
        }
        return "{\"branches\":[" + String.join(",", json) + "]}";
    }

    /** Great-circle distance on a sphere of the Earth's mean radius. */
    private static double distanceKm(double[] from, String[] branch) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(Double.parseDouble(branch[9]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(branch[10]) - from[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
