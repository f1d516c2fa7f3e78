// Stand-in back end for the photo-editor app (ixvelio.app.remove): the object scan behind the
// stand-in's api/object_removal/v7/auto_suggest. Our own simple colour-region finder, JDK only.
package backend;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Finds the objects in an image: connected regions that differ from the border colour. */
final class ObjectScanner {

    /** Sum of absolute RGB channel differences above which a pixel counts as foreground. */
    static final int THRESHOLD = 48;

    /** One found region; right and bottom are exclusive. */
    static final class Region {
        final int left, top, right, bottom;
        final long area;

        Region(int left, int top, int right, int bottom, long area) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.area = area;
        }
    }

    private ObjectScanner() {}

    /** Regions of at least 0.1% of the image area, largest first (ties in scan order). */
    static List<Region> scan(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] rgb = image.getRGB(0, 0, w, h, null, 0, w);
        int border = borderColour(rgb, w, h);

        boolean[] seen = new boolean[w * h];
        int[] stack = new int[w * h];
        long total = (long) w * h;
        List<Region> regions = new ArrayList<>();
        for (int start = 0; start < rgb.length; start++) {
            if (seen[start] || !foreground(rgb[start], border)) continue;
            int left = w, top = h, right = 0, bottom = 0;
            long area = 0;
            int sp = 0;
            stack[sp++] = start;
            seen[start] = true;
            while (sp > 0) {
                int p = stack[--sp];
                int x = p % w;
                int y = p / w;
                area++;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x + 1);
                bottom = Math.max(bottom, y + 1);
                if (x > 0) sp = push(p - 1, rgb, border, seen, stack, sp);
                if (x < w - 1) sp = push(p + 1, rgb, border, seen, stack, sp);
                if (y > 0) sp = push(p - w, rgb, border, seen, stack, sp);
                if (y < h - 1) sp = push(p + w, rgb, border, seen, stack, sp);
            }
            if (area * 1000 >= total) regions.add(new Region(left, top, right, bottom, area));
        }
        regions.sort((a, b) -> Long.compare(b.area, a.area)); // stable: ties keep scan order
        return regions;
    }

    private static int push(int p, int[] rgb, int border, boolean[] seen, int[] stack, int sp) {
        if (!seen[p] && foreground(rgb[p], border)) {
            seen[p] = true;
            stack[sp++] = p;
        }
        return sp;
    }

    static boolean foreground(int argb, int border) {
        int d = Math.abs(((argb >> 16) & 0xff) - ((border >> 16) & 0xff))
                + Math.abs(((argb >> 8) & 0xff) - ((border >> 8) & 0xff))
                + Math.abs((argb & 0xff) - (border & 0xff));
        return d > THRESHOLD;
    }

    /** The most common RGB value among the edge pixels (first seen wins a tie). */
    static int borderColour(int[] rgb, int w, int h) {
        Map<Integer, Integer> counts = new LinkedHashMap<>();
        for (int x = 0; x < w; x++) {
            counts.merge(rgb[x] & 0xffffff, 1, Integer::sum);
            if (h > 1) counts.merge(rgb[(h - 1) * w + x] & 0xffffff, 1, Integer::sum);
        }
        for (int y = 1; y < h - 1; y++) {
            counts.merge(rgb[y * w] & 0xffffff, 1, Integer::sum);
            if (w > 1) counts.merge(rgb[y * w + w - 1] & 0xffffff, 1, Integer::sum);
        }
        int best = 0;
        int bestCount = -1;
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            if (e.getValue() > bestCount) {
                best = e.getKey();
                bestCount = e.getValue();
            }
        }
        return best;
    }
}
