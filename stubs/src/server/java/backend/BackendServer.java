// Stand-in for the photo-editor app's (ixvelio.app.remove) own back-end server: its API under the
// base endpoint (api/...), its assets host (/files/...) and its back office (api/apps/...).
// Our own small code written from the app's callers; it computes every reply from the request.
// JDK only; listens on 127.0.0.1.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * The back end the app's callers talk to: handle() counts each request, records its Authorization
 * header, applies any pending delay, checks the JWT for api/ paths outside api/apps/, then
 * dispatches by method and exact path. State lives in concurrent maps shared with the package's
 * endpoint classes, and replies are JSON built by writeJson. A test drives it with start, then
 * reads requestCount, lastAuthorization and transactions afterwards.
 */
public final class BackendServer {

    static {
        // Set in a static block so AWT runs without a display before this class creates or encodes
        // any image.
        System.setProperty("java.awt.headless", "true");
    }

    /**
     * Every one of these form fields is required, and this order is the order of each stored
     * record. Only the first eight are signed; extend and signature are checked for presence but
     * not hashed.
     */
    private static final String[] TRANSACTION_FIELDS = {
        "deviceID", "os", "sub_id", "country", "current_time",
        "phone_name", "os_version", "version", "extend", "signature"
    };

    /**
     * Raw HMAC-SHA256 key bytes used by checkToken.
     */
    private final byte[] key;
    /**
     * Session id to decoded image, filled when auto_suggest receives an upload and looked up when
     * it receives a session_id.
     */
    final Map<String, BufferedImage> sessions = new ConcurrentHashMap<>();
    /**
     * Name to bytes served by GET /files/<name>; package-visible so endpoint classes can store
     * results here, and concurrent because up to eight handler threads write at once.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Hit count per exact request path, including paths that were rejected or not found.
     */
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    /**
     * Synchronized because handler threads append while a test reads; transactions() copies it
     * under the same lock.
     */
    private final List<Map<String, String>> transactions = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because handler threads write it and the test thread reads it.
     */
    private volatile String lastAuthorization;
    /**
     * This and delayMillis are guarded by this object's monitor, through delayNext and takeDelay.
     */
    private int delayedRequests;
    private long delayMillis;
    private HttpServer server;
    private ExecutorService executor;

    /** apiKeyBase64: the app's HS256 key as Base64 text; the HMAC key is its decoded bytes. */
    public BackendServer(String apiKeyBase64) {
        // Whitespace is stripped so wrapped Base64 text decodes; text that is still invalid makes
        // the decoder throw IllegalArgumentException from the constructor.
        this.key = Base64.getDecoder().decode(apiKeyBase64.replaceAll("\\s", ""));
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving. */
    public synchronized BackendServer start(int port) {
        try {
            // A backlog of 0 lets the system choose its default. A bind failure is rethrown
            // unchecked, so start declares no checked exception.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Eight daemon threads let requests overlap, for example while one sleeps in a delay.
        // Being daemons, they do not keep the JVM alive; main blocks on a latch for that.
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        // One root context sends every path through handle, which does its own routing.
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        // The actually bound port, which is how a caller learns the port after start(0). Calling
        // it before start throws NullPointerException.
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        // stop(0) does not wait for open exchanges, and shutdownNow interrupts workers, so a
        // request sleeping in a delay ends without a reply. Both null checks make stop harmless
        // before start.
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /** The next `requests` requests (to any path) wait `millis` before being handled. */
    public synchronized void delayNext(int requests, long millis) {
        // A negative count becomes 0. Each call replaces the previous setting rather than adding
        // to it.
        delayedRequests = Math.max(0, requests);
        delayMillis = millis;
    }

    /** How many requests hit exactly this path. */
    public int requestCount(String path) {
        AtomicInteger n = counts.get(path);
        return n == null ? 0 : n.get();
    }

    /** The Authorization header of the last request, or null. */
    public String lastAuthorization() {
        return lastAuthorization;
    }

    /** The accepted api/apps/transaction.php records, in arrival order. */
    public List<Map<String, String>> transactions() {
        synchronized (transactions) {
            // The copy is taken under the list's own lock so the caller gets a stable snapshot.
            return new ArrayList<>(transactions);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length != 2) {
            System.err.println("usage: java backend.BackendServer <apiKeyBase64> <port>");
            System.exit(2);
        }
        BackendServer s = new BackendServer(args[0]).start(Integer.parseInt(args[1]));
        System.out.println("backend stand-in listening on 127.0.0.1:" + s.port());
        // The latch is never counted down, so main waits forever; only the process ending stops
        // the server.
        new CountDownLatch(1).await(); // keep running until killed
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            // Counting happens before the delay, the auth check and dispatch, so a request that
            // later fails still counts.
            counts.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            // Overwritten on every request, so a request without the header resets it to null.
            lastAuthorization = ex.getRequestHeaders().getFirst("Authorization");
            // Each request consumes at most one delay slot, and the sleep happens before any
            // checks.
            long delay = takeDelay();
            if (delay > 0) Thread.sleep(delay);

            String method = ex.getRequestMethod();
            // Every api/ path except api/apps/ needs a valid bearer JWT. The transaction endpoint
            // under api/apps/ checks its own MD5 signature instead, and /files/ and /removebg/
            // need nothing.
            if (path.startsWith("/api/") && !path.startsWith("/api/apps/")) {
                String problem = checkToken(ex.getRequestHeaders().getFirst("Authorization"));
                if (problem != null) {
                    sendError(ex, 401, problem);
                    return;
                }
            }
            // Routing matches the method and exact path together, so a known path called with
            // another method falls through to the 404 branch.
            if (method.equals("POST") && path.equals("/api/object_removal/v7/auto_suggest")) {
                autoSuggest(ex);
            } else if (method.equals("POST") && path.equals("/api/object_removal/v6/erase")) { EraseEndpoint.handle(this, ex);
            } else if (method.equals("POST") && path.equals("/api/inpaintSD/v1")) { InpaintSdEndpoint.handle(this, ex);
            } else if (method.equals("GET") && path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (method.equals("POST") && (path.equals("/api/enhance/v2") || path.equals("/api/enhance/v2/pro"))) {
                enhance(ex);
            } else if (method.equals("POST") && path.equals("/api/rmbg/v1")) { RemoveBackgroundEndpoint.handle(this, ex);
            } else if (method.equals("GET") && path.equals("/removebg/backgrounds.json")) { BackgroundCatalogueEndpoint.handle(this, ex);
            } else if (method.equals("POST") && path.equals("/api/restore/v1")) { RestoreEndpoint.handle(this, ex);
            } else if (method.equals("POST") && path.equals("/api/passport/v1")) { PassportEndpoint.handle(this, ex);
            } else if (method.equals("POST") && path.equals("/api/imagen/v1")) { AnimeEndpoint.handle(this, ex);
            } else if (method.equals("POST") && path.equals("/api/apps/transaction.php")) {
                transaction(ex);
            } else {
                sendError(ex, 404, "not found");
            }
        } catch (InterruptedException e) {
            // Reached when stop() interrupts a delayed request. No reply is sent, and the
            // interrupt flag is restored for the pool.
            Thread.currentThread().interrupt(); // stopping
        } catch (Exception e) {
            try {
                // Any other failure becomes a 500 carrying the exception's text; an error while
                // sending that reply is ignored.
                sendError(ex, 500, String.valueOf(e));
            } catch (IOException ignored) {
                // client went away
            }
        } finally {
            // Closing in every case ends the exchange even when a branch returned early or no
            // reply was sent.
            ex.close();
        }
    }

    /**
     * Synchronized so concurrent requests each take their own slot: after delayNext(2, 500), the
     * next two requests sleep 500 ms and the third gets 0.
     */
    private synchronized long takeDelay() {
        if (delayedRequests <= 0) return 0;
        delayedRequests--;
        return delayMillis;
    }

    // ---------------------------------------------------------------- auth

    /** Null when the header carries a valid, unexpired HS256 JWT; otherwise the reason. */
    private String checkToken(String authorization) throws Exception {
        // The prefix match ignores case and covers the 7 characters of "Bearer " including the
        // space.
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return "missing bearer token";
        }
        // A limit of -1 keeps trailing empty segments, so "a.b." gives three parts with an empty
        // signature instead of two.
        String[] parts = authorization.substring(7).trim().split("\\.", -1);
        if (parts.length != 3) return "malformed token";
        String header;
        String payload;
        byte[] signature;
        try {
            // The URL-safe decoder accepts unpadded segments, as JWTs use. Characters outside its
            // alphabet throw IllegalArgumentException, which is reported as a malformed token.
            Base64.Decoder d = Base64.getUrlDecoder();
            header = new String(d.decode(parts[0]), StandardCharsets.UTF_8);
            payload = new String(d.decode(parts[1]), StandardCharsets.UTF_8);
            signature = d.decode(parts[2]);
        } catch (IllegalArgumentException e) {
            return "malformed token";
        }
        // The algorithm is read from the decoded header before any signature work, so a token
        // declaring any other alg fails here.
        if (!"HS256".equals(jsonMember(header, "alg"))) return "unsupported token algorithm";
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        // The MAC is computed over the two segments exactly as received, not over re-encoded JSON,
        // so any change in the received text breaks the match.
        byte[] expected = mac.doFinal((parts[0] + "." + parts[1]).getBytes(StandardCharsets.US_ASCII));
        if (!MessageDigest.isEqual(expected, signature)) return "bad token signature";
        String exp = jsonMember(payload, "exp");
        BigDecimal expSeconds;
        try {
            // BigDecimal accepts integer, fractional and exponent forms. A missing exp is null,
            // and the resulting NullPointerException is caught like a bad number.
            expSeconds = new BigDecimal(exp);
        } catch (RuntimeException e) { // null or not a number
            return "token has no numeric exp";
        }
        // Current time in seconds, keeping milliseconds as a fraction: 1700000000123 ms becomes
        // 1700000000.123. An exp equal to that is already expired.
        BigDecimal now = BigDecimal.valueOf(System.currentTimeMillis()).movePointLeft(3);
        if (expSeconds.compareTo(now) <= 0) return "token expired";
        return null;
    }

    /**
     * The value of a top-level member of a small JSON object: a string's content (escapes left as
     * written) or a non-string value's raw text. Null when absent or the text is not an object.
     */
    static String jsonMember(String json, String name) {
        int i = skipWs(json, 0);
        if (i >= json.length() || json.charAt(i) != '{') return null;
        i = skipWs(json, i + 1);
        // The loop runs while the next token is a key string, so "{}" or a non-string key ends in
        // null.
        while (i < json.length() && json.charAt(i) == '"') {
            int keyEnd = valueEnd(json, i);
            if (keyEnd < 0) return null;
            // The key is taken raw between its quotes, so a key containing escapes only matches a
            // name written with the same escapes.
            String key = json.substring(i + 1, keyEnd - 1);
            i = skipWs(json, keyEnd);
            if (i >= json.length() || json.charAt(i) != ':') return null;
            i = skipWs(json, i + 1);
            int end = valueEnd(json, i);
            if (end < 0) return null;
            if (key.equals(name)) {
                String raw = json.substring(i, end);
                // The first matching key wins. For {"alg":"HS256","exp":1700000000}, "alg" gives
                // HS256 without quotes and "exp" gives the text 1700000000.
                return raw.startsWith("\"") ? raw.substring(1, raw.length() - 1) : raw;
            }
            i = skipWs(json, end);
            // After a value only a comma continues the scan; a closing brace before the name is
            // found ends in null.
            if (i >= json.length() || json.charAt(i) != ',') return null;
            i = skipWs(json, i + 1);
        }
        return null;
    }

    private static int skipWs(String s, int i) {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        return i;
    }

    /** Index just past the JSON value starting at i, or -1. */
    private static int valueEnd(String s, int i) {
        if (i >= s.length()) return -1;
        char c = s.charAt(i);
        if (c == '"') {
            for (int j = i + 1; j < s.length(); j++) {
                // A backslash skips the following character, so an escaped quote does not end the
                // string.
                if (s.charAt(j) == '\\') j++;
                else if (s.charAt(j) == '"') return j + 1;
            }
            return -1;
        }
        if (c == '{' || c == '[') {
            // Depth starts at 0 and the opening bracket at i raises it to 1. Opening and closing
            // bracket kinds are counted together, not matched.
            int depth = 0;
            for (int j = i; j < s.length(); j++) {
                char d = s.charAt(j);
                if (d == '"') {
                    // Strings are skipped whole so brackets inside them are not counted.
                    // Subtracting one lets the loop's increment land just past the closing quote,
                    // and an unterminated string gives -2, caught by the check.
                    j = valueEnd(s, j) - 1;
                    if (j < 0) return -1;
                } else if (d == '{' || d == '[') {
                    depth++;
                } else if ((d == '}' || d == ']') && --depth == 0) {
                    return j + 1;
                }
            }
            return -1;
        }
        // A scalar runs up to a comma, closing bracket or whitespace; an empty scalar, as in
        // {"a":,}, gives -1.
        int j = i;
        while (j < s.length() && ",}] \t\r\n".indexOf(s.charAt(j)) < 0) j++;
        return j == i ? -1 : j;
    }

    // ---------------------------------------------------------------- endpoints

    /** POST api/object_removal/v7/auto_suggest: multipart `image` (file) or `session_id` (text). */
    private void autoSuggest(HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = multipart(ex);
        // A null list means multipart() has already replied 400.
        if (parts == null) return;
        Multipart.Part imagePart = Multipart.find(parts, "image");
        Multipart.Part sessionPart = Multipart.find(parts, "session_id");
        String sessionId;
        BufferedImage image;
        // When both parts are sent, the image wins and a new session is created.
        if (imagePart != null) {
            image = decode(imagePart.data);
            if (image == null) {
                sendError(ex, 400, "unreadable image");
                return;
            }
            // A new session stores the upload twice: as PNG bytes under <id>.png for /files/, and
            // decoded for later session_id calls.
            sessionId = UUID.randomUUID().toString();
            files.put(sessionId + ".png", png(image));
            sessions.put(sessionId, image);
        } else if (sessionPart != null) {
            sessionId = sessionPart.text().trim();
            image = sessions.get(sessionId);
            if (image == null) {
                sendError(ex, 404, "unknown session");
                return;
            }
        } else {
            sendError(ex, 400, "expected an image or session_id part");
            return;
        }

        // A long product avoids int overflow for very large images.
        long total = (long) image.getWidth() * image.getHeight();
        List<Object> objects = new ArrayList<>();
        List<Object> suggested = new ArrayList<>();
        int n = 1;
        for (ObjectScanner.Region r : ObjectScanner.scan(image)) {
            // Ids are 1-based strings in the order ObjectScanner returns regions.
            String id = String.valueOf(n++);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", id);
            o.put("box", List.of(r.left, r.top, r.right, r.bottom));
            o.put("area", r.area);
            objects.add(o);
            // A region is suggested when it covers at least 5% of the image: in 640x480 (307200
            // pixels), area 15360 times 20 equals 307200, so it qualifies.
            if (r.area * 20 >= total) suggested.add(id);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sessionId", sessionId);
        reply.put("objects", objects);
        reply.put("suggestObjectIds", suggested);
        sendJson(ex, 200, reply);
    }

    /** GET /files/<name>: session images (<sessionId>.png) and enhance results. */
    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] data = files.get(name);
        if (data == null) {
            sendError(ex, 404, "not found");
            return;
        }
        String lower = name.toLowerCase(Locale.ROOT);
        // The content type comes from the name's extension, compared case-insensitively, with
        // octet-stream as fallback.
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".json") ? "application/json"
                : "application/octet-stream";
        send(ex, 200, type, data);
    }

    /** POST api/enhance/v2 and api/enhance/v2/pro: multipart `image` (file) and `scale` (2 or 4). */
    private void enhance(HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = multipart(ex);
        if (parts == null) return;
        BufferedImage src = image(ex, parts, "image");
        if (src == null) return;
        Multipart.Part scalePart = Multipart.find(parts, "scale");
        int scale;
        try {
            // Absent means 2. An unparsable value is mapped to -1 so it shares the out-of-range
            // reply.
            scale = scalePart == null ? 2 : Integer.parseInt(scalePart.text().trim());
        } catch (NumberFormatException e) {
            scale = -1;
        }
        if (scale != 2 && scale != 4) {
            sendError(ex, 400, "scale must be 2 or 4");
            return;
        }
        int w = src.getWidth() * scale;
        int h = src.getHeight() * scale;
        // The output keeps an alpha channel only if the source colour model has one.
        BufferedImage out = new BufferedImage(w, h,
                src.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Bilinear scaling to the new size: a 300x200 source at scale 4 becomes 1200x800.
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        String name = "enh_" + UUID.randomUUID() + ".png";
        files.put(name, png(out));

        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("url", "/files/" + name);
        reply.put("width", w);
        reply.put("height", h);
        sendJson(ex, 200, reply);
    }

    /** POST api/apps/transaction.php: form fields signed with MD5 over 8 of them joined by '|'. */
    private void transaction(HttpExchange ex) throws Exception {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // URLDecoder turns '+' into a space. A pair without '=' keys its whole text with an
            // empty value, and putIfAbsent keeps the first of duplicate keys.
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.putIfAbsent(k, v);
        }
        Map<String, String> record = new LinkedHashMap<>();
        for (String f : TRANSACTION_FIELDS) {
            String v = form.get(f);
            if (v == null) {
                // The first missing field in TRANSACTION_FIELDS order is named, and nothing is
                // stored.
                sendError(ex, 400, "missing field: " + f);
                return;
            }
            record.put(f, v);
        }
        String signed = String.join("|", record.get("deviceID"), record.get("os"), record.get("sub_id"),
                record.get("country"), record.get("current_time"), record.get("phone_name"),
                record.get("os_version"), record.get("version"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        // Lowercase two-digit hex gives 32 characters, and the comparison is exact, so an
        // uppercase signature is rejected.
        for (byte b : md5) hex.append(String.format("%02x", b & 0xff));
        if (!MessageDigest.isEqual(hex.toString().getBytes(StandardCharsets.UTF_8),
                record.get("signature").getBytes(StandardCharsets.UTF_8))) {
            sendError(ex, 403, "bad signature");
            return;
        }
        // Only records whose signature matched are kept, stored unmodifiable in field order.
        transactions.add(Collections.unmodifiableMap(record));
        send(ex, 200, null, new byte[0]); // the app reads this reply as Unit
    }

    // ---------------------------------------------------------------- helpers

    /** The parsed multipart body, or null after replying 400. */
    List<Multipart.Part> multipart(HttpExchange ex) throws IOException {
        // Without a boundary from the Content-Type header the body is not read, and the reply is
        // 400.
        String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
        if (boundary == null) {
            sendError(ex, 400, "expected multipart/form-data");
            return null;
        }
        try {
            // The whole body is read into memory; parse errors become 400 with the parser's
            // message.
            return Multipart.parse(ex.getRequestBody().readAllBytes(), boundary);
        } catch (IllegalArgumentException e) {
            sendError(ex, 400, "malformed multipart body: " + e.getMessage());
            return null;
        }
    }

    /** The named image part, decoded; null after answering 400 when it is missing or unreadable. */
    static BufferedImage image(HttpExchange ex, List<Multipart.Part> parts, String name) throws IOException {
        Multipart.Part part = Multipart.find(parts, name);
        BufferedImage image = part == null ? null : decode(part.data);
        // The error text separates a missing part from one that did not decode.
        if (image == null) sendError(ex, 400, part == null ? "missing " + name + " part" : "unreadable " + name);
        return image;
    }

    static BufferedImage decode(byte[] data) {
        try {
            // ImageIO.read returns null for formats it cannot read, and exceptions are also mapped
            // to null, so callers check only for null.
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static void sendError(HttpExchange ex, int status, String message) throws IOException {
        sendJson(ex, status, Map.of("error", message));
    }

    static void sendJson(HttpExchange ex, int status, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        writeJson(sb, value);
        send(ex, status, "application/json", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        // A null content type leaves the header unset, as for the empty transaction reply.
        if (contentType != null) ex.getResponseHeaders().set("Content-Type", contentType);
        // -1 sends "Content-length: 0" and no body
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Tiny JSON writer for maps, lists, strings, numbers, booleans and null. */
    static void writeJson(StringBuilder sb, Object v) {
        if (v == null) {
            sb.append("null");
        } else if (v instanceof Number || v instanceof Boolean) {
            // Numbers and booleans are written with their toString text.
            sb.append(v);
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                // Keys of any type are written as quoted strings of their String.valueOf text.
                writeJson(sb, String.valueOf(e.getKey()));
                sb.append(':');
                writeJson(sb, e.getValue());
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object o : (List<?>) v) {
                if (!first) sb.append(',');
                first = false;
                writeJson(sb, o);
            }
            sb.append(']');
        } else {
            // Any other value, such as a String or UUID, is written as its toString text, quoted
            // and escaped.
            String s = v.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c == '"' || c == '\\') sb.append('\\').append(c);
                else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                else sb.append(c);
            }
            sb.append('"');
        }
    }
}
