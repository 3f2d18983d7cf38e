// Stand-in for the games server behind MoreGameActivity.gameUrl: serves the files under stubs/games.
package stubs.games;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GamesServer {
    /** The port of http://games.example/. */
    public static final int PORT = 80;

    private static HttpServer server;
    private static File root;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Serving " + root.getAbsolutePath() + " on port " + PORT);
    }

    /** Serves stubs/games (relative to the working directory, the project root) on the loopback port 80. */
    public static void start() throws IOException {
        start(new File("stubs/games"));
    }

    /** Serves the files under dir on the loopback port 80. */
    public static synchronized void start(File dir) throws IOException {
        stop();
        root = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", GamesServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(root, path);
        boolean found = "GET".equals(exchange.getRequestMethod()) && !path.contains("..") && file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type",
                !found ? "text/plain" : path.endsWith(".png") ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
