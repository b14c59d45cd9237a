package nl.pelrorix.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the news site's API and its Countly server, which can't be had here: a JDK-only
 * HTTP server on this machine's loopback address, serving what news-api.txt beside this file holds.
 * /app/news, /app/featured and /app/brands give those lists, /app/products/smartphone/MERK the
 * products of a brand, /app/product/ID one product, and an article's path with ?feed=json that
 * article in a one-element array, and "@page PATH" what follows it as it stands. Countly's /i
 * answers success; anything else is an empty 404.
 * Started alone: java stubs/newsapi/NewsApiServer.java [port]
 */
public class NewsApiServer {
    private static final Path DATA = Path.of("stubs/newsapi/news-api.txt");
    private final HttpServer server;
    private final Map<String, String> routes = new HashMap<>();
    public final String base;

    public NewsApiServer(int port, Path data) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, List<String>> lists = new LinkedHashMap<>();
        String[] header = null;
        StringBuilder json = new StringBuilder();
        for (String line : (Files.readString(data) + "\n@end").split("\n")) {
            if (line.startsWith("#")) {
                continue;
            }
            if (!line.startsWith("@")) {
                json.append(line.trim());
                continue;
            }
            if (header != null) {
                // {base} stands for this server's own address, so that links lead back to it.
                String record = json.toString().replace("{base}", base);
                if (header[0].equals("page")) {
                    // A page that is no JSON, served as it stands.
                    routes.put(header[1], record);
                } else {
                    String list = header[0].equals("products") ? "/app/products/smartphone/" + header[1] : "/app/" + header[0];
                    lists.computeIfAbsent(list, k -> new ArrayList<>()).add(record);
                }
                if (header[0].equals("news")) {
                    routes.put(header[1] + "?feed=json", "[" + record + "]");
                } else if (header[0].equals("products")) {
                    routes.put("/app/product/" + header[2], record);
                }
            }
            header = line.substring(1).trim().split("\\s+");
            json.setLength(0);
        }
        for (Map.Entry<String, List<String>> list : lists.entrySet()) {
            String items = "[" + String.join(",", list.getValue()) + "]";
            routes.put(list.getKey(), list.getKey().startsWith("/app/products/")
                    ? "{\"maxpage\":1,\"site\":1,\"currentpage\":1,\"items\":" + items + "}" : items);
        }
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            URI uri = exchange.getRequestURI();
            String body = uri.getPath().equals("/i") ? "{\"result\":\"Success\"}"
                    : routes.get(uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
            // What it does not hold is a 404 with an empty body.
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    public void start() {
        server.start();
    }

    /**
     * Starts the stand-in once in this process, on a free port, and points the app's settings
     * (JParser's newsapi.url, MyApplication's countly.url) at it. Returns its address.
     */
    public static synchronized String startForApp() throws IOException {
        if (System.getProperty("newsapi.url") == null) {
            NewsApiServer server = new NewsApiServer(0, DATA);
            server.start();
            System.setProperty("newsapi.url", server.base);
            System.setProperty("countly.url", server.base);
        }
        return System.getProperty("newsapi.url");
    }

    public static void main(String[] args) throws IOException {
        NewsApiServer server = new NewsApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, DATA);
        server.start();
        System.out.println("News API stand-in on " + server.base + " (java -Dnewsapi.url=" + server.base + " points the app at it)");
    }
}
