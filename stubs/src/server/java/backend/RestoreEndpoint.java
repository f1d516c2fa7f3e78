// Stand-in for the app's back-end photo restoration (POST api/restore/v1): our own small code.
// Multipart `image` (file) in; the photo denoised (3x3 median) then sharpened (unsharp mask) out
// as a PNG under /files/, replied as {"url": "/files/<name>", "width": w, "height": h}.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class RestoreEndpoint {

    private RestoreEndpoint() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        int w = image.getWidth();
        int h = image.getHeight();
        int[] src = image.getRGB(0, 0, w, h, null, 0, w);
        int[] denoised = new int[src.length];
        int[] out = new int[src.length];
        int[] window = new int[9];
        for (int shift = 0; shift <= 16; shift += 8) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int sx = Math.min(w - 1, Math.max(0, x + dx));
                            int sy = Math.min(h - 1, Math.max(0, y + dy));
                            window[n++] = (src[sy * w + sx] >> shift) & 0xFF;
                        }
                    }
                    Arrays.sort(window);
                    denoised[y * w + x] |= window[4] << shift;
                }
            }
        }
        // Unsharp mask: each channel moves away from its 4-neighbour mean by half the difference.
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int pixel = 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    int c = channel(denoised, w, h, x, y, shift);
                    int mean = (channel(denoised, w, h, x - 1, y, shift) + channel(denoised, w, h, x + 1, y, shift)
                            + channel(denoised, w, h, x, y - 1, shift) + channel(denoised, w, h, x, y + 1, shift)) / 4;
                    pixel |= Math.min(255, Math.max(0, c + (c - mean) / 2)) << shift;
                }
                out[y * w + x] = pixel;
            }
        }
        BufferedImage restored = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        restored.setRGB(0, 0, w, h, out, 0, w);
        String name = "restore_" + UUID.randomUUID() + ".png";
        server.files.put(name, BackendServer.png(restored));
        BackendServer.sendJson(ex, 200, Map.of("url", "/files/" + name, "width", w, "height", h));
    }

    private static int channel(int[] rgb, int w, int h, int x, int y, int shift) {
        return (rgb[Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x))] >> shift) & 0xFF;
    }
}
