/*
 * Tests play on a level through each piece's touch handling. The base class's touch, dragTo,
 * moveTo and dropAtItsPlace drive a piece's panel, and the tests then read the panel's layout, the
 * guide and shadow panels, and the two board masks. A laid piece marks its cells 2 in
 * main._board_mask and 1 in main._empty_bmask, and picking it up must restore both arrays exactly.
 * Once every piece of a level is laid, the SOLVED popup appears; Yes moves to the next level and
 * No only closes the popup.
 */
package mkm.soft.trijigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

/** Playing a level: drag, drop, pick up again, sounds, and the solved level. */
public class PlayTest extends GameTestBase {

    private static puzzle first() {
        return main._pieces.get(0);
    }

    /** Each board cell that the piece covers at its own place. */
    private static void assertCellsAtItsPlace(puzzle piece, int boardValue, int emptyValue) {
        // The piece mask is row-major, _piece_rows by _piece_cols. A set entry at (r, c) is the
        // board cell offset by _min_row and _min_col and indexed row-major in _board_cols. For
        // example, with _board_cols 9, _min_row 1, _min_col 2, r 0 and c 1, the index is (1 + 0) *
        // 9 + 2 + 1 = 12.
        for (int r = 0; r < piece._piece_rows; r++) {
            for (int c = 0; c < piece._piece_cols; c++) {
                if (piece._piece_mask[r * piece._piece_cols + c] != 0) {
                    int idx = (piece._min_row + r) * piece._board_cols + piece._min_col + c;
                    assertEquals(boardValue, main._board_mask[idx]);
                    assertEquals(emptyValue, main._empty_bmask[idx]);
                }
            }
        }
    }

    @Test
    public void touchDownLiftsThePieceAboveTheFingerAtBoardSizeWithItsShadow() {
        puzzle a = first();
        int y = a._origin_top + 5;
        touch(a, MotionEvent.ACTION_DOWN, a._origin_left + 5, y);
        assertEquals(a._nrml_width, a._piece_pnl.getWidth());
        assertEquals(a._nrml_height, a._piece_pnl.getHeight());
        // The lifted top is the touch y less the piece's board height and one cell height. For
        // example, y 500, height 240 and cell height 80 give a top of 180.
        assertEquals((int) (y - a._nrml_height - a._cell_h), a._piece_pnl.getTop());
        assertTrue(a._shadow_pnl.getVisible());
    }

    @Test
    public void dragShowsTheGuideAtTheNearestFittingCellAndHidesItWhereThePieceDoesNotFit() throws Exception {
        puzzle a = first();
        main._point place = a._get_lefttop();
        // The drag ends 10 px right of and 10 px above the piece's own place. The panel follows
        // the finger, but the guide snaps to the exact corner of that place.
        dragTo(a, a._origin_left + 5, a._origin_top + 5, place.x + 10, place.y - 10);
        assertEquals(place.x + 10, a._piece_pnl.getLeft());
        assertTrue(a._guide_pnl.getVisible());
        assertEquals(place.x, a._guide_pnl.getLeft());
        assertEquals(place.y, a._guide_pnl.getTop());
        // At the top of the sticky area the piece fits no cell, so the guide is hidden.
        moveTo(a, place.x, main._sticky_area.getTop());
        assertFalse(a._guide_pnl.getVisible());
    }

    @Test
    public void releaseWhereItFitsLaysThePieceOnTheBoardAndPlaysTrueDrop() throws Exception {
        puzzle a = first();
        dropAtItsPlace(a);
        main._point place = a._get_lefttop();
        assertEquals(place.x, a._piece_pnl.getLeft());
        assertEquals(place.y, a._piece_pnl.getTop());
        // 2 in the board mask and 1 in the empty mask mark a cell taken by a laid piece.
        assertCellsAtItsPlace(a, 2, 1);
        assertTrue(a._true_dropped);
        assertTrue(main._sounds.get("truedrop").isPlaying());
        // Check_mission ran: the level is not solved yet
        assertFalse(main._pop._ispopupvisible());
    }

    @Test
    public void releaseWhereItDoesNotFitSendsThePieceBackToItsSlotAndPlaysFalseDrop() {
        puzzle a = first();
        int[] board = main._board_mask.clone();
        dragTo(a, a._origin_left + 5, a._origin_top + 5, main._board_left + 6 * (int) a._cell_w, main._board_top);
        touch(a, MotionEvent.ACTION_UP, 0, 0);
        assertEquals(a._origin_left, a._piece_pnl.getLeft());
        assertEquals(a._origin_top, a._piece_pnl.getTop());
        assertEquals(a._init_width, a._piece_pnl.getWidth());
        // The board mask still equals the copy taken before the drag, so a failed drop changed no
        // cell.
        assertArrayEquals(board, main._board_mask);
        assertTrue(main._sounds.get("falsedrop").isPlaying());
    }

    @Test
    public void pickingUpADroppedPieceFreesItsCellsAsTheyWere() throws Exception {
        puzzle a = first();
        int[] board = main._board_mask.clone();
        int[] empty = main._empty_bmask.clone();
        dropAtItsPlace(a);
        // Touching the laid piece picks it up again; both masks are compared with copies taken
        // before the drop.
        touch(a, MotionEvent.ACTION_DOWN, a._piece_pnl.getLeft() + 5, a._piece_pnl.getTop() + 5);
        assertArrayEquals(board, main._board_mask);
        assertArrayEquals(empty, main._empty_bmask);
        assertFalse(a._true_dropped);
    }

    @Test
    public void playSoundPlaysTheNamedSoundOnlyWhileSoundEffectsAreOn() throws Exception {
        main._playsound("click");
        assertTrue(main._sounds.get("click").isPlaying());
        main._sfx_on = false;
        main._playsound("unlock");
        // With sound effects off, the map holds no entry for "unlock", so that sound was never
        // even fetched.
        assertNull(main._sounds.get("unlock"));
    }

    @Test
    public void solvedLevelAsksForTheNextAndYesShowsItThenTheFirstAgain() throws Exception {
        for (int level = 1; level <= 2; level++) {
            for (puzzle piece : main._pieces) {
                dropAtItsPlace(piece);
            }
            assertTrue(main._pop._ispopupvisible());
            assertEquals("SOLVED", main._pop._title_lbl.getText());
            click(main._pop._yes_btn);
            assertFalse(main._pop._ispopupvisible());
            // level % 2 is 1 after the first solve and 0 after the second, so with two levels, Yes
            // after the last one goes back to the first.
            assertEquals(level % 2, main._level_no);
        }
        assertEquals(5, main._pieces.size());
        // Back at the first level, the cells at a piece's place read 1 and 0 again, the values of
        // a free board cell.
        assertCellsAtItsPlace(main._pieces.get(0), 1, 0);
    }

    @Test
    public void noClosesThePopupAndLeavesTheSolvedBoard() throws Exception {
        for (puzzle piece : main._pieces) {
            dropAtItsPlace(piece);
        }
        click(main._pop._no_btn);
        assertFalse(main._pop._ispopupvisible());
        assertEquals(0, main._level_no);
        assertCellsAtItsPlace(first(), 2, 1);
    }

    @Test
    public void fitTestRejectsCellsOffTheBoardEdgeAndOccupiedCells() throws Exception {
        puzzle a = first();
        assertTrue(a._check_tridrop(0, 0));
        // piece A is 4 cells wide: from column 6 its last column lies past the 9th
        assertFalse(a._check_tridrop(0, 6));
        // Marking cell 0 as taken (2) makes the same place fail.
        main._board_mask[0] = 2;
        assertFalse(a._check_tridrop(0, 0));
    }

    @Test
    public void currentPositionSnapsToACellOfTheSameDirectionOnEvenAndOddRows() throws Exception {
        puzzle a = first();
        int half = (int) (a._cell_w / 2);
        // Each entry holds the left edge in half cells, the top in cell heights, the expected row
        // and the expected column. On row 0, 3 half cells snap to column 4; on row 1, both 2 and 3
        // half cells snap to column 3. This follows because a cell's direction depends on the
        // parity of row + col.
        int[][] leftTopRowCol = {{3, 0, 0, 4}, {2, 1, 1, 3}, {3, 1, 1, 3}};
        for (int[] t : leftTopRowCol) {
            a._piece_pnl.SetLayout(main._board_left + t[0] * half, main._board_top + t[1] * (int) a._cell_h, 10, 10);
            main._cell cell = a._get_current_pos();
            assertEquals(t[2], cell.row);
            assertEquals(t[3], cell.col);
        }
    }
}
