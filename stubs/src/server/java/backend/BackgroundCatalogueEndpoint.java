// Stand-in for the app's assets-host catalogue of background photos (GET removebg/backgrounds.json,
// reached through the app's host redirect): our own small code. It lists the background images the
// server holds under /files/ (names starting "bg_"); at the first request it draws a few plain
// solid-colour images to hold.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class BackgroundCatalogueEndpoint {

    /** The solid colours drawn at the first request (RGB). */
    private static final int[] COLOURS = {0x4A90D9, 0x7ED321, 0xF5A623};

    private BackgroundCatalogueEndpoint() {
    }

    static void handle(BackendServer server, HttpExchange ex) throws IOException {
        for (int colour : COLOURS) {
            String name = String.format("bg_%06x.png", colour);
            if (server.files.containsKey(name)) continue;
            BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(colour));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            server.files.putIfAbsent(name, BackendServer.png(image));
        }
        List<Object> backgrounds = new ArrayList<>();
        for (String name : new TreeSet<>(server.files.keySet())) {
            if (!name.startsWith("bg_")) continue;
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("url", "/files/" + name);
            b.put("thumbnailUrl", "/files/" + name);
            backgrounds.add(b);
        }
        BackendServer.sendJson(ex, 200, Map.of("backgrounds", backgrounds));
    }
}
