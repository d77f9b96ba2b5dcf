package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * The replacement for the app's servers (learning server, face check, chat-bot server): a small
 * JDK HttpServer on 127.0.0.1. Its state comes from seed.json beside it and lives in memory; each
 * area of the API is an {@link Api} class registering its paths and Moodle wsfunctions.
 * Run it alone with: java stubserver.StubServer [port] [seed.json]
 */
public class StubServer {
    public static final String MOODLE_PATH = "/webservice/rest/server.php";
    /** Areas registered when present on the class path. */
    private static final String[] AREAS = {"LoginApi", "HomeApi", "ContentApi", "CommunityApi", "GameApi", "ChatApi"};

    public final Gson gson = new GsonBuilder().serializeNulls().create();
    public final JsonObject seed;
    private final HttpServer http;
    private final Map<String, Function<Req, Object>> paths = new ConcurrentHashMap<>();
    private final Map<String, Function<Req, Object>> wsfunctions = new ConcurrentHashMap<>();
    /** wstoken -> mspin of the user it was issued to. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Uploaded files by name, served back under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Stand-in for the SMS gateway: mobile number -> text of the last message sent to it (LoginApi's OTPs). */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** The chat-bot feedback ChatApi stored (engagement_id, ratings, feedback). */
    public final List<Map<String, Object>> chatFeedback = new CopyOnWriteArrayList<>();
    /** When the weekly game becomes active: GameApi sets it from the seed at start; a test may move it. */
    public volatile java.time.LocalDateTime gameActivation;

    /** Raw bytes with a content type, for replies that are not JSON. */
    public static class Raw {
        final String contentType;
        final byte[] bytes;
        final int status;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private StubServer(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::handle);
        path("/files/", r -> {
            byte[] b = files.get(r.path.substring("/files/".length()));
            return b == null ? new Raw(404, "text/plain", "not found".getBytes()) : new Raw(200, contentType(r.path), b);
        });
        for (String area : AREAS) {
            try {
                ((Api) Class.forName("stubserver." + area).getDeclaredConstructor().newInstance()).register(this);
            } catch (ClassNotFoundException absent) {
                // that area is not on the class path
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts a server on 127.0.0.1 (port 0: a free one) with the seed file found by {@link #seedPath()}. */
    public static StubServer start(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(seedPath(), StandardCharsets.UTF_8)) {
            StubServer s = new StubServer(port, JsonParser.parseReader(in).getAsJsonObject());
            s.http.start();
            return s;
        }
    }

    static Path seedPath() {
        String p = System.getProperty("stubserver.seed");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs/server/seed.json");
        return Files.exists(here) ? here : Paths.get("../stubs/server/seed.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** A handler for a path; a path ending in "/" takes everything under it. */
    public void path(String path, Function<Req, Object> handler) {
        paths.put(path, handler);
    }

    /** A handler for a Moodle wsfunction (wstoken checked before it runs). */
    public void wsfunction(String name, Function<Req, Object> handler) {
        wsfunctions.put(name, handler);
    }

    /** Stores an upload and returns the URL it is served at. */
    public String storeFile(String name, byte[] bytes) {
        String key = System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(key, bytes);
        return baseUrl() + "/files/" + key;
    }

    /** The Moodle-style error reply. */
    public static Map<String, Object> moodleError(String errorcode, String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("exception", "moodle_exception");
        m.put("errorcode", errorcode);
        m.put("message", message);
        return m;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = parse(ex);
            reply = dispatch(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Raw(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json; charset=utf-8",
                reply instanceof String ? ((String) reply).getBytes(StandardCharsets.UTF_8)
                        : gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.contentType);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.bytes);
        }
    }

    private Object dispatch(Req r) {
        if (r.path.equals(MOODLE_PATH)) {
            String fn = r.param("wsfunction");
            Function<Req, Object> h = wsfunctions.get(fn);
            // An unknown wsfunction is answered before the wstoken is looked up, so a request with
            // both a bad function and a bad token gets invalidrecord here, whereas Moodle's web
            // service server authenticates the token first and would answer invalidtoken.
            if (h == null) return moodleError("invalidrecord", "Can't find data record in database table external_functions.");
            r.mspin = tokens.get(r.param("wstoken"));
            if (r.mspin == null) return moodleError("invalidtoken", "Invalid token - token not found");
            return h.apply(r);
        }
        Function<Req, Object> h = paths.get(r.path);
        if (h == null) {
            String best = null;
            for (String p : paths.keySet())
                if (p.endsWith("/") && r.path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            if (best != null) h = paths.get(best);
        }
        if (h == null) return new Raw(404, "text/plain", ("no handler for " + r.path).getBytes(StandardCharsets.UTF_8));
        return h.apply(r);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        decodeForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(r.bodyText(), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            parseMultipart(body, boundary, r);
        } else if (type.startsWith("application/json") && body.length > 0) {
            // @Body calls (SendAnswers) carry wstoken/wsfunction inside the JSON object
            JsonElement j = JsonParser.parseString(r.bodyText());
            if (j.isJsonObject())
                j.getAsJsonObject().entrySet().forEach(e -> {
                    if (e.getValue().isJsonPrimitive()) r.params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                });
        }
        return r;
    }

    private static void decodeForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            // a binary part sent without a filename (e.g. Retrofit's TypedByteArray) is still a file
            java.util.regex.Matcher type = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(headers);
            if (filename == null && type.find() && !type.group(1).toLowerCase().startsWith("text/")) filename = name;
            if (name != null) {
                if (filename != null) {
                    r.files.put(name, content);
                    r.fileNames.put(name, filename);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".pdf")) return "application/pdf";
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        if (p.endsWith(".html")) return "text/html";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 1) System.setProperty("stubserver.seed", args[1]);
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + s.baseUrl());
    }
}
