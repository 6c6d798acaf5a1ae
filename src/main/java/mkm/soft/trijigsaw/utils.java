package mkm.soft.trijigsaw;

import android.util.Log;
import android.view.View;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.HashMap;

/**
 * Code module of helpers shared by the pieces: triangle cell views, the outline of a set of cells,
 * and event logging.
 */
public class utils {
    /**
     * A view for one triangle cell at (x, y) of size w x h, not added to any parent. Its tag is its
     * direction, "Up" (apex at the top) or "Down".
     */
    public static PanelWrapper _createtile(BA _ba, int _x, int _y, int _w, int _h, String _shape, String _dir) {
        PanelWrapper _tile = new PanelWrapper();
        _tile.Initialize(_ba, "");
        _tile.SetLayout(_x, _y, _w, _h);
        _tile.setTag(_dir);
        return _tile;
    }

    /**
     * The outline of the cells set in the mask (a list cols x rows), as points in the cells' own
     * coordinates: clockwise on the screen, from the topmost, then leftmost corner, with only the
     * corners where the outline turns, and closed (the last point is the first again). Each cell's
     * view comes from cellViews by its index. An edge that two set cells share is inside the
     * outline and is left out.
     */
    public static List _collectcells(BA _ba, Map _cellviews, List _mask, int _cols, int _rows, String _shape) {
        // the edges of the set cells, each from its start corner to its end corner, by "from:to"
        HashMap<String, long[]> _edges = new HashMap<>();
        for (int _idx = 0; _idx < _cols * _rows; _idx++) {
            if (BA.ObjectToNumber(_mask.Get(_idx)) == 0) {
                continue;
            }
            View _v = (View) _cellviews.Get(_idx);
            BALayout.LayoutParams _lp = (BALayout.LayoutParams) _v.getLayoutParams();
            int _x = _lp.left;
            int _y = _lp.top;
            int _w = _lp.width;
            int _h = _lp.height;
            // corners in clockwise order
            long[] _c = "Up".equals(_v.getTag())
                    ? new long[] {_key(_x + _w / 2, _y), _key(_x + _w, _y + _h), _key(_x, _y + _h)}
                    : new long[] {_key(_x, _y), _key(_x + _w, _y), _key(_x + _w / 2, _y + _h)};
            for (int _k = 0; _k < 3; _k++) {
                long _from = _c[_k];
                long _to = _c[(_k + 1) % 3];
                // a neighbour walked this edge the other way round: it is shared, inside the outline
                if (_edges.remove(_to + ":" + _from) == null) {
                    _edges.put(_from + ":" + _to, new long[] {_from, _to});
                }
            }
        }
        HashMap<Long, Long> _next = new HashMap<>();
        for (long[] _e : _edges.values()) {
            _next.put(_e[0], _e[1]);
        }
        List _points = new List();
        _points.Initialize();
        if (_next.isEmpty()) {
            return _points;
        }
        long _start = _next.keySet().iterator().next();
        for (long _p : _next.keySet()) {
            if (_y(_p) < _y(_start) || (_y(_p) == _y(_start) && _x(_p) < _x(_start))) {
                _start = _p;
            }
        }
        long _prev = _start;
        long _p = _next.get(_start);
        _points.Add(_point(_start));
        while (_p != _start) {
            long _after = _next.get(_p);
            // keep only corners where the direction changes
            if ((_x(_p) - _x(_prev)) * (_y(_after) - _y(_p)) != (_y(_p) - _y(_prev)) * (_x(_after) - _x(_p))) {
                _points.Add(_point(_p));
                _prev = _p;
            }
            _p = _after;
        }
        _points.Add(_point(_start));
        return _points;
    }

    private static long _key(int _x, int _y) {
        return ((long) _x << 32) | (_y & 0xFFFFFFFFL);
    }

    private static int _x(long _key) {
        return (int) (_key >> 32);
    }

    private static int _y(long _key) {
        return (int) _key;
    }

    private static main._point _point(long _key) {
        main._point _pt = new main._point();
        _pt.x = _x(_key);
        _pt.y = _y(_key);
        return _pt;
    }

    /** a where the flag is set, else b. */
    public static int _computefactor(BA _ba, boolean _flag, int _a, int _b) {
        return _flag ? _a : _b;
    }

    /** Logs an analytics event. */
    public static String _logevent(BA _ba, String _name, Map _params) {
        Log.i("analytics", _name);
        return "";
    }
}
