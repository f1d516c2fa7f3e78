// Stand-in for the app's back-end background removal (POST api/rmbg/v1): our own small code.
// Multipart `image` (file) in; the mask out as a PNG under /files/ (white: foreground, the pixels
// unlike the border colour; black: background), replied as {"url": "/files/<name>"}.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class RemoveBackgroundEndpoint {

    private RemoveBackgroundEndpoint() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        int border = ObjectScanner.borderColour(rgb, w, h);
        BufferedImage mask = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < rgb.length; i++) {
            mask.setRGB(i % w, i / w, ObjectScanner.foreground(rgb[i], border) ? 0xFFFFFF : 0x000000);
        }
        String name = "rmbg_" + UUID.randomUUID() + ".png";
        server.files.put(name, BackendServer.png(mask));
        BackendServer.sendJson(ex, 200, Map.of("url", "/files/" + name));
    }
}
