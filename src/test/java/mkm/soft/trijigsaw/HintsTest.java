/*
 * Drives the hint button and the pause menu's free-hints path as a player would. It checks the
 * hint count and the button text, whether the popup is shown and its title, the analytics events
 * logged, and how the board mask grows.
 */
package mkm.soft.trijigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.stream.Collectors;

/** Free hints for a watched ad, and hints. */
public class HintsTest extends GameTestBase {
    /**
     * Joins the analytics messages in the order they were logged, with commas, so a test compares
     * the whole event sequence at once.
     */
    private static String logged() {
        return ShadowLog.getLogsForTag("analytics").stream().map(item -> item.msg).collect(Collectors.joining(","));
    }

    /**
     * The board mask holds 1 per cell plus the raise of each piece placed on it, so the rise of
     * this sum counts the cells a placement marked.
     */
    private static int boardSum() {
        int sum = 0;
        for (int value : main._board_mask) {
            sum += value;
        }
        return sum;
    }

    @Test
    public void freeHintsInThePauseMenuOpensItsPopupAndLogsTheClick() throws Exception {
        click(main._pause_btn);
        click(main._pop._freehints_btn);
        assertTrue(main._pop._ispopupvisible());
        assertEquals("FREE HINTS", main._pop._title_lbl.getText());
        assertTrue(main._pop._watchnow_btn.getObject().isAttachedToWindow());
        assertTrue(main._pop._video_img.getObject().isAttachedToWindow());
        assertEquals("FreeHntClk", logged());
    }

    @Test
    public void viewAdShowsARewardedAdThatGivesTwoHints() throws Exception {
        click(main._pause_btn);
        click(main._pop._freehints_btn);
        // The assertions expect the reward of _video_rewarded, 3 + 2 = 5 hints, with the popup
        // closed again.
        click(main._pop._watchnow_btn);
        assertEquals(5, main._hints);
        assertEquals("HINT 5", main._hint_btn.getText());
        assertFalse(main._pop._ispopupvisible());
        assertEquals("FreeHntClk,WtchVidClk", logged());
    }

    @Test
    public void hintPutsAPieceAtItsPlaceCountsDownAndTheLastSolvesTheLevel() throws Exception {
        puzzle a = main._pieces.get(0);
        int board = boardSum();
        // piece A lies on the board two columns right of its place
        dragTo(a, a._origin_left + 5, a._origin_top + 5, main._board_left + (int) a._cell_w, main._board_top);
        touch(a, MotionEvent.ACTION_UP, 0, 0);
        assertTrue(a._pending_drop && !a._true_dropped);
        // For a pending piece, the hint first frees the cells marked where it lay, then marks them
        // at its place. So the sum rises by 10, not 20, and the hints fall from 3 to 2.
        click(main._hint_btn);
        main._point place = a._get_lefttop();
        assertEquals(place.x, a._piece_pnl.getLeft());
        assertEquals(place.y, a._piece_pnl.getTop());
        assertEquals(a._nrml_width, a._piece_pnl.getWidth());
        assertTrue(a._true_dropped);
        // its cells are marked at its place only: each of its 10 cells raised once
        assertEquals(board + 10, boardSum());
        assertEquals("HINT 2", main._hint_btn.getText());
        // The hint skips placed pieces, so each of these four clicks places the next piece.
        // Placing the last one makes _check_mission find every piece in place and show the SOLVED
        // popup.
        main._hints = 4;
        for (int i = 0; i < 4; i++) {
            click(main._hint_btn);
        }
        assertEquals("SOLVED", main._pop._title_lbl.getText());
        assertTrue(main._pop._ispopupvisible());
    }

    @Test
    public void hintWithNoHintsLeftOpensTheFreeHintsPopup() throws Exception {
        // With no hints left, _hint_click only opens the free-hints popup and places no piece.
        main._hints = 0;
        click(main._hint_btn);
        assertTrue(main._pop._ispopupvisible());
        assertEquals("FREE HINTS", main._pop._title_lbl.getText());
        assertFalse(main._pieces.get(0)._true_dropped);
    }
}
