// Stand-in for the app's back-end anime generation (POST api/imagen/v1): our own small code.
// Multipart `image` (file) in, with `strength` (0..1, default 0.5); out a cartoon of it as a PNG
// under /files/: each channel posterised to fewer levels the stronger it is, and dark outlines
// where the brightness changes sharply; replied as {"url": "/files/<name>"}.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class AnimeEndpoint {

    private AnimeEndpoint() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        Multipart.Part strengthPart = Multipart.find(parts, "strength");
        double strength;
        try {
            strength = strengthPart == null ? 0.5 : Double.parseDouble(strengthPart.text().trim());
        } catch (NumberFormatException e) {
            strength = -1;
        }
        if (strength < 0 || strength > 1) {
            BackendServer.sendError(ex, 400, "strength must be between 0 and 1");
            return;
        }
        int levels = Math.max(2, (int) Math.round(8 - 6 * strength));
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = rgb[y * w + x];
                int edge = Math.max(Math.abs(luma(c) - luma(rgb[y * w + Math.min(w - 1, x + 1)])),
                        Math.abs(luma(c) - luma(rgb[Math.min(h - 1, y + 1) * w + x])));
                int pixel = 0;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int step = 255 / (levels - 1);
                    pixel |= Math.round(((c >> shift) & 0xFF) / (float) step) * step << shift;
                }
                out.setRGB(x, y, edge > 48 ? 0x000000 : pixel);
            }
        }
        String name = "anime_" + UUID.randomUUID() + ".png";
        server.files.put(name, BackendServer.png(out));
        BackendServer.sendJson(ex, 200, Map.of("url", "/files/" + name));
    }

    private static int luma(int c) {
        return (((c >> 16) & 0xFF) * 299 + ((c >> 8) & 0xFF) * 587 + (c & 0xFF) * 114) / 1000;
    }
}
