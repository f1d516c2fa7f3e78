// Stand-in back end for the photo-editor app (ixvelio.app.remove): api/object_removal/v6/erase.
// Our own simple fill of the masked pixels from their surroundings, JDK only.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Multipart `image`, `mask` (PNG; every non-transparent, non-black pixel is erased),
 * `object_annotations` (JSON [{id, box}]), `previous_mask`, `session_id`, `lang`. The selected
 * objects' regions come from the session's scan (its boxes), else from the annotations' boxes.
 */
final class EraseEndpoint {

    private static final Pattern ANNOTATION =
            Pattern.compile("\"id\"\\s*:\\s*\"?(\\w+)\"?\\s*,\\s*\"box\"\\s*:\\s*\\[([^\\]]*)\\]");

    private EraseEndpoint() {}

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        BufferedImage maskImage = BackendServer.image(ex, parts, "mask");
        if (maskImage == null) return;
        int w = image.getWidth();
        int h = image.getHeight();
        boolean[] mask = maskOf(maskImage, w, h);

        Multipart.Part sessionPart = Multipart.find(parts, "session_id");
        String sessionId = sessionPart == null ? "" : sessionPart.text().trim();
        BufferedImage scanned = server.sessions.get(sessionId);
        List<ObjectScanner.Region> regions = scanned == null ? null : ObjectScanner.scan(scanned);
        Multipart.Part annotationsPart = Multipart.find(parts, "object_annotations");
        Matcher m = ANNOTATION.matcher(annotationsPart == null ? "" : annotationsPart.text());
        while (m.find()) {
            int[] box = null;
            if (regions != null && m.group(1).matches("\\d+")) {
                int index = Integer.parseInt(m.group(1)) - 1;
                if (index >= 0 && index < regions.size()) {
                    ObjectScanner.Region r = regions.get(index);
                    box = new int[] {r.left, r.top, r.right, r.bottom};
                }
            }
            if (box == null) {
                String[] n = m.group(2).split(",");
                if (n.length < 4) continue;
                box = new int[4];
                for (int i = 0; i < 4; i++) box[i] = (int) Math.round(Double.parseDouble(n[i].trim()));
            }
            // two pixels more on each side take in the object's soft edge
            for (int y = Math.max(0, box[1] - 2); y < Math.min(h, box[3] + 2); y++) {
                for (int x = Math.max(0, box[0] - 2); x < Math.min(w, box[2] + 2); x++) mask[y * w + x] = true;
            }
        }

        int area = 0;
        for (boolean b : mask) if (b) area++;
        BufferedImage out = fill(image, mask, 0);
        if (sessionId.isEmpty()) sessionId = UUID.randomUUID().toString();
        Map<String, Object> edited = new LinkedHashMap<>();
        edited.put("image", Base64.getEncoder().encodeToString(BackendServer.png(out)));
        edited.put("mask", Base64.getEncoder().encodeToString(BackendServer.png(maskImage(mask, w, h))));
        edited.put("imageId", UUID.randomUUID().toString());
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sessionId", sessionId);
        reply.put("editedImage", edited);
        // A large erased area (as large as a suggested object) may look better generated anew.
        reply.put("hasSuggestInpaintSd", area > 0 && (long) area * 20 >= (long) w * h);
        BackendServer.sendJson(ex, 200, reply);
    }

    /** Pixels to fill: opaque-ish and not black, the mask scaled to w x h. */
    static boolean[] maskOf(BufferedImage maskImage, int w, int h) {
        boolean[] mask = new boolean[w * h];
        int mw = maskImage.getWidth();
        int mh = maskImage.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int argb = maskImage.getRGB(x * mw / w, y * mh / h);
                int sum = ((argb >> 16) & 0xff) + ((argb >> 8) & 0xff) + (argb & 0xff);
                mask[y * w + x] = (argb >>> 24) > 127 && sum > 96;
            }
        }
        return mask;
    }

    static BufferedImage maskImage(boolean[] mask, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < mask.length; i++) out.setRGB(i % w, i / w, mask[i] ? 0xffffff : 0);
        return out;
    }

    /**
     * A copy of image with the masked pixels filled from the outside in, each from the mean of its
     * already-known neighbours; then `smoothing` passes replace each filled pixel by the mean of its
     * four neighbours, which blends the fill into its surroundings.
     */
    static BufferedImage fill(BufferedImage image, boolean[] mask, int smoothing) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        boolean[] known = new boolean[w * h];
        boolean[] queued = new boolean[w * h];
        List<Integer> front = new ArrayList<>();
        boolean any = false;
        for (int i = 0; i < rgb.length; i++) {
            known[i] = !mask[i];
            any |= known[i];
        }
        if (any) {
            for (int i = 0; i < rgb.length; i++) if (!known[i] && touchesKnown(i, known, w, h)) front.add(i);
        }
        while (!front.isEmpty()) {
            int[] values = new int[front.size()];
            for (int k = 0; k < values.length; k++) values[k] = mean(front.get(k), rgb, known, w, h, true);
            for (int k = 0; k < values.length; k++) {
                rgb[front.get(k)] = values[k];
                known[front.get(k)] = true;
            }
            List<Integer> next = new ArrayList<>();
            for (int p : front) {
                int x = p % w, y = p / w;
                for (int dy = -1; dy <= 1; dy++) {
                    for (int dx = -1; dx <= 1; dx++) {
                        int nx = x + dx, ny = y + dy, q = ny * w + nx;
                        if (nx >= 0 && ny >= 0 && nx < w && ny < h && !known[q] && !queued[q]) {
                            queued[q] = true; // once per layer
                            next.add(q);
                        }
                    }
                }
            }
            front = next;
        }
        for (int pass = 0; pass < smoothing; pass++) {
            int[] copy = rgb.clone();
            for (int i = 0; i < rgb.length; i++) if (mask[i]) copy[i] = mean(i, rgb, null, w, h, false);
            rgb = copy;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, rgb, 0, w);
        return out;
    }

    private static boolean touchesKnown(int p, boolean[] known, int w, int h) {
        int x = p % w, y = p / w;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                int nx = x + dx, ny = y + dy;
                if (nx >= 0 && ny >= 0 && nx < w && ny < h && known[ny * w + nx]) return true;
            }
        }
        return false;
    }

    /** Mean colour (opaque) of the known 8-neighbours, or of the 4-neighbours when known is null. */
    private static int mean(int p, int[] rgb, boolean[] known, int w, int h, boolean diagonal) {
        int x = p % w, y = p / w;
        long r = 0, g = 0, b = 0, n = 0;
        for (int dy = -1; dy <= 1; dy++) {
            for (int dx = -1; dx <= 1; dx++) {
                if ((dx == 0 && dy == 0) || (!diagonal && dx != 0 && dy != 0)) continue;
                int nx = x + dx, ny = y + dy;
                if (nx < 0 || ny < 0 || nx >= w || ny >= h) continue;
                int q = ny * w + nx;
                if (known != null && !known[q]) continue;
                r += (rgb[q] >> 16) & 0xff;
                g += (rgb[q] >> 8) & 0xff;
                b += rgb[q] & 0xff;
                n++;
            }
        }
        if (n == 0) return rgb[p];
        return 0xff000000 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
    }
}
