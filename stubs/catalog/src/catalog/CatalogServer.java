/*
 * Working replacement for the catalog server behind ExitActivity's exitlink, which can't be had
 * here. It answers the POST to /catalog/exitlink.php with the apps of stubs/catalog/catalog.json
 * and serves the icon files that the catalog names from stubs/catalog/icons. The hosts file beside
 * it points apps.example at this machine. Run from the project root:
 *   java stubs/catalog/src/catalog/CatalogServer.java
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer {

    static final Path DIR = Paths.get("stubs", "catalog");

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/catalog/exitlink.php", exchange -> {
            exchange.getRequestBody().readAllBytes();
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json", Files.readAllBytes(DIR.resolve("catalog.json")));
            }
        });
        server.createContext("/catalog/icons/", exchange -> {
            Path name = Paths.get(exchange.getRequestURI().getPath()).getFileName();
            Path icon = DIR.resolve("icons").resolve(name.toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Catalog replacement on http://127.0.0.1:80/catalog/exitlink.php");
    }
}
