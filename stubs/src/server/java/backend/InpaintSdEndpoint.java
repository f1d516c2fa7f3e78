// Stand-in back end for the photo-editor app (ixvelio.app.remove): api/inpaintSD/v1 (magic fill).
// Our own simple fill of the masked pixels from their surroundings, blended smooth; JDK only.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Multipart `prompt`, `negative_prompt`, `image` and `mask` (PNG; non-transparent, non-black = fill). */
final class InpaintSdEndpoint {

    private InpaintSdEndpoint() {}

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        BufferedImage maskImage = BackendServer.image(ex, parts, "mask");
        if (maskImage == null) return;
        int w = image.getWidth();
        int h = image.getHeight();
        boolean[] mask = EraseEndpoint.maskOf(maskImage, w, h);
        BufferedImage out = EraseEndpoint.fill(image, mask, 8);
        String sessionId = UUID.randomUUID().toString();
        server.sessions.put(sessionId, out);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("image", Base64.getEncoder().encodeToString(BackendServer.png(out)));
        reply.put("mask", Base64.getEncoder().encodeToString(BackendServer.png(EraseEndpoint.maskImage(mask, w, h))));
        reply.put("resultSessionId", sessionId);
        reply.put("sessionId", sessionId);
        BackendServer.sendJson(ex, 200, reply);
    }
}
