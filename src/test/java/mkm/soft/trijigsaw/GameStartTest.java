/*
 * Starts from a fresh process, as GameTestBase sets up, and checks two things: that level one's
 * pieces lie inside the tray and are cut from the level picture, and that a recreated activity
 * keeps the level number and the hint count.
 */
package mkm.soft.trijigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;

public class GameStartTest extends GameTestBase {
    @Test
    public void startShowsEachPieceOfLevelOneCutFromThePictureInTheTray() {
        // level 1 of assets/levels.txt has the pieces A to E
        assertEquals(5, main._pieces.size());
        // Each piece's panel hangs on the game panel and lies wholly inside the tray rectangle
        // _sticky_area, where _loadlevel centres it in its slot.
        for (puzzle piece : main._pieces) {
            assertSame(main._game_pnl.getObject(), piece._piece_pnl.getParent());
            assertTrue(piece._piece_pnl.getLeft() >= main._sticky_area.getLeft() && piece._piece_pnl.getTop() >= main._sticky_area.getTop());
            assertTrue(piece._piece_pnl.getLeft() + piece._piece_pnl.getWidth() <= main._sticky_area.getRight());
            assertTrue(piece._piece_pnl.getTop() + piece._piece_pnl.getHeight() <= main._sticky_area.getBottom());
            // pic1.png is teal with an orange disc: the cut picture shows teal or orange (bevelled)
            Bitmap cut = ((BitmapDrawable) piece._piece_pnl.getBackground()).getBitmap();
            // Counts the opaque pixels whose green exceeds red by more than 40, the teal ones;
            // more than 100 shows that the picture shows through the piece.
            int teal = 0;
            for (int x = 0; x < cut.getWidth(); x++) {
                for (int y = 0; y < cut.getHeight(); y++) {
                    int c = cut.getPixel(x, y);
                    teal += Color.alpha(c) == 255 && Color.green(c) > Color.red(c) + 40 ? 1 : 0;
                }
            }
            assertTrue(teal > 100);
        }
    }

    @Test
    public void aNewActivityOfTheSameProcessGoesOnWithTheLevelAndTheHints() throws Exception {
        // The reward raises the hints from the starting 3 to 5, and _nextlevel moves _level_no
        // from 0 to 1.
        main._video_rewarded();
        main._nextlevel();
        // such as after a switch of the dark mode
        controller.recreate();
        idle(1000);
        assertEquals(1, main._level_no);
        assertEquals(3, main._pieces.size());
        assertEquals("HINT 5", main._hint_btn.getText());
    }
}
