package mkm.soft.trijigsaw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import org.junit.Test;

/** The rules the start rests on: mask indexes, piece outlines and the trimming of piece masks. */
public class RulesTest extends GameTestBase {
    @Test
    public void getIndexGivesTheCellOfTheMaskOrMinusOneOffTheBoard() {
        level board = new level();
        assertEquals(0, board.GetIndex(1, 1, 9, 4, 9));
        assertEquals(2 * 9 + 4, board.GetIndex(3, 5, 9, 4, 9));
        assertEquals(-1, board.GetIndex(1, 10, 9, 4, 9));
        assertEquals(-1, board.GetIndex(2, 0, 9, 4, 9));
        assertEquals(-1, board.GetIndex(5, 1, 9, 4, 9));
    }

    /** The outline of triangle cells 100 x 80, laid out as the pieces lay them, "Up" first. */
    private static String outline(int cols, int rows, int... mask) {
        Map views = new Map();
        views.Initialize();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                views.Put(r * cols + c, utils._createtile(main.processBA, c * 50, r * 80, 100, 80, "Tri", (c + r) % 2 == 1 ? "Down" : "Up").getObject());
            }
        }
        List points = utils._collectcells(main.processBA, views, Common.ArrayToList(mask), cols, rows, "Tri");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < points.getSize(); i++) {
            main._point p = (main._point) points.Get(i);
            text.append(" ").append(p.x).append(",").append(p.y);
        }
        return text.toString().trim();
    }

    @Test
    public void collectCellsGivesTheClosedClockwiseOutlineOfTheSetCells() {
        // a row of three: the shared edges and the straight bottom corner at 100,80 drop out
        assertEquals("50,0 150,0 200,80 0,80 50,0", outline(3, 1, 1, 1, 1));
        // an Up cell over a Down cell share a horizontal edge
        assertEquals("50,0 100,80 50,160 0,80 50,0", outline(1, 2, 1, 1));
        // a cell not set is left out
        assertEquals("50,0 150,0 100,80 50,0", outline(3, 1, 0, 1, 0));
    }

    @Test
    public void trimMaskPadsAnOddFirstColumnAndRow() throws Exception {
        puzzle piece = new puzzle();
        piece._board_rows = 3;
        piece._board_cols = 5;
        piece._piece_rows = 3;
        piece._piece_cols = 5;
        piece._piece_mask = new int[] {0, 0, 0, 0, 0, 0, 1, 1, 1, 0, 0, 0, 0, 0, 0};
        piece._trim_mask();
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 1, 1}, piece._piece_mask);
        assertEquals(4, piece._piece_cols);
        assertEquals(2, piece._piece_rows);
        assertEquals(0, piece._min_col);
        assertEquals(0, piece._min_row);
    }
}
