package mkm.soft.trijigsaw;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One level of the level data file (assets/levels.txt), and the index rule of the cell masks.
 * In the file a level is a block of lines, blocks apart by a blank line: the picture's file name,
 * then one line per board row with one character per triangle cell, a letter naming the piece the
 * cell belongs to, or '.' where the board has no cell.
 */
public class level {
    public String picture = "";
    public ArrayList<String> rows = new ArrayList<>();

    public static ArrayList<level> _loadall(InputStream _in) throws IOException {
        ArrayList<level> _levels = new ArrayList<>();
        level _lv = null;
        BufferedReader _reader = new BufferedReader(new InputStreamReader(_in, StandardCharsets.UTF_8));
        for (String _line = _reader.readLine(); _line != null; _line = _reader.readLine()) {
            _line = _line.trim();
            if (_line.isEmpty()) {
                _lv = null;
            } else if (_lv == null) {
                _lv = new level();
                _lv.picture = _line;
                _levels.add(_lv);
            } else {
                _lv.rows.add(_line);
            }
        }
        return _levels;
    }

    public int _rows() {
        return rows.size();
    }

    public int _cols() {
        return rows.get(0).length();
    }

    /** The piece letter of the 0-based cell, or '.' for no cell. */
    public char _cell(int _row, int _col) {
        return rows.get(_row).charAt(_col);
    }

    /**
     * The 0-based index of the 1-based row and column in a mask cols wide and rows high, or -1 where
     * the cell lies outside that mask, so that callers can tell a cell off the board.
     */
    public int GetIndex(int _row, int _col, int _cols, int _rows, int _boardcols) {
        if (_row < 1 || _row > _rows || _col < 1 || _col > _cols) {
            return -1;
        }
        return (_row - 1) * _cols + _col - 1;
    }
}
