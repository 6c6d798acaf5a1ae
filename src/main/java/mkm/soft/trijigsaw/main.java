package mkm.soft.trijigsaw;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.ads.AdRequestBuilder;
import b4a.ads.RewardedVideoAd;
import b4a.effects.BitmapEffects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The game's activity: the board of the current level, its pieces in the tray below it, the pause
 * and hint controls, and the popup. Its subs are static and run through processBA.
 */
public class main extends Activity {
    public static BA processBA;
    public static ArrayList<level> _levels;
    public static int _level_no = 0;
    public static level _level;
    /** 1 for each board cell, raised by the value of each piece placed on it. */
    public static int[] _board_mask;
    /** 1 where a piece is placed, else 0. */
    public static int[] _empty_bmask;
    public static float _cell_width = 0f;
    public static float _cell_height = 0f;
    public static int _board_left = 0;
    public static int _board_top = 0;
    /** Where the picture lies on the screen; it covers the board. */
    public static int _grid_left = 0;
    public static int _grid_top = 0;
    public static int _image_width = 0;
    public static int _image_height = 0;
    /** The cell size of the pieces while they lie small in the tray. */
    public static float _stkcell_w = 0f;
    public static float _stkcell_h = 0f;
    public static CanvasWrapper.RectWrapper _sticky_area;
    public static CanvasWrapper.BitmapWrapper _tile_up;
    public static CanvasWrapper.BitmapWrapper _tile_down;
    public static BitmapEffects _effects;
    public static int _board_updates = 0;
    public static long _last_click = 0L;
    public static Common.TypefaceWrapper _font;
    public static boolean _sfx_on = false;
    public static boolean _bgm_on = false;
    public static AdRequestBuilder _adrequestbuilder;
    public static RewardedVideoAd _videoad;
    public static int _hints = 0;
    public static ActivityWrapper _activity;
    public static PanelWrapper _game_pnl;
    public static PanelWrapper _board_pnl;
    public static LabelWrapper _pause_btn;
    public static LabelWrapper _hint_btn;
    public static popup _pop;
    public static ArrayList<puzzle> _pieces = new ArrayList<>();
    public static HashMap<String, MediaPlayer> _sounds = new HashMap<>();

    public static class _point {
        public int x;
        public int y;
    }

    public static class _cell {
        public int row;
        public int col;
    }

    /** A piece's mask trimmed to its own rows and columns, and where its first cell lies on the board. */
    public static class _piecedtls {
        public int Cols;
        public int Rows;
        public int mincol;
        public int minrow;
        /** An empty first column was added to the mask. */
        public boolean ColAdd;
        public int[] mask;
    }

    /** The module, as CallSub takes it. */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The process's first activity; a later one (such as after a change of the system's
        // settings) goes on with the process's values.
        boolean _firsttime = processBA == null;
        processBA = new BA(this, main.class);
        _activity = new ActivityWrapper();
        _activity.setObject(new BALayout(this));
        setContentView(_activity.getObject());
        BA.run(() -> _activity_create(_firsttime));
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        if (_firsttime) {
            starter._service_create(processBA);
            _sfx_on = Boolean.parseBoolean(String.valueOf(starter._savingsstore._getdefault("sfx_on", true)));
            _sounds = new HashMap<>();
            _font = new Common.TypefaceWrapper();
            _font.setObject(Typeface.DEFAULT_BOLD);
            _effects = new BitmapEffects();
            _adrequestbuilder = new AdRequestBuilder();
            _adrequestbuilder.Initialize();
            _videoad = new RewardedVideoAd();
            _videoad.Initialize(processBA, "video");
            _hints = 3;
            _levels = level._loadall(BA.applicationContext.getAssets().open("levels.txt"));
            _level_no = 0;
        }
        _game_pnl = new PanelWrapper();
        _game_pnl.Initialize(processBA, "");
        _activity.AddView((View) (_game_pnl.getObject()), 0, 0, Common.PerXToCurrent(100, processBA), Common.PerYToCurrent(100, processBA));
        // The tray takes the bottom of the screen.
        _sticky_area = new CanvasWrapper.RectWrapper();
        _sticky_area.Initialize(Common.PerXToCurrent(2, processBA), Common.PerYToCurrent(70, processBA), Common.PerXToCurrent(98, processBA), Common.PerYToCurrent(98, processBA));
        PanelWrapper _tray = new PanelWrapper();
        _tray.Initialize(processBA, "");
        ColorDrawable _tray_drw = new ColorDrawable();
        _tray_drw.Initialize2(0xFF2B3A55, Common.DipToCurrent(10), Common.DipToCurrent(2), Common.Colors.Gray);
        _tray.setBackground(_tray_drw.getObject());
        _game_pnl.AddView((View) (_tray.getObject()), _sticky_area.getLeft(), _sticky_area.getTop(), _sticky_area.getRight() - _sticky_area.getLeft(), _sticky_area.getBottom() - _sticky_area.getTop());
        _pause_btn = _addcontrol("pause", "II", Common.PerXToCurrent(3, processBA), Common.PerXToCurrent(14, processBA));
        _hint_btn = _addcontrol("hint", "", Common.PerXToCurrent(67, processBA), Common.PerXToCurrent(30, processBA));
        _showhints();
        _pop = new popup();
        _pop._initialize(processBA, _activity);
        _loadlevel();
        return "";
    }

    /** A control at the top of the game screen; its clicks go to the sub EventName_Click. */
    public static LabelWrapper _addcontrol(String _eventname, String _text, int _left, int _width) {
        LabelWrapper _btn = new LabelWrapper();
        _btn.Initialize(processBA, _eventname);
        ColorDrawable _drw = new ColorDrawable();
        _drw.Initialize2(0xFF1E3A8A, Common.DipToCurrent(10), Common.DipToCurrent(2), Common.Colors.White);
        _btn.setBackground(_drw.getObject());
        _btn.setTypeface(_font.getObject());
        _btn.setTextColor(Common.Colors.White);
        _btn.setTextSize(20);
        _btn.setGravity(Common.Gravity.CENTER);
        _btn.setText(_text);
        _game_pnl.AddView((View) (_btn.getObject()), _left, Common.PerYToCurrent(2, processBA), _width, Common.PerYToCurrent(6, processBA));
        return _btn;
    }

    /**
     * Shows the level _level_no: sizes the board, draws its cells, and cuts one piece per letter of
     * the level data, each shown small at its own slot of the tray.
     */
    public static String _loadlevel() throws Exception {
        _level = _levels.get(_level_no);
        int _rows = _level._rows();
        int _cols = _level._cols();
        // Equilateral cells, as large as the board may be: 94% of the width and 55% of the height.
        // The width is even, so that cells half a width apart lie on whole pixels.
        float _w = Math.min(Common.PerXToCurrent(94, processBA) / ((_cols + 1) / 2f), Common.PerYToCurrent(55, processBA) / (_rows * 0.866f));
        _cell_width = (int) (_w / 2) * 2;
        _cell_height = Math.round(_cell_width * 0.866f);
        _image_width = (int) ((_cols + 1) / 2f * _cell_width);
        _image_height = (int) (_rows * _cell_height);
        _board_left = (Common.PerXToCurrent(100, processBA) - _image_width) / 2;
        _board_top = Common.PerYToCurrent(12, processBA);
        _grid_left = _board_left;
        _grid_top = _board_top;
        _tile_up = Common.LoadBitmapResize(Common.File.getDirAssets(), "tile_up.png", (int) _cell_width, (int) _cell_height, false);
        _tile_down = Common.LoadBitmapResize(Common.File.getDirAssets(), "tile_down.png", (int) _cell_width, (int) _cell_height, false);
        CanvasWrapper.BitmapWrapper _picture = Common.LoadBitmapResize(Common.File.getDirAssets(), _level.picture, _image_width, _image_height, false);
        _board_mask = new int[_rows * _cols];
        _empty_bmask = new int[_rows * _cols];
        _board_pnl = new PanelWrapper();
        _board_pnl.Initialize(processBA, "");
        _game_pnl.AddView((View) (_board_pnl.getObject()), _board_left, _board_top, _image_width, _image_height);
        CanvasWrapper _canvas = new CanvasWrapper();
        _canvas.Initialize((View) (_board_pnl.getObject()));
        CanvasWrapper.RectWrapper _rect = new CanvasWrapper.RectWrapper();
        // each piece's cells as a board-sized mask, by the piece's letter in order of appearance
        LinkedHashMap<Character, int[]> _cellmasks = new LinkedHashMap<>();
        for (int _r = 0; _r < _rows; _r++) {
            for (int _c = 0; _c < _cols; _c++) {
                char _ch = _level._cell(_r, _c);
                if (_ch == '.') {
                    continue;
                }
                int _idx = _level.GetIndex(_r + 1, _c + 1, _cols, _rows, _cols);
                _board_mask[_idx] = 1;
                _cellmasks.computeIfAbsent(_ch, _k -> new int[_rows * _cols])[_idx] = 1;
                _rect.Initialize((int) (_c * _cell_width / 2), (int) (_r * _cell_height), (int) (_c * _cell_width / 2 + _cell_width), (int) ((_r + 1) * _cell_height));
                // cells whose column and row parities sum to 1 point down
                _canvas.DrawBitmap(((_c % 2) + (_r % 2) == 1 ? _tile_down : _tile_up).getObject(), (Rect) Common.Null, _rect.getObject());
            }
        }
        _pieces = new ArrayList<>();
        ArrayList<_piecedtls> _details = new ArrayList<>();
        for (int[] _mask : _cellmasks.values()) {
            // The piece trims its board-sized mask by its own rule.
            puzzle _p = new puzzle();
            _p._board_rows = _rows;
            _p._board_cols = _cols;
            _p._piece_rows = _rows;
            _p._piece_cols = _cols;
            _p._piece_mask = _mask;
            _p._trim_mask();
            _piecedtls _d = new _piecedtls();
            _d.Cols = _p._piece_cols;
            _d.Rows = _p._piece_rows;
            _d.mincol = _p._min_col;
            _d.minrow = _p._min_row;
            _d.mask = _p._piece_mask;
            _d.ColAdd = true;
            for (int _r = 0; _r < _d.Rows; _r++) {
                _d.ColAdd = _d.ColAdd && _d.mask[_r * _d.Cols] == 0;
            }
            _pieces.add(_p);
            _details.add(_d);
        }
        // Slots: one row of up to three pieces, else two rows. The small cell size lets the
        // largest piece fill 90% of its slot.
        int _n = _pieces.size();
        int _slotrows = _n > 3 ? 2 : 1;
        int _perrow = (_n + _slotrows - 1) / _slotrows;
        float _slotw = (_sticky_area.getRight() - _sticky_area.getLeft()) / (float) _perrow;
        float _sloth = (_sticky_area.getBottom() - _sticky_area.getTop()) / (float) _slotrows;
        double _scale = 1;
        for (_piecedtls _d : _details) {
            _scale = Math.min(_scale, Math.min(0.9 * _slotw / ((_d.Cols + 1) / 2.0 * _cell_width), 0.9 * _sloth / (_d.Rows * _cell_height)));
        }
        _stkcell_w = (float) (_cell_width * _scale);
        _stkcell_h = (float) (_cell_height * _scale);
        ArrayList<int[]> _masks = new ArrayList<>(_cellmasks.values());
        for (int _i = 0; _i < _n; _i++) {
            puzzle _p = _pieces.get(_i);
            _p._initialize(processBA, _game_pnl, "Tri", _rows, _cols, _details.get(_i), _picture, _masks.get(_i));
            _p._origin_left = (int) (_sticky_area.getLeft() + (_i % _perrow) * _slotw + (_slotw - _p._init_width) / 2);
            _p._origin_top = (int) (_sticky_area.getTop() + (_i / _perrow) * _sloth + (_sloth - _p._init_height) / 2);
            _p._piece_pnl.setLeft(_p._origin_left);
            _p._piece_pnl.setTop(_p._origin_top);
        }
        return "";
    }

    /** Plays the sound name.wav of the assets while the sound effects are on. */
    public static String _playsound(String _name) throws Exception {
        if (!_sfx_on) {
            return "";
        }
        MediaPlayer _mp = _sounds.get(_name);
        if (_mp == null) {
            _mp = new MediaPlayer();
            try (AssetFileDescriptor _fd = BA.applicationContext.getAssets().openFd(_name + ".wav")) {
                _mp.setDataSource(_fd.getFileDescriptor(), _fd.getStartOffset(), _fd.getLength());
            }
            _mp.prepare();
            _sounds.put(_name, _mp);
        }
        _mp.seekTo(0);
        _mp.start();
        return "";
    }

    public static String _pause_click() throws Exception {
        _pop._showpausemenu();
        return "";
    }

    /**
     * With hints left, puts the first piece that is not at its own place there, as a drop there
     * would; with none left, offers the free hints.
     */
    public static String _hint_click() throws Exception {
        if (_hints == 0) {
            _pop._showfreehints();
            return "";
        }
        for (puzzle _p : _pieces) {
            if (_p._true_dropped) {
                continue;
            }
            // A piece lying elsewhere on the board first frees its cells there.
            if (_p._pending_drop) {
                _p._update_board_out();
            }
            _point _pt = _p._get_lefttop();
            _p._setscalestate((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _p._guide_pnl.getObject()), "up");
            _p._setscalestate((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), _p._piece_pnl.getObject()), "up");
            _p._piece_pnl.SetLayout(_pt.x, _pt.y, _p._piece_pnl.getWidth(), _p._piece_pnl.getHeight());
            _p._piece_pnl.BringToFront();
            _p._update_board_in(_p._min_row, _p._min_col);
            _p._last_row = _p._min_row;
            _p._last_col = _p._min_col;
            _p._pending_drop = true;
            _p._true_dropped = true;
            _hints = _hints - 1;
            _showhints();
            _check_mission();
            return "";
        }
        return "";
    }

    public static String _showhints() {
        _hint_btn.setText("HINT " + _hints);
        return "";
    }

    /** Loads a rewarded video ad; it is shown once received, and its reward is 2 hints. */
    public static String _load_video_ad() {
        _videoad.LoadAd(_adrequestbuilder);
        return "";
    }

    public static String _video_receivead() {
        _videoad.Show();
        return "";
    }

    public static String _video_rewarded() {
        _hints = _hints + 2;
        _showhints();
        return "";
    }

    /** Removes the level's pieces and board, and shows the next level (after the last, the first). */
    public static String _nextlevel() throws Exception {
        for (puzzle _p : _pieces) {
            _p._removeviews();
        }
        _board_pnl.RemoveView();
        _level_no = (_level_no + 1) % _levels.size();
        _loadlevel();
        return "";
    }

    public static void _check_mission() throws Exception {
        ResumableSub_Check_mission rsub = new ResumableSub_Check_mission();
        rsub.resume(processBA, null);
    }

    /**
     * The level is solved when every piece lies at its own place. Then the popup asks for the next
     * level, and Yes starts it; No leaves the solved board.
     */
    public static class ResumableSub_Check_mission extends BA.ResumableSub {
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            switch (state) {
                case 0:
                    this.state = -1;
                    for (puzzle _p : _pieces) {
                        if (!_p._true_dropped) {
                            return;
                        }
                    }
                    _pop._showconfirm("All pieces are in place. Next level?", "SOLVED");
                    Common.WaitFor("complete", ba, this, _pop._showandwait());
                    this.state = 1;
                    return;
                case 1:
                    this.state = -1;
                    if ((Boolean) result[0]) {
                        _nextlevel();
                    }
                    return;
            }
        }
    }
}
