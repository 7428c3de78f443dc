/*
 * Stand-in for the game's server (not the real service, which is not rebuilt here): a plain local
 * server that lets the app's server code run. It answers, with plain JSON, every node the app
 * calls through pt.synotor.api:
 *   http://localhost:18089/users/<version>/{sync, simulate-user, login, create-account, ranking,
 *       follow-user, get-follows, search-user, recover-password, sync-order, delete-account}
 *   http://localhost:18089/questions/<version>/{version, update-database}
 * and serves the question media files over https:
 *   https://localhost:18443/media/<file>   (files in stubs/server-media/)
 * Requests are POST PostObject{timestamp, language, data, appName} with ?platform=Android&key=<key>;
 * the key must be the app's apiKey ("standin-key", or -Dstandin.apiKey). State is kept in memory
 * (StandInGameState). update-database streams stubs/server-data/update-<language>.sqlite (404 when
 * missing); the version it announces is set by setQuestionVersion or read from
 * stubs/server-data/update-<language>.version (0 when neither is there).
 *
 * The https certificate is self-signed (CN=localhost): the server's key is in
 * stubs/server-data/standin-keystore.p12 and the certificate alone in
 * stubs/server-data/standin-truststore.p12, both with password "standin". Clients trust it with
 *   -Djavax.net.ssl.trustStore=stubs/server-data/standin-truststore.p12
 *   -Djavax.net.ssl.trustStorePassword=standin
 *
 * Start: StandInGameServer.start() (idempotent) and stop() from tests, or
 *   java -cp <gson.jar>:<classes> stubserver.StandInGameServer
 * The project folder (holding stubs/) is found from the working folder upwards, or given with
 * -Dstandin.root=<folder>.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInGameServer {
    public static final int API_PORT = 18089;
    public static final int MEDIA_PORT = 18443;
    public static final String STORE_PASSWORD = "standin";

    private static HttpServer apiServer;
    private static HttpsServer mediaServer;
    private static ExecutorService executor;
    private static StandInGameState state = new StandInGameState();
    private static File root;

    private StandInGameServer() {
    }

    /** Starts both listeners; does nothing when they already run. */
    public static synchronized void start() throws IOException {
        if (apiServer != null) return;
        root = findRoot();
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-game-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress localhost = InetAddress.getLoopbackAddress();
        HttpServer api = HttpServer.create(new InetSocketAddress(localhost, API_PORT), 0);
        api.createContext("/", StandInGameServer::handleApi);
        api.setExecutor(executor);

        HttpsServer media = HttpsServer.create(new InetSocketAddress(localhost, MEDIA_PORT), 0);
        media.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        media.createContext("/media/", StandInGameServer::handleMedia);
        media.setExecutor(executor);

        api.start();
        try {
            media.start();
        } catch (RuntimeException e) {
            api.stop(0);
            throw e;
        }
        apiServer = api;
        mediaServer = media;
    }

    public static synchronized void stop() {
        if (apiServer == null) return;
        apiServer.stop(0);
        mediaServer.stop(0);
        executor.shutdownNow();
        apiServer = null;
        mediaServer = null;
    }

    /** Forgets every account, order, podium and setting. */
    public static synchronized void reset() {
        state = new StandInGameState();
    }

    /** Podium places (1 to 3) that the next version reply reports, whoever asks. */
    public static void setPendingPodiums(List<Integer> places) {
        state.setPendingPodiums(places);
    }

    /** The question database version announced for a language, over the .version file. */
    public static void setQuestionVersion(String language, int version) {
        state.setQuestionVersion(language, version);
    }

    public static int accountCount() {
        return state.accountCount();
    }

    public static int orderCount() {
        return state.orderCount();
    }

    public static File dataDir() {
        return new File(root != null ? root : findRoot(), "stubs/server-data");
    }

    public static File mediaDir() {
        return new File(root != null ? root : findRoot(), "stubs/server-media");
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in game server: http://localhost:" + API_PORT + "/ and https://localhost:" + MEDIA_PORT + "/media/ (data in " + dataDir() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(StandInGameServer::stop));
        Thread.currentThread().join();
    }

    // region API

    private static void handleApi(HttpExchange exchange) throws IOException {
        try {
            // /<service>/<version>/<node>
            String[] parts = exchange.getRequestURI().getPath().split("/");
            if (parts.length != 4 || !parts[0].isEmpty()) {
                sendJson(exchange, 404, StandInGameState.code(StandInGameState.GENERAL_ERROR));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                sendJson(exchange, 405, StandInGameState.code(StandInGameState.GENERAL_ERROR));
                return;
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (!System.getProperty("standin.apiKey", "standin-key").equals(query.get("key"))) {
                sendJson(exchange, 403, StandInGameState.code(StandInGameState.GENERAL_ERROR));
                return;
            }
            JsonObject post;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                post = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                sendJson(exchange, 400, StandInGameState.code(StandInGameState.GENERAL_ERROR));
                return;
            }
            String language = StandInGameState.str(post, "language");
            JsonObject data = StandInGameState.obj(post, "data");
            String service = parts[1];
            String node = parts[3];

            JsonObject reply = null;
            if (service.equals("users")) {
                switch (node) {
                    case "sync":
                    case "simulate-user": reply = state.sync(data); break;
                    case "login": reply = state.login(data); break;
                    case "create-account": reply = state.createAccount(data); break;
                    case "ranking": reply = state.ranking(data); break;
                    case "follow-user": reply = state.followUser(data); break;
                    case "get-follows": reply = state.getFollows(data); break;
                    case "search-user": reply = state.searchUser(data); break;
                    case "recover-password": reply = state.recoverPassword(data); break;
                    case "sync-order": reply = state.syncOrder(data); break;
                    case "delete-account": reply = state.deleteAccount(data); break;
                    default: break;
                }
            } else if (service.equals("questions")) {
                if (node.equals("version")) {
                    JsonObject d = new JsonObject();
                    d.addProperty("version", questionVersion(language));
                    JsonArray podiums = new JsonArray();
                    for (int place : state.takePodiums(StandInGameState.longOr(data, "id", -1))) podiums.add(place);
                    d.add("podiums", podiums);
                    reply = StandInGameState.success(d);
                } else if (node.equals("update-database")) {
                    sendFile(exchange, safeFile(dataDir(), "update-" + language + ".sqlite"), "application/octet-stream");
                    return;
                }
            }
            if (reply == null) sendJson(exchange, 404, StandInGameState.code(StandInGameState.GENERAL_ERROR));
            else sendJson(exchange, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, StandInGameState.code(StandInGameState.GENERAL_ERROR));
        } finally {
            exchange.close();
        }
    }

    private static int questionVersion(String language) {
        Integer set = state.questionVersion(language);
        if (set != null) return set;
        File file = safeFile(dataDir(), "update-" + language + ".version");
        try {
            if (file != null && file.isFile()) return Integer.parseInt(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // endregion

    // region Media

    private static void handleMedia(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod()) && !"HEAD".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            String lower = name.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : lower.endsWith(".wav") ? "audio/wav"
                    : lower.endsWith(".mp3") ? "audio/mpeg"
                    : "application/octet-stream";
            sendFile(exchange, safeFile(mediaDir(), name), type);
        } finally {
            exchange.close();
        }
    }

    // endregion

    // region Helpers

    /** A plain file name inside dir, or null for anything that would leave it. */
    private static File safeFile(File dir, String name) {
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.contains("..")) return null;
        return new File(dir, name);
    }

    private static void sendFile(HttpExchange exchange, File file, String type) throws IOException {
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(200, head ? -1 : file.length());
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static SSLContext sslContext() throws IOException {
        File keystore = new File(dataDir(), "standin-keystore.p12");
        try (InputStream in = Files.newInputStream(keystore.toPath())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Cannot load " + keystore, e);
        }
    }

    /** -Dstandin.root, else the first folder from the working folder upwards that holds stubs/server-data. */
    private static File findRoot() {
        String set = System.getProperty("standin.root");
        if (set != null) return new File(set).getAbsoluteFile();
        File dir = new File("").getAbsoluteFile();
        for (File d = dir; d != null; d = d.getParentFile())
            if (new File(d, "stubs/server-data").isDirectory()) return d;
        return dir;
    }

    // endregion
}
