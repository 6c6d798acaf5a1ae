package mkm.soft.trijigsaw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;

import java.io.FileOutputStream;

/**
 * Starts the game in its host here, Robolectric, on a 1080 x 1920 screen (see GameTestBase), and
 * writes a picture of the screen to target/screen.png. Not one of the tests: run it by name (see
 * README.md).
 */
public class StartGame extends GameTestBase {
    @Test
    public void start() throws Exception {
        View screen = main.processBA.activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png (" + picture.getWidth() + " x " + picture.getHeight() + ")");
    }
}
