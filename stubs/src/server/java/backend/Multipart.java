// Stand-in back end for the photo-editor app (ixvelio.app.remove): a small multipart/form-data
// reader used by BackendServer for the app's image-upload calls. Our own code, JDK only.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Parses a multipart/form-data body into its parts. */
final class Multipart {

    /** One form-data part. */
    static final class Part {
        final String name;
        final String filename; // null for plain text fields
        final String contentType; // null when the part has no Content-Type header
        final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        /**
         * Always decodes the bytes as UTF-8 and ignores any charset in the part's Content-Type,
         * and any default charset a `_charset_` field sets; the multipart/form-data standard lets
         * both choose the charset.
         */
        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private Multipart() {}

    /** The boundary parameter of a multipart Content-Type header, or null. */
    static String boundary(String contentType) {
        if (contentType == null) return null;
        if (!contentType.trim().toLowerCase(Locale.ROOT).startsWith("multipart/")) return null;
        String b = params(contentType).get("boundary");
        return b == null || b.isEmpty() ? null : b;
    }

    /** Parses the body; throws IllegalArgumentException when it is not well-formed. */
    static List<Part> parse(byte[] body, String boundary) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = {'\r', '\n', '\r', '\n'};
        // Finds the first delimiter anywhere in the body, even in the middle of a preamble line;
        // the multipart standard counts a delimiter only at the start of the body or right after a
        // CRLF.
        int pos = indexOf(body, first, 0);
        if (pos < 0) throw new IllegalArgumentException("boundary not found");
        pos += first.length;
        List<Part> parts = new ArrayList<>();
        while (true) {
            if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return parts; // close
            while (pos < body.length && (body[pos] == ' ' || body[pos] == '\t')) pos++;
            if (!(pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n')) {
                throw new IllegalArgumentException("malformed delimiter line");
            }
            pos += 2;
            String headers;
            int contentStart;
            if (pos + 1 < body.length && body[pos] == '\r' && body[pos + 1] == '\n') {
                headers = ""; // part without headers
                contentStart = pos + 2;
            } else {
                int end = indexOf(body, headersEnd, pos);
                if (end < 0) throw new IllegalArgumentException("unterminated part headers");
                headers = new String(body, pos, end - pos, StandardCharsets.UTF_8);
                contentStart = end + 4;
            }
            int contentEnd = indexOf(body, next, contentStart);
            if (contentEnd < 0) throw new IllegalArgumentException("unterminated part");

            String name = null;
            String filename = null;
            String type = null;
            // Header lines are split on CRLF only, so a folded continuation line, which the older
            // header syntax allows, is read as a line of its own.
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (key.equals("content-disposition")) {
                    Map<String, String> p = params(value);
                    name = p.get("name");
                    filename = p.get("filename");
                } else if (key.equals("content-type")) {
                    type = value;
                }
            }
            parts.add(new Part(name, filename, type, Arrays.copyOfRange(body, contentStart, contentEnd)));
            pos = contentEnd + next.length;
        }
    }

    /** The first part with the given name, or null. */
    static Part find(List<Part> parts, String name) {
        for (Part p : parts) {
            if (name.equals(p.name)) return p;
        }
        return null;
    }

    /** The ;-separated key=value parameters of a header value (keys lower-cased, quotes removed). */
    static Map<String, String> params(String headerValue) {
        List<String> segments = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < headerValue.length(); i++) {
            char c = headerValue.charAt(i);
            if (quoted && c == '\\' && i + 1 < headerValue.length()) {
                cur.append(c).append(headerValue.charAt(++i));
                continue;
            }
            if (c == '"') quoted = !quoted;
            if (c == ';' && !quoted) {
                segments.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        segments.add(cur.toString());

        Map<String, String> out = new HashMap<>();
        for (int s = 1; s < segments.size(); s++) { // segment 0 is the value itself
            String seg = segments.get(s);
            int eq = seg.indexOf('=');
            if (eq < 0) continue;
            String key = seg.substring(0, eq).trim().toLowerCase(Locale.ROOT);
            String value = seg.substring(eq + 1).trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                StringBuilder v = new StringBuilder();
                for (int i = 1; i < value.length() - 1; i++) {
                    char c = value.charAt(i);
                    if (c == '\\' && i + 1 < value.length() - 1) c = value.charAt(++i);
                    v.append(c);
                }
                value = v.toString();
            }
            out.putIfAbsent(key, value);
        }
        return out;
    }

    private static int indexOf(byte[] haystack, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= haystack.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (haystack[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
