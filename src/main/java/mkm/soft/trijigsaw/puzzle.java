/*
 * Implements one draggable jigsaw piece on a triangle grid: it cuts its picture out of the level
 * image, shows it, and fits it onto the board held in main. _initialize resets the fields through
 * innerInitialize, copies the masks, creates the piece, guide and shadow views, then runs
 * _prepare_tria and _draw_triboard in that order, because the latter reads the piece size and path
 * offsets set by the former. Touches on the piece go through _panel1_touch to the down, move and
 * up handlers, which move the view and call _drop_piece to snap it to a grid cell and test the fit
 * against main._board_mask. On a fitting release the piece's values are added into
 * main._board_mask and main._empty_bmask. _pending_drop makes the next touch-down subtract them
 * again at the same _last_row/_last_col.
 */
package mkm.soft.trijigsaw;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One instance per piece; every field below is public and is read or written directly by the subs
 * of this class.
 */
public class puzzle extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the sub table is loaded from the class on the first instance and
     * reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Runs first in _initialize; creates this instance's BA only once, then runs class_globals,
     * which resets every field, so any field set before this call would be lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "mkm.soft.trijigsaw.puzzle");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // The non-shell branch reaches class_globals through BA.raiseEvent2.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mkm.soft.trijigsaw.puzzle.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * One of "Hex", "Tri" or "Sqr"; the switches below pick the grid geometry from it.
 */
public String _shape = "";
public anywheresoftware.b4a.objects.PanelWrapper _piece_pnl = null;
/**
 * Last touch point in parent-panel coordinates; _on_touchmove moves the piece by the difference
 * from this point.
 */
public int _touch_x = 0;
public int _touch_y = 0;
/**
 * Shows where the piece would land; its background alpha is set to 150 in _initialize, and on
 * release the piece animates to its rectangle.
 */
public anywheresoftware.b4a.objects.ImageViewWrapper _guide_pnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _shadow_pnl = null;
/**
 * Result of the last fit test in _drop_piece; _on_touchup reads it to choose between placing and
 * rejecting.
 */
public boolean _can_drop = false;
/**
 * Flat copy of the piece cells in row order, _piece_rows by _piece_cols; nonzero entries are
 * cells, and each must equal the board value it covers.
 */
public int[] _piece_mask = null;
public int _board_rows = 0;
public int _board_cols = 0;
public int _piece_rows = 0;
public int _piece_cols = 0;
/**
 * True while this piece's values are added into main._board_mask after a successful release; the
 * next touch-down subtracts them before testing again.
 */
public boolean _pending_drop = false;
/**
 * Grid cell from the latest _drop_piece, kept even when the piece does not fit; _setboardoccupied
 * uses it as the piece origin on the board.
 */
public int _last_col = 0;
public int _last_row = 0;
/**
 * Snapshot of main._cell_width/_cell_height taken in _class_globals, so main must set these before
 * a piece is initialized.
 */
public float _cell_w = 0f;
public float _cell_h = 0f;
/**
 * Largest right and bottom edge of the piece cells, computed in _prepare_tria.
 */
public int _true_width = 0;
public int _true_height = 0;
/**
 * Size used in the "down" scale state, derived from main._stkcell_w/_stkcell_h.
 */
public int _init_width = 0;
public int _init_height = 0;
/**
 * Size used in the "up" scale state, derived from the board cell size.
 */
public int _nrml_width = 0;
public int _nrml_height = 0;
public anywheresoftware.b4a.objects.PanelWrapper _parent_pnl = null;
/**
 * Padding around the piece inside the shadow view, 10% of a cell (rounded); also sets the shadow
 * stroke and blur.
 */
public int _shadow_pad_y = 0;
public int _shadow_pad_x = 0;
/**
 * Where the guide is parked when no fit is found: left 0, top at 70% of the screen height.
 */
public int _origin_left = 0;
public int _origin_top = 0;
/**
 * Board-wide mask, used only to build the image region in _draw_triboard.
 */
public int[] _cell_mask = null;
/**
 * Shared by both views passed to _setscalestate, so it reflects whichever call came last.
 */
public boolean _scaled_up = false;
/**
 * Set on each touch-down from _is_inside_stickyarea.
 */
public boolean _inside_sticky = false;
/**
 * Horizontal shift applied when centring the piece under the finger; half of it is subtracted from
 * the left edge.
 */
public int _drag_offset = 0;
/**
 * False until one move event has been handled in the scaled-up branch, so that event only
 * refreshes the touch point; reset on touch-up.
 */
public boolean _first_move = false;
/**
 * Outline points of the piece from utils._collectcells; _draw_shadow strokes them as a path.
 */
public anywheresoftware.b4a.objects.collections.List _piece_cells = null;
/**
 * Maps a mask index to a created tile view, or to Null for an empty cell.
 */
public anywheresoftware.b4a.objects.collections.Map _cell_views = null;
/**
 * Target cell of the piece; a release at exactly this row and column sets _true_dropped.
 */
public int _min_col = 0;
public int _min_row = 0;
/**
 * Smallest x and y of the piece cells in _prepare_tria; _draw_triboard places the clipped picture
 * at this offset.
 */
public int _path_left = 0;
public int _path_top = 0;
public boolean _true_dropped = false;
/**
 * Passed to utils._computefactor to derive _drag_offset.
 */
public boolean _col_add = false;
public b4a.example.dateutils _date_utils = null;
public mkm.soft.trijigsaw.main _main = null;
public mkm.soft.trijigsaw.utils _utils = null;
public mkm.soft.trijigsaw.starter _starter = null;
public mkm.soft.trijigsaw.reminder _reminder = null;
public mkm.soft.trijigsaw.xuiviewsutils _xuiviewsutils = null;
/**
 * Boxes each int into a new List in the same order; an empty array gives an empty list.
 */
public anywheresoftware.b4a.objects.collections.List  _tolist(int[] _arr) throws Exception{
anywheresoftware.b4a.objects.collections.List _templist = null;
int _i = 0;
_templist = new anywheresoftware.b4a.objects.collections.List();
_templist.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (_arr.length-1);
_i = (int) (0) ;
// With a step of 1 only the first loop condition applies; a zero-length array gives limit -1, so
// the body never runs.
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
_templist.Add((Object)(_arr[_i]));
 }
};
return _templist;
}
/**
 * Fit test for hex boards: each nonzero piece cell (i, j) is compared with board cell (row+i,
 * col+j), moved one row down when both col and j are odd. Returns false at the first cell that
 * falls outside main._board_mask or has a different value, and true when every cell matches,
 * including a piece with no cells.
 */
public boolean  _check_hexdrop(int _row,int _col) throws Exception{
int _i = 0;
int _j = 0;
int _idx1 = 0;
int _idx2 = 0;
{
final int step2 = 1;
final int limit2 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
{
final int step3 = 1;
final int limit3 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step3 > 0 && _j <= limit3) || (step3 < 0 && _j >= limit3) ;_j = ((int)(0 + _j + step3))  ) {
// The piece index uses _piece_cols as the row width, the board index uses _board_cols, with
// 1-based row and column.
_idx1 = main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols);
// Example: col 3 and j 1 give 3%2*(1%2) = 1, so the compared board row is row+i+2 in 1-based terms
// instead of row+i+1.
_idx2 = main._level.GetIndex((int) (_row+_i+1+(_col%2*(_j%2))),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
if (_piece_mask[_idx1]!=0) { 
// The range test comes before the array read, so a piece hanging off the board returns false
// instead of indexing out of range.
if (_idx2<0 || _idx2>(main._board_mask.length-1)) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
if (_piece_mask[_idx1]!=main._board_mask[_idx2]) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
 }
};
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Fit test for triangle and square boards: piece cell (i, j) is compared with board cell (row+i,
 * col+j) without the hex shift. Example: row 2, col 4, i 1, j 0 looks up 1-based board cell (4,
 * 5). Empty piece cells are never tested, so they may lie over any board value.
 */
public boolean  _check_tridrop(int _row,int _col) throws Exception{
int _i = 0;
int _j = 0;
int _idx = 0;
int _idx2 = 0;
// _idx walks the piece mask in row order, _idx2 is the matching board cell
_idx = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ;_i = ((int)(0 + _i + step3))  ) {
{
final int step4 = 1;
final int limit4 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step4 > 0 && _j <= limit4) || (step4 < 0 && _j >= limit4) ;_j = ((int)(0 + _j + step4))  ) {
// Computed for every cell but used only when the piece cell is nonzero.
_idx2 = main._level.GetIndex((int) (_row+_i+1),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
if (_piece_mask[_idx]!=0) { 
if (_idx2<0 || _idx2>(main._board_mask.length-1)) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
if (_piece_mask[_idx]!=main._board_mask[_idx2]) { 
return anywheresoftware.b4a.keywords.Common.False;
 };
 };
// Advances for every cell, empty or not, so _piece_mask must hold exactly _piece_rows by
// _piece_cols entries in row order.
_idx = (int) (_idx+1);
 }
};
 }
};
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Resets every field to its starting value; called from innerInitialize before _initialize fills
 * in the piece data.
 */
public String  _class_globals() throws Exception{
_shape = "";
_piece_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_touch_x = (int) (0);
_touch_y = (int) (0);
_guide_pnl = new anywheresoftware.b4a.objects.ImageViewWrapper();
_shadow_pnl = new anywheresoftware.b4a.objects.ImageViewWrapper();
_can_drop = anywheresoftware.b4a.keywords.Common.False;
_piece_mask = new int[(int) (0)];
;
_board_rows = 0;
_board_cols = 0;
_piece_rows = 0;
_piece_cols = 0;
_pending_drop = anywheresoftware.b4a.keywords.Common.False;
_last_col = (int) (0);
_last_row = (int) (0);
_cell_w = main._cell_width;
_cell_h = main._cell_height;
_true_width = (int) (0);
_true_height = (int) (0);
_init_width = (int) (0);
_init_height = (int) (0);
_nrml_width = (int) (0);
_nrml_height = (int) (0);
_parent_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
_shadow_pad_y = (int) (0);
_shadow_pad_x = (int) (0);
_origin_left = (int) (0);
_origin_top = (int) (0);
_cell_mask = new int[(int) (0)];
;
_scaled_up = anywheresoftware.b4a.keywords.Common.False;
_inside_sticky = anywheresoftware.b4a.keywords.Common.False;
_drag_offset = (int) (0);
_first_move = anywheresoftware.b4a.keywords.Common.False;
_piece_cells = new anywheresoftware.b4a.objects.collections.List();
_cell_views = new anywheresoftware.b4a.objects.collections.Map();
_min_col = (int) (0);
_min_row = (int) (0);
_path_left = (int) (0);
_path_top = (int) (0);
_true_dropped = anywheresoftware.b4a.keywords.Common.False;
_col_add = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Returns a new array with the same elements, so later changes to the piece or cell mask do not
 * reach the caller's array.
 */
public int[]  _copyarray(int[] _arr) throws Exception{
int[] _temp = null;
int _i = 0;
_temp = new int[_arr.length];
;
{
final int step2 = 1;
final int limit2 = (int) (_arr.length-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_temp[_i] = _arr[_i];
 }
};
return _temp;
}
/**
 * Draws the drop shadow: a black stroke blurred by BlurMaskFilter along the _piece_cells outline
 * onto the shadow view. Stroke width is a quarter of _shadow_pad_x and blur radius is the whole
 * pad; for a pad of 10 that is 2.5 and 10. Each point is moved by the pad and the stroke width so
 * the blur falls inside the enlarged shadow view.
 */
public String  _draw_shadow() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
float _strokew = 0f;
float _blur_rad = 0f;
anywheresoftware.b4j.object.JavaObject _blurmaskfilter = null;
anywheresoftware.b4j.object.JavaObject _shadow_paint = null;
anywheresoftware.b4j.object.JavaObject _shdo_canvas = null;
anywheresoftware.b4j.object.JavaObject _nativcnv = null;
anywheresoftware.b4j.object.JavaObject _style = null;
int _i = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path1 = null;
mkm.soft.trijigsaw.main._point _point = null;
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize((android.view.View)(_shadow_pnl.getObject()));
// Turns on bitmap filtering for drawing on this canvas.
_setdrawfilter(_canvas,android.graphics.Paint.FILTER_BITMAP_FLAG);
_strokew = (float) (_shadow_pad_x/(double)4);
_blur_rad = (float) (_shadow_pad_x);
_shadow_paint = new anywheresoftware.b4j.object.JavaObject();
_blurmaskfilter = new anywheresoftware.b4j.object.JavaObject();
_shdo_canvas = new anywheresoftware.b4j.object.JavaObject();
_shdo_canvas = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_shdo_canvas, _canvas));
_nativcnv = new anywheresoftware.b4j.object.JavaObject();
// Reaches the android.graphics.Canvas inside the wrapper through its "canvas" field, so drawPath
// can be called with the native Paint built below.
_nativcnv = (anywheresoftware.b4j.object.JavaObject) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_nativcnv, _shdo_canvas.GetField("canvas")));
_style = new anywheresoftware.b4j.object.JavaObject();
_style.InitializeStatic("android.graphics.Paint.Style");
_shadow_paint.InitializeNewInstance("android.graphics.Paint",(Object[]) anywheresoftware.b4a.keywords.Common.Null);
_shadow_paint.RunMethod("setStrokeCap",new Object[]{(Object)(BA.ObjectToString("ROUND"))});
_shadow_paint.RunMethod("setColor",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Colors.Black)});
_shadow_paint.RunMethod("setStyle",new Object[]{(Object)(_style.GetField(BA.ObjectToString("STROKE")))});
_shadow_paint.RunMethod("setStrokeWidth",new Object[]{(Object)(_strokew)});
_shadow_paint.RunMethod("setAntiAlias",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_shadow_paint.RunMethod("setDither",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.True)});
_blurmaskfilter.InitializeNewInstance("android.graphics.BlurMaskFilter",new Object[]{(Object)(_blur_rad),BA.ObjectToString("NORMAL")});
_shadow_paint.RunMethod("setMaskFilter",new Object[]{_blurmaskfilter.getObject()});
// Clears the shadow drawn on an earlier touch-down.
_canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_path1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
{
final int step22 = 1;
final int limit22 = (int) (_piece_cells.getSize()-1);
_i = (int) (0) ;
for (;(step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22) ;_i = ((int)(0 + _i + step22))  ) {
_point = (mkm.soft.trijigsaw.main._point)(_piece_cells.Get(_i));
if (_i==0) { 
// The first point starts the path; the rest are joined with straight lines.
_path1.Initialize((float) (_point.x+_shadow_pad_x+_strokew),(float) (_point.y+_shadow_pad_y+_strokew));
 }else {
_path1.LineTo((float) (_point.x+_shadow_pad_x+_strokew),(float) (_point.y+_shadow_pad_y+_strokew));
 };
 }
};
_nativcnv.RunMethod("drawPath",new Object[]{_path1.getObject(),(Object)(_shadow_paint.getObject())});
return "";
}
/**
 * Builds the piece's picture: creates a tile per cell of _cell_mask, collects the outline, finds
 * its bounds, copies the matching part of the source image into a bitmap clipped to that outline,
 * bevels it and sets it as the piece background. Both the piece and the guide then shrink to their
 * "down" size.
 */
public String  _draw_triboard(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image) throws Exception{
int _r = 0;
int _c = 0;
int _idx = 0;
int _clm = 0;
int _rw = 0;
int _half_w = 0;
anywheresoftware.b4a.objects.collections.List _path_points = null;
int _minx = 0;
int _miny = 0;
int _maxx = 0;
int _maxy = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path = null;
int _i = 0;
mkm.soft.trijigsaw.main._point _point = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper _path1 = null;
float _pointx = 0f;
float _pointy = 0f;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _img3 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect1 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rect2 = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
_cell_views.Initialize();
// Triangles overlap by half a cell, so column c starts at c*_half_w; with _cell_w 100, column 3
// starts at x 150.
_half_w = (int) (anywheresoftware.b4a.keywords.Common.Round(_cell_w/(double)2));
{
final int step6 = 1;
final int limit6 = (int) (_board_rows-1);
_r = (int) (0) ;
for (;(step6 > 0 && _r <= limit6) || (step6 < 0 && _r >= limit6) ;_r = ((int)(0 + _r + step6))  ) {
{
final int step7 = 1;
final int limit7 = (int) (_board_cols-1);
_c = (int) (0) ;
for (;(step7 > 0 && _c <= limit7) || (step7 < 0 && _c >= limit7) ;_c = ((int)(0 + _c + step7))  ) {
_idx = main._level.GetIndex((int) (_r+1),(int) (_c+1),_board_cols,_board_rows,_board_cols);
if (_cell_mask[_idx]!=0) { 
_clm = (int) (_c*_half_w);
_rw = (int) (_r*anywheresoftware.b4a.keywords.Common.Round(_cell_h));
// cells whose column and row parities sum to 1 point down
if ((_c%2)+(_r%2)==1) { 
_cell_views.Put((Object)(_idx),(Object)(utils._createtile(ba,_clm,_rw,(int) (_cell_w),(int) (_cell_h),_shape,"Down").getObject()));
 }else {
_cell_views.Put((Object)(_idx),(Object)(utils._createtile(ba,_clm,_rw,(int) (_cell_w),(int) (_cell_h),_shape,"Up").getObject()));
 };
 }else {
// Empty cells still get a Null entry, so the map has a key for every board index.
_cell_views.Put((Object)(_idx),anywheresoftware.b4a.keywords.Common.Null);
 };
 }
};
 }
};
_path_points = new anywheresoftware.b4a.objects.collections.List();
_path_points = utils._collectcells(ba,_cell_views,anywheresoftware.b4a.keywords.Common.ArrayToList(_cell_mask),_board_cols,_board_rows,"Tri");
// Minima start at the full screen size and maxima at 0, so the first point replaces them.
_minx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba);
_miny = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba);
_maxx = (int) (0);
_maxy = (int) (0);
_path = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
{
final int step38 = 1;
// Runs up to size-2, so the last collected point is left out of both the path and the bounds.
final int limit38 = (int) (_path_points.getSize()-2);
_i = (int) (0) ;
for (;(step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38) ;_i = ((int)(0 + _i + step38))  ) {
_point = (mkm.soft.trijigsaw.main._point)(_path_points.Get(_i));
// Moves each point from grid to board coordinates; the point objects in _path_points are changed,
// so the second loop reads the moved values.
_point.x = (int) (_point.x-(main._grid_left-main._board_left));
_point.y = (int) (_point.y-(main._grid_top-main._board_top));
if (_i==0) { 
_path.Initialize((float) (_point.x),(float) (_point.y));
 }else {
_path.LineTo((float) (_point.x),(float) (_point.y));
 };
_minx = (int) (anywheresoftware.b4a.keywords.Common.Min(_minx,_point.x));
_miny = (int) (anywheresoftware.b4a.keywords.Common.Min(_miny,_point.y));
_maxx = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxx,_point.x));
_maxy = (int) (anywheresoftware.b4a.keywords.Common.Max(_maxy,_point.y));
 }
};
_path1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.PathWrapper();
{
final int step49 = 1;
final int limit49 = (int) (_path_points.getSize()-2);
_i = (int) (0) ;
for (;(step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49) ;_i = ((int)(0 + _i + step49))  ) {
_point = (mkm.soft.trijigsaw.main._point)(_path_points.Get(_i));
// Moves the outline so its top-left bound sits at (_path_left, _path_top), the same corner as
// _rect2, so the clip and the drawn image line up.
_pointx = (float) (_point.x-_minx+_path_left);
_pointy = (float) (_point.y-_miny+_path_top);
if (_i==0) { 
_path1.Initialize(_pointx,_pointy);
 }else {
_path1.LineTo(_pointx,_pointy);
 };
 }
};
_img3 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_rect1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// source rectangle in image pixels, scaled from the screen-space bounds
_rect1.Initialize((int) (_image.getWidth()*_minx/(double)main._image_width),(int) (_image.getHeight()*_miny/(double)main._image_height),(int) (_image.getWidth()*_maxx/(double)main._image_width),(int) (_image.getHeight()*_maxy/(double)main._image_height));
_rect2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// The destination has the same size as the outline bounds, so the copied region is not stretched
// relative to screen space.
_rect2.Initialize(_path_left,_path_top,(int) (_path_left+_maxx-_minx),(int) (_path_top+_maxy-_miny));
// Sized to the piece view at this point, which _prepare_tria set to the normal size.
_img3.InitializeMutable(_piece_pnl.getWidth(),_piece_pnl.getHeight());
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_canvas.Initialize2((android.graphics.Bitmap)(_img3.getObject()));
_canvas.ClipPath((android.graphics.Path)(_path1.getObject()));
_setdrawfilter(_canvas,android.graphics.Paint.ANTI_ALIAS_FLAG);
_canvas.DrawBitmap((android.graphics.Bitmap)(_image.getObject()),(android.graphics.Rect)(_rect1.getObject()),(android.graphics.Rect)(_rect2.getObject()));
// Applies a bevel 2% of the screen width deep to the clipped bitmap before using it as the
// background.
_piece_pnl.SetBackgroundImageNew(main._effects.Bevel((android.graphics.Bitmap)(_img3.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),ba),50.0,30.0));
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_piece_pnl.getObject()))),"down");
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_guide_pnl.getObject()))),"down");
return "";
}
/**
 * Puts the guide at the pixel position of grid cell (row, col). Hex columns are three quarters of
 * a cell apart, with odd columns half a cell lower; triangle columns are half a cell apart; square
 * columns a full cell. Example for "Tri": _cell_w 100, _cell_h 87, col 3, row 2, board at (10, 20)
 * give left 160 and top 194.
 */
public String  _drop_guide_to_board(int _row,int _col) throws Exception{
switch (BA.switchObjectToInt(_shape,"Hex","Tri","Sqr")) {
case 0: {
_guide_pnl.SetLayout((int) (_col*anywheresoftware.b4a.keywords.Common.Round(_cell_w*3f/(double)4)+main._board_left),(int) ((_col%2)*anywheresoftware.b4a.keywords.Common.Round(_cell_h/(double)2)+_row*_cell_h+main._board_top),_guide_pnl.getWidth(),_guide_pnl.getHeight());
 break; }
case 1: {
_guide_pnl.SetLayout((int) (_col*anywheresoftware.b4a.keywords.Common.Round(_cell_w/(double)2)+main._board_left),(int) (_row*_cell_h+main._board_top),_guide_pnl.getWidth(),_guide_pnl.getHeight());
 break; }
case 2: {
_guide_pnl.SetLayout((int) (_col*_cell_w+main._board_left),(int) (_row*_cell_h+main._board_top),_guide_pnl.getWidth(),_guide_pnl.getHeight());
 break; }
}
;
return "";
}
/**
 * Called on touch-down and on moves: snaps the piece position to a cell, tests the fit there, and
 * shows the guide at that cell or hides it and parks it at the origin. The cell is stored in
 * _last_row/_last_col whether or not it fits.
 */
public String  _drop_piece() throws Exception{
mkm.soft.trijigsaw.main._cell _pos = null;
_pos = _get_current_pos();
// The triangle test is used here for every shape.
_can_drop = _check_tridrop(_pos.row,_pos.col);
if (_can_drop) { 
_drop_guide_to_board(_pos.row,_pos.col);
_guide_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_guide_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_guide_pnl.SetLayout(_origin_left,_origin_top,_guide_pnl.getWidth(),_guide_pnl.getHeight());
 };
_last_col = _pos.col;
_last_row = _pos.row;
return "";
}
/**
 * Converts the piece's top-left pixel to the nearest grid cell for the current shape. For "Tri",
 * _half_col counts half-cell steps and then moves to a column whose parity suits the row: offset
 * 130 with _cell_w 100 gives _half_col Round(1.3*2)=3, so row 0 gives column 3%2+3 = 4 and row 1
 * gives (3-1)%2+3 = 3.
 */
public mkm.soft.trijigsaw.main._cell  _get_current_pos() throws Exception{
int _r = 0;
int _c = 0;
int _top = 0;
int _left = 0;
int _half_col = 0;
mkm.soft.trijigsaw.main._cell _cl = null;
_top = _piece_pnl.getTop();
_left = _piece_pnl.getLeft();
_cl = new mkm.soft.trijigsaw.main._cell();
switch (BA.switchObjectToInt(_shape,"Hex","Tri","Sqr")) {
case 0: {
_c = (int) (anywheresoftware.b4a.keywords.Common.Round((_left-main._board_left)/(double)(_cell_w*3f/(double)4)));
// odd hex columns are shifted down by half a cell
if ((_c%2)!=0) { 
_top = (int) (_top-_cell_h/(double)2);};
_r = (int) (anywheresoftware.b4a.keywords.Common.Round((_top-main._board_top)/(double)_cell_h));
 break; }
case 1: {
_r = (int) (anywheresoftware.b4a.keywords.Common.Round((_top-main._board_top)/(double)_cell_h));
_half_col = (int) (anywheresoftware.b4a.keywords.Common.Round((_left-main._board_left)/(double)(_cell_w/(double)2)));
// snap the column to a triangle of matching orientation for this row
_c = (int) (((_r%2==0)?(_half_col%2):((_half_col-1)%2))+_half_col);
 break; }
case 2: {
_c = (int) (anywheresoftware.b4a.keywords.Common.Round((_left-main._board_left)/(double)_cell_w));
_r = (int) (anywheresoftware.b4a.keywords.Common.Round((_top-main._board_top)/(double)_cell_h));
 break; }
}
;
_cl.row = _r;
_cl.col = _c;
return _cl;
}
/**
 * Pixel position of the target cell (_min_row, _min_col) on the board, using half-cell triangle
 * columns; min col 4 with _cell_w 100 gives x = 200 plus the board's left edge.
 */
public mkm.soft.trijigsaw.main._point  _get_lefttop() throws Exception{
mkm.soft.trijigsaw.main._point _p = null;
int _x = 0;
int _y = 0;
_p = new mkm.soft.trijigsaw.main._point();
_x = (int) (anywheresoftware.b4a.keywords.Common.Round(_min_col*_cell_w/(double)2)+main._board_left);
_y = (int) (anywheresoftware.b4a.keywords.Common.Round(_min_row*_cell_h)+main._board_top);
_p.x = _x;
_p.y = _y;
return _p;
}
/**
 * Must be the first call on a piece. The order matters: innerInitialize resets all fields, the
 * piece data is copied in, the views are created, _prepare_tria sizes and places them and builds
 * the outline, then _draw_triboard paints the picture using the size and offsets just set.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _parent,String _shapetype,int _brows,int _bcols,mkm.soft.trijigsaw.main._piecedtls _piecedet,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _image,int[] _cellmask) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
innerInitialize(_ba);
_shape = _shapetype;
_board_cols = _bcols;
_board_rows = _brows;
_piece_cols = _piecedet.Cols;
_piece_rows = _piecedet.Rows;
_min_col = _piecedet.mincol;
_min_row = _piecedet.minrow;
_col_add = _piecedet.ColAdd;
_parent_pnl = _parent;
_piece_mask = _copyarray(_piecedet.mask);
_cell_mask = _copyarray(_cellmask);
// The parking spot used by _drop_piece when the piece does not fit.
_origin_top = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (70),ba);
_origin_left = (int) (0);
_cell_views.Initialize();
// The event prefix "Panel1" routes this view's touches to _panel1_touch.
_piece_pnl.Initialize(ba,"Panel1");
_guide_pnl.Initialize(ba,"");
_guide_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The guide and the shadow start hidden and behind the other views; touch-down brings the shadow
// and the piece forward.
_guide_pnl.SendToBack();
_shadow_pnl.Initialize(ba,"");
_shadow_pnl.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
_shadow_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_shadow_pnl.SendToBack();
_prepare_tria();
_draw_triboard(_image);
// Half a cell width scaled by the factor utils._computefactor returns for _col_add.
_drag_offset = (int) (utils._computefactor(ba,_col_add,(int) (1),(int) (0))*_cell_w/(double)2);
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Sets the guide background's alpha to 150 out of 255 through reflection, so the board shows
// through it.
_r.Target = _guide_pnl.getBackground();
_r.RunMethod2("setAlpha",BA.NumberToString(150),"java.lang.int");
return "";
}
/**
 * Tests the panel against main._sticky_area enlarged by 20 dip on every side. Only the four
 * corners of the panel are tested, so a panel that covers the whole area with no corner inside
 * gives false.
 */
public boolean  _is_inside_stickyarea(anywheresoftware.b4a.objects.ConcreteViewWrapper _pnl) throws Exception{
int _left = 0;
int _top = 0;
int _right = 0;
int _bottom = 0;
boolean _b1 = false;
boolean _b2 = false;
boolean _b3 = false;
boolean _b4 = false;
_left = (int) (main._sticky_area.getLeft()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_top = (int) (main._sticky_area.getTop()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_right = (int) (main._sticky_area.getRight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
_bottom = (int) (main._sticky_area.getBottom()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
// true when any corner of the panel lies in the enlarged sticky area
_b1 = (_pnl.getLeft()>=_left && _pnl.getTop()>=_top && _pnl.getLeft()<=_right && _pnl.getTop()<=_bottom);
_b2 = (_pnl.getLeft()+_pnl.getWidth()>=_left && _pnl.getTop()>=_top && _pnl.getLeft()+_pnl.getWidth()<=_right && _pnl.getTop()<=_bottom);
_b3 = (_pnl.getLeft()>=_left && _pnl.getTop()+_pnl.getHeight()>=_top && _pnl.getLeft()<=_right && _pnl.getTop()+_pnl.getHeight()<=_bottom);
_b4 = (_pnl.getLeft()+_pnl.getWidth()>=_left && _pnl.getTop()+_pnl.getHeight()>=_top && _pnl.getLeft()+_pnl.getWidth()<=_right && _pnl.getTop()+_pnl.getHeight()<=_bottom);
return _b1 || _b2 || _b3 || _b4;
}
/**
 * Converts each list item with BA.ObjectToNumber; _trim_mask removes its "Remove" markers before
 * calling this.
 */
public int[]  _tointarray(anywheresoftware.b4a.objects.collections.List _list) throws Exception{
int[] _temparr = null;
int _i = 0;
_temparr = new int[_list.getSize()];
;
{
final int step2 = 1;
final int limit2 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
_temparr[_i] = (int)(BA.ObjectToNumber(_list.Get(_i)));
 }
};
return _temparr;
}
/**
 * Touch events of the piece view ("Panel1"), raised in the view's own coordinates. The drag subs
 * take the touch in the parent panel's coordinates, so the view's position is added.
 */
public String  _panel1_touch(int _action,float _x,float _y) throws Exception{
int _px = (int) (_piece_pnl.getLeft()+_x);
int _py = (int) (_piece_pnl.getTop()+_y);
// Other actions, such as cancel, fall through and do nothing.
switch (_action) {
case android.view.MotionEvent.ACTION_DOWN: {
_on_touchdown(_px,_py);
 break; }
case android.view.MotionEvent.ACTION_MOVE: {
_on_touchmove(_px,_py);
 break; }
case android.view.MotionEvent.ACTION_UP: {
_on_touchup();
 break; }
}
;
return "";
}
/**
 * Starts a drag: plays the "hitdown" sound through main, stores the touch point, raises the shadow
 * and piece, redraws the shadow, scales up if needed and positions the piece under the finger. It
 * then frees the board cells of an earlier drop and tests the fit at the new spot.
 */
public String  _on_touchdown(int _x,int _y) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(main.getObject()),"PlaySound",(Object)("hitdown"));
_touch_x = _x;
_touch_y = _y;
_shadow_pnl.BringToFront();
_piece_pnl.BringToFront();
_draw_shadow();
_inside_sticky = _is_inside_stickyarea((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_piece_pnl.getObject()))));
if (anywheresoftware.b4a.keywords.Common.Not(_scaled_up)) { 
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_guide_pnl.getObject()))),"up");
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_piece_pnl.getObject()))),"up");
 };
// Centres the piece on the finger minus half the drag offset: touch x 400, width 200 and offset 50
// give left 275.
_piece_pnl.setLeft((int) (_touch_x-_piece_pnl.getWidth()/(double)2-_drag_offset/(double)2));
// Places the piece one cell above its own height over the finger, so its bottom edge sits a cell
// above the touch point.
_piece_pnl.setTop((int) (_touch_y-_piece_pnl.getHeight()-_cell_h));
_shadow_pnl.setLeft((int) (_piece_pnl.getLeft()-_shadow_pad_x));
_shadow_pnl.setTop((int) (_piece_pnl.getTop()-_shadow_pad_y));
_shadow_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Must come before _drop_piece: it subtracts at the old _last_row/_last_col, and while the piece's
// own values are still in the board mask, the fit test at the same spot would fail against itself.
if (_pending_drop) { 
_setboardoccupied((int) (0));
_pending_drop = anywheresoftware.b4a.keywords.Common.False;
 };
_drop_piece();
_true_dropped = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * When the piece is not scaled up, it is scaled and set under the finger as on touch-down, using
 * the stored x and the current y. Otherwise it moves by the finger's change: left 275, stored x
 * 400 and new x 410 give 285. Either way the guide follows through _drop_piece only in the
 * scaled-up branch.
 */
public String  _on_touchmove(int _x,int _y) throws Exception{
int _dx = 0;
int _dy = 0;
if (anywheresoftware.b4a.keywords.Common.Not(_scaled_up)) { 
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_guide_pnl.getObject()))),"up");
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_piece_pnl.getObject()))),"up");
_piece_pnl.setLeft((int) (_touch_x-_piece_pnl.getWidth()/(double)2-_drag_offset/(double)2));
_piece_pnl.setTop((int) (_y-_piece_pnl.getHeight()-_cell_h));
_shadow_pnl.setLeft((int) (_piece_pnl.getLeft()-_shadow_pad_x));
_shadow_pnl.setTop((int) (_piece_pnl.getTop()-_shadow_pad_y));
_shadow_pnl.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
_dx = (int) (_piece_pnl.getLeft()+_x-_touch_x);
_dy = (int) (_piece_pnl.getTop()+_y-_touch_y);
_touch_y = _y;
_touch_x = _x;
// On the first handled move only the touch point is updated; from the second move on the piece
// follows the deltas.
if (_first_move) { 
_piece_pnl.setLeft(_dx);
_piece_pnl.setTop(_dy);
_shadow_pnl.setLeft((int) (_piece_pnl.getLeft()-_shadow_pad_x));
_shadow_pnl.setTop((int) (_piece_pnl.getTop()-_shadow_pad_y));
 };
_drop_piece();
_first_move = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Ends a drag and increments main._board_updates. On a fit the piece animates onto the guide in
 * 100 ms, its values are added to the board, _pending_drop is set, and main's Check_mission runs.
 * Otherwise the guide was parked at the origin by _drop_piece, so the piece animates back there in
 * 150 ms. Both paths hide the shadow and reset _first_move.
 */
public String  _on_touchup() throws Exception{
main._board_updates = (int) (main._board_updates+1);
if (_can_drop) { 
_piece_pnl.SetLayoutAnimated((int) (100),_guide_pnl.getLeft(),_guide_pnl.getTop(),_guide_pnl.getWidth(),_guide_pnl.getHeight());
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(main.getObject()),"PlaySound",(Object)("truedrop"));
// Uses the cell stored by the last _drop_piece, the same cell the guide was placed at, so the
// board update and the animation target agree.
_setboardoccupied((int) (1));
_pending_drop = anywheresoftware.b4a.keywords.Common.True;
// Only a drop at the piece's own target cell counts as a true drop; it stays true until the next
// touch-down clears it.
if (_last_col==_min_col && _last_row==_min_row) { 
_true_dropped = anywheresoftware.b4a.keywords.Common.True;};
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(main.getObject()),"Check_mission");
 }else {
if (_scaled_up) { 
// Shrinks the guide to its "down" size, so the piece animates to the smaller rectangle.
_setscalestate((anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (java.lang.Object)(_guide_pnl.getObject()))),"down");};
_piece_pnl.SetLayoutAnimated((int) (150),_guide_pnl.getLeft(),_guide_pnl.getTop(),_guide_pnl.getWidth(),_guide_pnl.getHeight());
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,(Object)(main.getObject()),"PlaySound",(Object)("falsedrop"));
 };
_shadow_pnl.setVisible(anywheresoftware.b4a.keywords.Common.False);
_first_move = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Sizes the three views and draws the guide. A triangle piece of n columns is (n+1)/2 cells wide
 * because neighbours overlap by half a cell: 3 columns with _cell_w 100 give 200. Views are added
 * to the parent on the first call and only resized on later ones. Each cell gets an up or down
 * tile drawn on the guide and an entry in _cell_views, from which the outline _piece_cells is
 * collected.
 */
public String  _prepare_tria() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas = null;
int _padx = 0;
int _pady = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _rectangle = null;
int _x = 0;
int _y = 0;
int _r = 0;
int _c = 0;
_canvas = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_nrml_width = (int) ((_piece_cols+1)/(double)2*_cell_w);
_nrml_height = (int) (_piece_rows*_cell_h);
_init_width = (int) ((_piece_cols+1)/(double)2*main._stkcell_w);
_init_height = (int) (_piece_rows*main._stkcell_h);
if (_guide_pnl.getParent()== null) { 
_parent_pnl.AddView((android.view.View)(_guide_pnl.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba),_nrml_width,_nrml_height);
 }else {
_guide_pnl.SetLayout(_guide_pnl.getLeft(),_guide_pnl.getTop(),_nrml_width,_nrml_height);
 };
if (_piece_pnl.getParent()== null) { 
// The piece and shadow start off-screen, half a screen width to the left, at the guide's size.
_parent_pnl.AddView((android.view.View)(_piece_pnl.getObject()),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba),_guide_pnl.getWidth(),_guide_pnl.getHeight());
_parent_pnl.AddView((android.view.View)(_shadow_pnl.getObject()),(int) (-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),ba)),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (50),ba),_guide_pnl.getWidth(),_guide_pnl.getHeight());
 }else {
_piece_pnl.SetLayout(_piece_pnl.getLeft(),_piece_pnl.getTop(),_guide_pnl.getWidth(),_guide_pnl.getHeight());
_shadow_pnl.SetLayout(_piece_pnl.getLeft(),_piece_pnl.getTop(),_guide_pnl.getWidth(),_guide_pnl.getHeight());
 };
_canvas.Initialize((android.view.View)(_guide_pnl.getObject()));
_canvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_padx = (int) (anywheresoftware.b4a.keywords.Common.Round(_cell_w*1.1));
_pady = (int) (anywheresoftware.b4a.keywords.Common.Round(_cell_h*1.1));
// Example: _cell_w 100 gives Round(110)=110, a pad of 10, and the shadow view grows by 40 in
// width.
_shadow_pad_x = (int) (anywheresoftware.b4a.keywords.Common.Round(_padx-_cell_w));
_shadow_pad_y = (int) (anywheresoftware.b4a.keywords.Common.Round(_pady-_cell_h));
_shadow_pnl.setWidth((int) (_shadow_pnl.getWidth()+_shadow_pad_x*4));
_shadow_pnl.setHeight((int) (_shadow_pnl.getHeight()+_shadow_pad_y*4));
_rectangle = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper();
// Start at the full screen size so the first cell's position lowers them.
_path_top = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba);
_path_left = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba);
{
final int step23 = 1;
final int limit23 = (int) (_piece_rows-1);
_r = (int) (0) ;
for (;(step23 > 0 && _r <= limit23) || (step23 < 0 && _r >= limit23) ;_r = ((int)(0 + _r + step23))  ) {
{
final int step24 = 1;
final int limit24 = (int) (_piece_cols-1);
_c = (int) (0) ;
for (;(step24 > 0 && _c <= limit24) || (step24 < 0 && _c >= limit24) ;_c = ((int)(0 + _c + step24))  ) {
// The piece index uses _piece_cols as the row width, with 1-based row and column.
if (_piece_mask[main._level.GetIndex((int) (_r+1),(int) (_c+1),_piece_cols,_board_rows,_board_cols)]!=0) { 
_x = (int) (_c*_cell_w/(double)2);
_y = (int) (_r*_cell_h);
_path_left = (int) (anywheresoftware.b4a.keywords.Common.Min(_path_left,_x));
_path_top = (int) (anywheresoftware.b4a.keywords.Common.Min(_path_top,_y));
_rectangle.Initialize(_x,_y,(int) (_x+_cell_w),(int) (_y+_cell_h));
_true_height = (int) (anywheresoftware.b4a.keywords.Common.Max(_true_height,_rectangle.getBottom()));
_true_width = (int) (anywheresoftware.b4a.keywords.Common.Max(_true_width,_rectangle.getRight()));
// cells whose column and row parities sum to 1 point down
if ((_c%2)+(_r%2)==1) { 
_cell_views.Put((Object)(main._level.GetIndex((int) (_r+1),(int) (_c+1),_piece_cols,_board_rows,_board_cols)),(Object)(utils._createtile(ba,_x,_y,(int) (_cell_w),(int) (_cell_h),_shape,"Down").getObject()));
// A null source rectangle draws the whole tile bitmap scaled into the cell rectangle.
_canvas.DrawBitmap((android.graphics.Bitmap)(main._tile_down.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rectangle.getObject()));
 }else {
_cell_views.Put((Object)(main._level.GetIndex((int) (_r+1),(int) (_c+1),_piece_cols,_board_rows,_board_cols)),(Object)(utils._createtile(ba,_x,_y,(int) (_cell_w),(int) (_cell_h),_shape,"Up").getObject()));
_canvas.DrawBitmap((android.graphics.Bitmap)(main._tile_up.getObject()),(android.graphics.Rect)(anywheresoftware.b4a.keywords.Common.Null),(android.graphics.Rect)(_rectangle.getObject()));
 };
 }else {
_cell_views.Put((Object)(main._level.GetIndex((int) (_r+1),(int) (_c+1),_piece_cols,_board_rows,_board_cols)),anywheresoftware.b4a.keywords.Common.Null);
 };
 }
};
 }
};
_piece_cells = utils._collectcells(ba,_cell_views,anywheresoftware.b4a.keywords.Common.ArrayToList(_piece_mask),_piece_cols,_piece_rows,_shape);
// Recomputes the "down" size from main's current sticky-cell size.
_set_initsize();
return "";
}
/**
 * Detaches all three views; a later _prepare_tria finds no parent and adds them again.
 */
public String  _removeviews() throws Exception{
_piece_pnl.RemoveView();
_guide_pnl.RemoveView();
_shadow_pnl.RemoveView();
return "";
}
/**
 * "down" sets the init size and "up" the normal size, keeping the view's left and top, so it grows
 * or shrinks from its top-left corner; any other string changes nothing.
 */
public String  _setscalestate(anywheresoftware.b4a.objects.ConcreteViewWrapper _obj,String _state) throws Exception{
if ((_state).equals("down")) { 
_scaled_up = anywheresoftware.b4a.keywords.Common.False;
_obj.SetLayout(_obj.getLeft(),_obj.getTop(),_init_width,_init_height);
 }else if((_state).equals("up")) { 
_scaled_up = anywheresoftware.b4a.keywords.Common.True;
_obj.SetLayout(_obj.getLeft(),_obj.getTop(),_nrml_width,_nrml_height);
 };
return "";
}
/**
 * Same formula as in _prepare_tria, read from main's current sticky-cell size.
 */
public String  _set_initsize() throws Exception{
_init_width = (int) ((_piece_cols+1)/(double)2*main._stkcell_w);
_init_height = (int) (_piece_rows*main._stkcell_h);
return "";
}
/**
 * Reaches the native canvas through the wrapper's "canvas" field and installs a
 * PaintFlagsDrawFilter that clears no flags and sets the _qlty flags for later draws.
 */
public String  _setdrawfilter(anywheresoftware.b4a.objects.drawable.CanvasWrapper _canvas,int _qlty) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _pf = null;
Object _filter = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = (Object)(_canvas);
_pf = _r.GetField("canvas");
_filter = _r.CreateObject2("android.graphics.PaintFlagsDrawFilter",new Object[]{(Object)(0),(Object)(_qlty)},new String[]{"java.lang.int","java.lang.int"});
_r.Target = _pf;
_r.RunMethod4("setDrawFilter",new Object[]{_filter},new String[]{"android.graphics.DrawFilter"});
return "";
}
/**
 * Shrinks _piece_mask to its occupied rows and columns, then pads an empty column or row in front
 * when the first occupied column or row is odd, so triangle orientation is kept. Example: 3x4 mask
 * with cells only in rows 1-2 and columns 1-2 loses row 0 and columns 0 and 3 to 2x2, gains a
 * front column to 3 wide, then a top row to 3x3, with _min_col and _min_row at 0.
 */
public String  _trim_mask() throws Exception{
anywheresoftware.b4a.objects.collections.List _temp_mask = null;
int _max_cols = 0;
int _max_rows = 0;
int _i = 0;
int _j = 0;
int _sum = 0;
int _v = 0;
int _minc = 0;
int _minr = 0;
_temp_mask = new anywheresoftware.b4a.objects.collections.List();
_temp_mask = _tolist(_piece_mask);
_max_cols = _piece_cols;
_max_rows = _piece_rows;
_i = 0;
_j = 0;
_sum = (int) (0);
_minc = _max_cols;
_minr = _max_rows;
{
final int step8 = 1;
final int limit8 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8) ;_i = ((int)(0 + _i + step8))  ) {
_sum = (int) (0);
{
final int step9 = 1;
final int limit9 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step9 > 0 && _j <= limit9) || (step9 < 0 && _j >= limit9) ;_j = ((int)(0 + _j + step9))  ) {
// Abs means negative values count as cells too; the minimum row is updated for values whose
// absolute value is 1.
_v = anywheresoftware.b4a.keywords.Common.Abs(_piece_mask[main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols)]);
_sum = (int) (_sum+_v);
if (_v==1) { 
_minr = (int) (anywheresoftware.b4a.keywords.Common.Min(_minr,_i));};
 }
};
// no cell is present: remove the row
if (_sum==0) { 
{
final int step15 = 1;
final int limit15 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step15 > 0 && _j <= limit15) || (step15 < 0 && _j >= limit15) ;_j = ((int)(0 + _j + step15))  ) {
_temp_mask.Set(main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols),(Object)("Remove"));
 }
};
_max_rows = (int) (_max_rows-1);
 };
 }
};
{
final int step22 = 1;
final int limit22 = (int) (_piece_cols-1);
_i = (int) (0) ;
for (;(step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22) ;_i = ((int)(0 + _i + step22))  ) {
_sum = (int) (0);
{
final int step23 = 1;
final int limit23 = (int) (_piece_rows-1);
_j = (int) (0) ;
for (;(step23 > 0 && _j <= limit23) || (step23 < 0 && _j >= limit23) ;_j = ((int)(0 + _j + step23))  ) {
_v = anywheresoftware.b4a.keywords.Common.Abs(_piece_mask[main._level.GetIndex((int) (_j+1),(int) (_i+1),_piece_cols,_board_rows,_board_cols)]);
_sum = (int) (_sum+_v);
if (_v==1) { 
_minc = (int) (anywheresoftware.b4a.keywords.Common.Min(_minc,_i));};
 }
};
// no cell is present: remove the column
if (_sum==0) { 
{
final int step30 = 1;
final int limit30 = (int) (_piece_rows-1);
_j = (int) (0) ;
for (;(step30 > 0 && _j <= limit30) || (step30 < 0 && _j >= limit30) ;_j = ((int)(0 + _j + step30))  ) {
_temp_mask.Set(main._level.GetIndex((int) (_j+1),(int) (_i+1),_piece_cols,_board_rows,_board_cols),(Object)("Remove"));
 }
};
_max_cols = (int) (_max_cols-1);
};
 }
};
{
// Walks backwards so removing an item does not shift the indices still to be checked.
final int step34 = -1;
final int limit34 = (int) (0);
_i = (int) (_temp_mask.getSize()-1) ;
for (;(step34 > 0 && _i <= limit34) || (step34 < 0 && _i >= limit34) ;_i = ((int)(0 + _i + step34))  ) {
if ((_temp_mask.Get(_i)).equals((Object)("Remove"))) { 
_temp_mask.RemoveAt(_i);};
 }
};
// an odd first column is padded with an empty column to keep triangle orientation
if (_minc%2!=0) { 
{
final int step37 = 1;
final int limit37 = (int) (_max_rows-1);
_i = (int) (0) ;
for (;(step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37) ;_i = ((int)(0 + _i + step37))  ) {
// Row i now starts at _max_cols*i plus the i zeros already inserted in earlier rows.
_temp_mask.InsertAt((int) (_max_cols*_i+_i),(Object)(0));
 }
};
_max_cols = (int) (_max_cols+1);
_minc = (int) (_minc-1);
 };
// an odd first row is padded with an empty row
if (_minr%2!=0) { 
{
final int step42 = 1;
final int limit42 = (int) (_max_cols-1);
_i = (int) (0) ;
for (;(step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42) ;_i = ((int)(0 + _i + step42))  ) {
// Inserting at rising indices from 0 places _max_cols zeros in order at the front, forming the new
// top row.
_temp_mask.InsertAt(_i,(Object)(0));
 }
};
_max_rows = (int) (_max_rows+1);
_minr = (int) (_minr-1);
 };
// Writes the trimmed shape back into the fields the fit and board subs read.
_piece_mask = _tointarray(_temp_mask);
_min_col = _minc;
_min_row = _minr;
_piece_cols = _max_cols;
_piece_rows = _max_rows;
return "";
}
/**
 * Adds the piece values into main._board_mask at origin (row, col) and marks each covered cell 1
 * in main._empty_bmask. Hex boards use the same odd-column row shift as _check_hexdrop.
 */
public String  _update_board_in(int _row,int _col) throws Exception{
int _idx = 0;
int _i = 0;
int _j = 0;
int _idx1 = 0;
int _sw = 0;
_idx = (int) (0);
_i = 0;
_j = 0;
_idx1 = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
{
final int step5 = 1;
final int limit5 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5) ;_j = ((int)(0 + _j + step5))  ) {
_idx = main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols);
if (_shape.equals("Hex")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1+(_col%2)*(_j%2)),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Tri")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Sqr")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 };
_sw = _piece_mask[_idx];
if (_sw!=0) { 
_sw = (int) (_sw+main._board_mask[_idx1]);
main._board_mask[_idx1] = _sw;
main._empty_bmask[_idx1] = 1;
};
 }
};
 }
};
return "";
}
/**
 * Reverses an earlier add at (_last_row, _last_col): subtracts each nonzero piece value from the
 * board cell and marks it 0 in main._empty_bmask. Adding and then subtracting at the same origin
 * restores the board values.
 */
public String  _update_board_out() throws Exception{
int _row = 0;
int _col = 0;
int _idx = 0;
int _i = 0;
int _j = 0;
int _idx1 = 0;
_row = _last_row;
_col = _last_col;
_idx = (int) (0);
_i = 0;
_j = 0;
_idx1 = (int) (0);
{
final int step4 = 1;
final int limit4 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4))  ) {
{
final int step5 = 1;
final int limit5 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step5 > 0 && _j <= limit5) || (step5 < 0 && _j >= limit5) ;_j = ((int)(0 + _j + step5))  ) {
_idx = main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols);
if (_shape.equals("Hex")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1+(_col%2)*(_j%2)),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Tri")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Sqr")) { 
_idx1 = main._level.GetIndex((int) (_row+_i+1),(int) (_col+_j+1),_board_cols,_board_rows,_board_cols);
 };
if (_piece_mask[_idx]!=0) { 
main._board_mask[_idx1] = (int) (main._board_mask[_idx1]-_piece_mask[_idx]);
main._empty_bmask[_idx1] = (int) (0);
 };
 }
};
 }
};
return "";
}
/**
 * Adds (1) or subtracts (any other value) the piece values at (_last_row, _last_col). Calls must
 * pair up at the same origin: _on_touchup adds, and the next _on_touchdown subtracts before
 * _drop_piece can change _last_row/_last_col.
 */
public String  _setboardoccupied(int _occupied) throws Exception{
int _idx = 0;
int _i = 0;
int _j = 0;
int _idx1 = 0;
int _sw = 0;
_idx = (int) (0);
_i = 0;
_j = 0;
_idx1 = (int) (0);
_sw = 0;
{
final int step5 = 1;
final int limit5 = (int) (_piece_rows-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
{
final int step6 = 1;
final int limit6 = (int) (_piece_cols-1);
_j = (int) (0) ;
for (;(step6 > 0 && _j <= limit6) || (step6 < 0 && _j >= limit6) ;_j = ((int)(0 + _j + step6))  ) {
_idx = main._level.GetIndex((int) (_i+1),(int) (_j+1),_piece_cols,_board_rows,_board_cols);
if (_shape.equals("Hex")) { 
_idx1 = main._level.GetIndex((int) (_last_row+_i+1+(_last_col%2)*(_j%2)),(int) (_last_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Tri")) { 
_idx1 = main._level.GetIndex((int) (_last_row+_i+1),(int) (_last_col+_j+1),_board_cols,_board_rows,_board_cols);
 }else if(_shape.equals("Sqr")) { 
_idx1 = main._level.GetIndex((int) (_last_row+_i+1),(int) (_last_col+_j+1),_board_cols,_board_rows,_board_cols);
 };
_sw = _piece_mask[_idx];
if (_sw!=0) { 
if (_occupied==1) { 
_sw = (int) (_sw+main._board_mask[_idx1]);
main._board_mask[_idx1] = _sw;
main._empty_bmask[_idx1] = 1;
 }else {
main._board_mask[_idx1] = (int) (main._board_mask[_idx1]-_piece_mask[_idx]);
main._empty_bmask[_idx1] = (int) (0);
 };
 };
 }
};
 }
};
return "";
}
/**
 * Records the sender in BA.senderHolder and reports SubNotFound for every name.
 */
@Override
public Object callSub(String _method, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
