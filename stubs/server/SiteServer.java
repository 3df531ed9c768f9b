/*
 * Stand-in for the site's server (hello, site config, menus, sites, pages), which cannot be had
 * here. It serves the files of a site folder given to it, nothing else: GET /a/b answers with the
 * file a/b of the folder, else a/b.json, else a/b/index.html; anything else is a 404. It listens on
 * 127.0.0.1 only.
 *
 * Run: java stubs/server/SiteServer.java FOLDER [PORT]   (PORT defaults to 8080; 0 picks a free one)
 * It prints "serving FOLDER on http://127.0.0.1:PORT/" once it listens.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SiteServer {
    private final Path root;
    private final HttpServer server;

    public SiteServer(Path root, int port) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::handle);
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The file that answers path, or null when the folder has none. */
    Path resolve(String path) {
        Path asked = root.resolve(path.replaceFirst("^/+", "")).normalize();
        if (!asked.startsWith(root)) {
            return null;
        }
        for (Path candidate : new Path[] {asked, Paths.get(asked + ".json"), asked.resolve("index.html")}) {
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            Path file = "GET".equals(exchange.getRequestMethod()) ? resolve(exchange.getRequestURI().getPath()) : null;
            byte[] body;
            int status;
            if (file == null) {
                status = 404;
                body = ("no file for " + exchange.getRequestURI().getPath() + "\n").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            } else {
                status = 200;
                body = Files.readAllBytes(file);
                String name = file.getFileName().toString();
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json; charset=utf-8"
                        : name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            }
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java SiteServer.java FOLDER [PORT]");
            System.exit(2);
        }
        Path folder = Paths.get(args[0]);
        if (!Files.isDirectory(folder)) {
            System.err.println("not a folder: " + folder);
            System.exit(2);
        }
        SiteServer server = new SiteServer(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        int port = server.start();
        System.out.println("serving " + folder + " on http://127.0.0.1:" + port + "/");
    }
}
