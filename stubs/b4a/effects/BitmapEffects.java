// Replacement of the bitmap effects library's Bevel, written from its one caller: a raised edge
// along the outline of the picture's opaque part.
package b4a.effects;

import android.graphics.Bitmap;
import android.graphics.Color;

public class BitmapEffects {
    /**
     * Returns a copy of the bitmap whose opaque pixels within width pixels of a transparent pixel
     * (or of the bitmap's border) are lightened by up to light per cent where the edge lies up and
     * to the left, and darkened by up to shade per cent where it lies down and to the right. The
     * effect fades with the distance from the edge.
     */
    public Bitmap Bevel(Bitmap bitmap, int width, double light, double shade) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = in.clone();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = in[y * w + x];
                if (Color.alpha(c) == 0) {
                    continue;
                }
                int up = edgeDistance(in, w, h, x, y, -1, width);
                int down = edgeDistance(in, w, h, x, y, 1, width);
                if (up <= width) {
                    out[y * w + x] = tint(c, 255, light * (width - up + 1) / width);
                } else if (down <= width) {
                    out[y * w + x] = tint(c, 0, shade * (width - down + 1) / width);
                }
            }
        }
        Bitmap bevelled = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bevelled.setPixels(out, 0, w, 0, 0, w, h);
        return bevelled;
    }

    /** Steps diagonally from (x, y) until a transparent pixel or the border; past max gives max + 1. */
    private static int edgeDistance(int[] pixels, int w, int h, int x, int y, int step, int max) {
        for (int d = 1; d <= max; d++) {
            int px = x + d * step;
            int py = y + d * step;
            if (px < 0 || py < 0 || px >= w || py >= h || Color.alpha(pixels[py * w + px]) == 0) {
                return d;
            }
        }
        return max + 1;
    }

    /** Moves each colour channel the given per cent of the way towards the target value. */
    private static int tint(int color, int target, double percent) {
        double f = percent / 100;
        return Color.argb(Color.alpha(color), (int) (Color.red(color) + (target - Color.red(color)) * f),
                (int) (Color.green(color) + (target - Color.green(color)) * f), (int) (Color.blue(color) + (target - Color.blue(color)) * f));
    }
}
