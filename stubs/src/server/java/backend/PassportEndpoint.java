// Stand-in for the photo-editor app's (ixvelio.app.remove) back end: api/passport/v1, the person
// cut out of a photo for a passport photo. Our own code: the person is every pixel unlike the
// border colour (ObjectScanner's rule); the rest becomes transparent. JDK only.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class PassportEndpoint {

    private PassportEndpoint() {}

    /** POST api/passport/v1: multipart `image` (file); replies {"image": Base64 of the cut-out PNG}. */
    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        List<Multipart.Part> parts = server.multipart(ex);
        if (parts == null) return;
        BufferedImage image = BackendServer.image(ex, parts, "image");
        if (image == null) return;
        BufferedImage cutOut = cutOut(image);
        if (cutOut == null) {
            BackendServer.sendError(ex, 422, "no person found");
            return;
        }
        BackendServer.sendJson(ex, 200, Map.of("image", Base64.getEncoder().encodeToString(BackendServer.png(cutOut))));
    }

    /** The image with every pixel like the border colour made transparent; null when none differs. */
    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        int border = ObjectScanner.borderColour(rgb, w, h);
        boolean found = false;
        for (int i = 0; i < rgb.length; i++) {
            if (ObjectScanner.foreground(rgb[i], border)) {
                rgb[i] |= 0xff000000;
                found = true;
            } else {
                rgb[i] = 0;
            }
        }
        if (!found) return null;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, rgb, 0, w);
        return out;
    }
}
