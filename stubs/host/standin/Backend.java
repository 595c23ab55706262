/*
 * Stand-in for the app's backend server, which can't be had here: an HTTP server on this machine.
 * A POST carries the form field pkt, which it decrypts with the app's own Util and answers by the
 * packet's "method"; a GET gets the file at that path under the folder it was started with. It
 * prints each call that it takes. Tests and the start (Device) run it in-process on a free port.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import s3.app.utils.Util;

public class Backend {
    private final HttpServer server;
    private final Path folder;
    private final String products;
    // token by "aid/uid": one token for each device and user
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Set<String> agreed = ConcurrentHashMap.newKeySet();
    // the last packet that each method brought
    private final Map<String, JSONObject> kept = new HashMap<>();

    public Backend(Path folder, String... products) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        this.products = String.join(",", products);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last packet of that method, waiting up to 10 s for one to arrive; null if none did. */
    public synchronized JSONObject received(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!kept.containsKey(method) && System.currentTimeMillis() < end) {
            wait(100);
        }
        return kept.get(method);
    }

    private synchronized void keep(String method, JSONObject packet) {
        kept.put(method, packet);
        notifyAll();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body = "OK";
        try {
            if (exchange.getRequestMethod().equals("GET")) {
                System.out.println("backend: GET " + exchange.getRequestURI());
                Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
                if (file.startsWith(folder) && Files.isRegularFile(file)) {
                    body = Files.readString(file);
                } else {
                    status = 404;
                    body = "Not found";
                }
            } else {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject packet = new JSONObject(Util.decrypt(field(form, "pkt")));
                if (packet.has("encp")) {
                    packet.put("encp", Util.decrypt(packet.getString("encp")));
                }
                System.out.println("backend: " + packet);
                String method = packet.getString("method");
                String token = packet.optString("token", null);
                if (token != null && !tokens.containsValue(token)) {
                    status = 401;
                    body = "Unauthorized";
                } else if (method.equals("getAccessTKN")) {
                    String user = packet.optString("aid") + "/" + packet.optString("uid");
                    exchange.getResponseHeaders().set("Authorization",
                            tokens.computeIfAbsent(user, u -> UUID.randomUUID().toString()));
                    body = url("/index.html");
                } else if (method.equals("setTermAgreement")) {
                    agreed.add(token);
                } else if (method.equals("getTermAgreement")) {
                    body = agreed.contains(token) ? "Y" : "N";
                } else if (method.equals("getIAPProductList")) {
                    body = products;
                }
                if (status == 200) {
                    keep(method, packet);
                }
            }
        } catch (Exception e) {
            status = 400;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }
}
