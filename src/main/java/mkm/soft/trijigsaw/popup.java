/*
 * Builds and runs a modal in-game dialog on an Android activity. A full-screen container swallows
 * touches while a body panel, painted from a head and a bottom image, slides in from a random
 * off-screen point, shakes, and shows one of four layouts: a confirm, a pause menu, a rate prompt
 * or a free hints offer. _initialize must run before anything else; it creates the framework
 * state, the container and every button label once. Each show method empties the body panel, sizes
 * it, paints the background, re-adds the labels it needs, fits their text and animates the panel
 * into place. Button clicks run as resumable state machines that ignore clicks within 500 ms of
 * the last recorded one, pulse the button, wait 100 ms and then act, usually by hiding the popup.
 */
package mkm.soft.trijigsaw;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class popup extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by every instance of the class; it is filled by the first
     * innerInitialize and handed to each later BA constructor.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Full-screen panel over the activity; its touch handler returns true, so views underneath get
     * no touches while it is visible.
     */
    public PanelWrapper _container = null;
    /**
     * The visible dialog inside the container; every show method and _hidepopup empty it, and the
     * show methods rebuild it.
     */
    public PanelWrapper _body_pnl = null;
    /**
     * Header image drawn across the panel top; _draw_backgrnd replaces it with a copy resized to
     * the current panel width.
     */
    public CanvasWrapper.BitmapWrapper _head_bmp = null;
    /**
     * Bottom image; it fills the bottom band, and its top three pixel rows are stretched over the
     * middle band.
     */
    public CanvasWrapper.BitmapWrapper _btm_bmp = null;
    public LabelWrapper _exit_btn = null;
    public LabelWrapper _sfx_btn = null;
    public LabelWrapper _music_btn = null;
    public LabelWrapper _yes_btn = null;
    public LabelWrapper _no_btn = null;
    public LabelWrapper _rate_btn = null;
    public LabelWrapper _later_btn = null;
    public LabelWrapper _noti_btn = null;
    public LabelWrapper _privacy_btn = null;
    public LabelWrapper _resume_btn = null;
    public LabelWrapper _freehints_btn = null;
    public LabelWrapper _rateapp_btn = null;
    public LabelWrapper _share_btn = null;
    public LabelWrapper _watchnow_btn = null;
    public LabelWrapper _ok_btn = null;
    public ImageViewWrapper _video_img = null;
    public LabelWrapper _msg_lbl = null;
    public LabelWrapper _title_lbl = null;
    /**
     * Set by each show method and cleared by _hidepopup, in step with the container's visibility.
     */
    public boolean _is_showing = false;
    public ColorDrawable _white_drw = null;
    public ColorDrawable _gray_drw = null;
    /**
     * Cleared when Ok is clicked, just before the popup hides.
     */
    public boolean _is_busy = false;
    /**
     * Draws the body panel background and also measures text for the fit methods, so
     * _draw_backgrnd must initialize it on the panel before any fitting runs.
     */
    public CanvasWrapper _canvas = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public utils _utils = null;
    public starter _starter = null;
    public reminder _reminder = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates this instance's framework context on the first call only, then runs _class_globals
     * so every wrapper field exists. In shell mode the globals method is invoked by reflection;
     * otherwise it is raised as the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "mkm.soft.trijigsaw.popup");
            // Only the first instance loads the table; later instances pass the stored one to the
            // BA constructor above.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", popup.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Fits the text of every view in the body panel, at any depth, to that view's own size,
     * padding the measured width by two A glyphs and without recentring. Each view is cast to
     * TextView, so callers add image views only after this runs, as _showfreehints does with the
     * video image. The canvas must already be initialized by _draw_backgrnd.
     */
    public String _adapt_labelsofpanel() throws Exception {
        LabelWrapper _l = new LabelWrapper();
        BA.IterableList _lst = _body_pnl.GetAllViewsRecursive();
        final int _size = _lst.getSize();
        for (int _i = 0; _i < _size; _i++) {
            _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (_lst.Get(_i)));
            // Height and width are the label's current size, so it must already be laid out by
            // AddView.
            _fittext(_l, _l.getHeight(), _l.getWidth(), __c.False, __c.True);
        }
        return "";
    }

    // Shrinks the text size from 40 until the text fits the given box; optionally centers the label on its Tag.
    public String _fittext(LabelWrapper _l, int _height, int _width, boolean _center, boolean _padwidth) throws Exception {
        int _i = 40;
        int _txt_w = 0;
        int _txt_h = 0;
        String _txt2 = "";
        // Appended only to the width measurement, giving a side margin about two capital letters
        // wide.
        if (_padwidth) {
            _txt2 = "AA";
        }
        while (true) {
            _txt_h = (int) (_canvas.MeasureStringHeight(_l.getText(), _l.getTypeface(), (float) (_i)));
            _txt_w = (int) (_canvas.MeasureStringWidth(_l.getText() + _txt2, _l.getTypeface(), (float) (_i)));
            if (_txt_h <= _height * 0.4 && _txt_w <= _width * 0.9) {
                _l.setTextSize((float) (_i));
                if (_center) {
                    // Dividing by a double avoids integer halving; for example, Tag 500 and a
                    // measured width of 200 give left 400 and width 200.
                    _l.SetLayout((int) (BA.ObjectToNumber(_l.getTag()) - _txt_w / (double) 2), _l.getTop(), _txt_w, _l.getHeight());
                }
                break;
            }
            _i = _i - 1;
        }
        return "";
    }

    // Shrinks the text size from 40 until two lines of text fit the label.
    public String _fittextheight(LabelWrapper _l) throws Exception {
        int _i = 40;
        int _txt_h = 0;
        double _txt_w = 0;
        while (true) {
            _txt_h = (int) (_canvas.MeasureStringHeight(_l.getText(), _l.getTypeface(), (float) (_i)) * 2.0F);
            _txt_w = _canvas.MeasureStringWidth(_l.getText(), _l.getTypeface(), (float) (_i));
            if (_txt_h <= _l.getHeight() * 0.6 && (int) (_txt_w / 1.5) <= _l.getWidth()) {
                _l.setTextSize((float) (_i));
                break;
            }
            _i = _i - 1;
        }
        return "";
    }

    /**
     * Adds the title label across the full panel width at the top, 10% of the screen width tall.
     * The panel width must already be set, and the panel must already be emptied, since a view can
     * have only one parent.
     */
    public String _settitle(String _title) throws Exception {
        _body_pnl.AddView((View) (_title_lbl.getObject()), (int) (0), (int) (0), _body_pnl.getWidth(), __c.PerXToCurrent((float) (10), ba));
        _title_lbl.setText(BA.ObjectToCharSequence(_title));
        return "";
    }

    /**
     * Creates a fresh wrapper for every view, bitmap and drawable and for the canvas.
     * innerInitialize runs it before anything else, and the views still need their own Initialize
     * calls afterwards.
     */
    public String _class_globals() throws Exception {
        _container = new PanelWrapper();
        _body_pnl = new PanelWrapper();
        _head_bmp = new CanvasWrapper.BitmapWrapper();
        _btm_bmp = new CanvasWrapper.BitmapWrapper();
        _exit_btn = new LabelWrapper();
        _sfx_btn = new LabelWrapper();
        _music_btn = new LabelWrapper();
        _yes_btn = new LabelWrapper();
        _no_btn = new LabelWrapper();
        _rate_btn = new LabelWrapper();
        _later_btn = new LabelWrapper();
        _noti_btn = new LabelWrapper();
        _privacy_btn = new LabelWrapper();
        _resume_btn = new LabelWrapper();
        _freehints_btn = new LabelWrapper();
        _rateapp_btn = new LabelWrapper();
        _share_btn = new LabelWrapper();
        _watchnow_btn = new LabelWrapper();
        _ok_btn = new LabelWrapper();
        _video_img = new ImageViewWrapper();
        _msg_lbl = new LabelWrapper();
        _title_lbl = new LabelWrapper();
        _is_showing = __c.False;
        _white_drw = new ColorDrawable();
        _gray_drw = new ColorDrawable();
        _is_busy = __c.False;
        _canvas = new CanvasWrapper();
        return "";
    }

    /**
     * Consumes every touch on the container, so nothing beneath the popup reacts while it is
     * shown.
     */
    public boolean _container_touch(Object _viewtag, int _action, float _x, float _y, Object _motionevent) throws Exception {
        return __c.True;
    }

    /**
     * Has the name and parameters of the consent_formresult event that the privacy handler waits
     * for; it does nothing itself.
     */
    public void _consent_formresult(boolean _success, boolean _userprefersadfreeoption) throws Exception {
    }

    // Plays the click sound and briefly grows and shrinks the view.
    public String _pulseview(ConcreteViewWrapper _v, int _amnt) throws Exception {
        // Calls main's PlaySound sub by name, so that sub must exist on main.
        __c.CallSubNew2(ba, main.getObject(), "PlaySound", "click");
        // Rounds an odd amount up to even so that half of it is a whole number: 7 becomes 8 and 15
        // becomes 16.
        _amnt = (int) (_amnt + _amnt % 2);
        // Grows the view by _amnt around its centre over 100 ms; for example, an 8 px pulse moves
        // left and top back by 4 and adds 8 to width and height.
        _v.SetLayoutAnimated((int) (100), (int) (_v.getLeft() - _amnt / (double) 2.0), (int) (_v.getTop() - _amnt / (double) 2.0), (int) (_v.getWidth() + _amnt), (int) (_v.getHeight() + _amnt));
        // Reverses the offsets, reading position and size from the view again after the first
        // call.
        _v.SetLayoutAnimated((int) (100), (int) (_v.getLeft() + _amnt / (double) 2.0), (int) (_v.getTop() + _amnt / (double) 2.0), (int) (_v.getWidth() - _amnt), (int) (_v.getHeight() - _amnt));
        return "";
    }

    /**
     * Paints the panel background. The header image fills the top band, the bottom image fills the
     * bottom band, and the top rows of the bottom image are stretched over the band between them.
     * The panel size must be set first, because every rectangle is derived from it.
     */
    public String _draw_backgrnd() throws Exception {
        CanvasWrapper.RectWrapper _r1 = null;
        CanvasWrapper.RectWrapper _r2 = null;
        CanvasWrapper.RectWrapper _r3 = null;
        CanvasWrapper.RectWrapper _src_rect = null;
        // Heights follow the images' 594-wide aspect ratios; a 900 px panel gets a header about
        // 344 px tall and a bottom band about 203 px tall.
        _head_bmp = _head_bmp.Resize((float) (_body_pnl.getWidth()), (float) (_body_pnl.getWidth() * 227 / (double) 594), __c.True);
        _btm_bmp = _btm_bmp.Resize((float) (_body_pnl.getWidth()), (float) (_body_pnl.getWidth() * 134 / (double) 594), __c.True);
        // Initializing on the panel makes it the drawing target, and it also readies the canvas
        // for text measurement in the fit methods.
        _canvas.Initialize((View) (_body_pnl.getObject()));
        _canvas.DrawColor(__c.Colors.Transparent);
        _r1 = new CanvasWrapper.RectWrapper();
        _r2 = new CanvasWrapper.RectWrapper();
        _r3 = new CanvasWrapper.RectWrapper();
        // Rescales the bitmap's height to the panel width, so it equals the resized height when
        // the aspect ratio was kept.
        _r1.Initialize((int) (0), (int) (0), _body_pnl.getWidth(), (int) (_head_bmp.getHeight() * _body_pnl.getWidth() / (double) _head_bmp.getWidth()));
        _canvas.DrawBitmap(_head_bmp.getObject(), (Rect) (__c.Null), _r1.getObject());
        // Anchored so that its bottom edge meets the panel bottom.
        _r2.Initialize((int) (0), _body_pnl.getHeight() - (int) (_btm_bmp.getHeight() * _body_pnl.getWidth() / (double) _btm_bmp.getWidth()), _body_pnl.getWidth(), _body_pnl.getHeight());
        _canvas.DrawBitmap(_btm_bmp.getObject(), (Rect) (__c.Null), _r2.getObject());
        // Middle band from the header's bottom to the bottom band's top.
        _r3.Initialize((int) (0), _r1.getBottom(), _body_pnl.getWidth(), _r2.getTop());
        _src_rect = new CanvasWrapper.RectWrapper();
        // Stretch the top 3 pixel rows of the bottom image over the middle area
        _src_rect.Initialize((int) (0), (int) (0), _btm_bmp.getWidth(), (int) (3));
        _canvas.DrawBitmap(_btm_bmp.getObject(), _src_rect.getObject(), _r3.getObject());
        return "";
    }

    /**
     * Hides the container, clears the showing flag and detaches every body view, so the next show
     * method can add them again.
     */
    public String _hidepopup() throws Exception {
        _container.setVisible(__c.False);
        _is_showing = __c.False;
        _body_pnl.RemoveAllViews();
        return "";
    }

    /**
     * Starts the exit handler. resume runs it synchronously up to the first Sleep, and the
     * framework resumes it afterwards.
     */
    public void _exitpopup_click() throws Exception {
        ResumableSub_ExitPopUp_Click rsub = new ResumableSub_ExitPopUp_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine for the exit click. State 0 enters, 1 checks the shared click time, 3 gives
     * up, 6 records the time, pulses and sleeps, and 7 hides the popup.
     */
    public static class ResumableSub_ExitPopUp_Click extends BA.ResumableSub {
        public ResumableSub_ExitPopUp_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Steps through states until one returns; after a Sleep the framework calls resume
            // again at the state set before the return.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        // main._last_click is shared, so any click within 500 ms of the last
                        // recorded click on any popup button is ignored. For example, a click at
                        // 1200 ms after one at 1000 ms gives a difference of 200, so the sub
                        // stops.
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        // Returns without registering a Sleep or Wait For, so nothing resumes this
                        // instance and the click is dropped.
                        return;
                    case 6:
                        this.state = 7;
                        // Recorded before the pulse, so a second tap during the animation is
                        // caught by the check above.
                        main._last_click = DateTime.getNow();
                        // Pulse of 15 px, rounded to 16, for the small exit icon; the other
                        // buttons use 7, rounded to 8.
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._exit_btn.getObject())), (int) (15));
                        // Lets the 100 ms pulse finish before the popup disappears.
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        parent._hidepopup();
                        break;
                }
            }
        }
    }

    /**
     * Starts the free hints handler, which takes the clicked view from Sender rather than from a
     * field.
     */
    public void _freehints_click() throws Exception {
        ResumableSub_freehints_Click rsub = new ResumableSub_freehints_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Same debounce, pulse and wait as the exit handler, but it ends by switching the body to the
     * free hints layout.
     */
    public static class ResumableSub_freehints_Click extends BA.ResumableSub {
        public ResumableSub_freehints_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        LabelWrapper _btn = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        _btn = new LabelWrapper();
                        // Sender holds the view that raised the click; the cast requires a
                        // TextView, which every label is.
                        _btn = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (Common.Sender(ba)));
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        // Replaces the pause menu contents, since _showfreehints empties the panel
                        // before building its layout.
                        parent._showfreehints();
                        // Logs the click through utils with a null parameter map.
                        utils._logevent(ba, "FreeHntClk", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
                        break;
                }
            }
        }
    }

    // Picks a random off-screen start position for the popup animation.
    public main._point _pickrandompoint() throws Exception {
        int _cnr = 0;
        main._point _pp = null;
        // The upper bound is exclusive, so the result is 0 to 3, one value per screen edge.
        _cnr = __c.Rnd((int) (0), (int) (4));
        _pp = new main._point();
        // Case 0 starts a full screen width off the left edge at a quarter of the height, 1 above
        // the top, 2 just past the right edge and 3 just below the bottom. For example, on a
        // 1080×2000 screen case 2 gives (1188, 500).
        switch (_cnr) {
            case 0:
                _pp.x = (int) (-__c.PerXToCurrent((float) (100), ba));
                _pp.y = __c.PerYToCurrent((float) (25), ba);
                break;
            case 1:
                _pp.x = __c.PerXToCurrent((float) (10), ba);
                _pp.y = (int) (-__c.PerYToCurrent((float) (100), ba));
                break;
            case 2:
                _pp.x = __c.PerXToCurrent((float) (110), ba);
                _pp.y = __c.PerYToCurrent((float) (25), ba);
                break;
            case 3:
                _pp.x = __c.PerXToCurrent((float) (10), ba);
                _pp.y = __c.PerYToCurrent((float) (110), ba);
                break;
        }
        return _pp;
    }

    /**
     * Must be called once before any show method. It sets up the framework context and globals,
     * adds a hidden full-screen container to the activity, loads the images and drawables, and
     * builds every button.
     */
    public String _initialize(BA _ba, ActivityWrapper _activity) throws Exception {
        innerInitialize(_ba);
        Reflection _r = null;
        _container.Initialize(ba, "");
        _r = new Reflection();
        _r.Target = (Object) (_container.getObject());
        // Routes the container's raw touches through Reflection to _container_touch, which returns
        // true to block them.
        _r.SetOnTouchListener(ba, "container_Touch");
        _body_pnl.Initialize(ba, "");
        // The container covers the whole screen but stays hidden until a show method makes it
        // visible.
        _activity.AddView((View) (_container.getObject()), (int) (0), (int) (0), __c.PerXToCurrent((float) (100), ba), __c.PerYToCurrent((float) (100), ba));
        _container.setVisible(__c.False);
        // Loaded at 90% of the screen width with the 594 by 227 ratio; _draw_backgrnd later
        // resizes it to the actual panel width.
        _head_bmp = __c.LoadBitmapResize(__c.File.getDirAssets(), "menu_head.png", __c.PerXToCurrent((float) (90), ba), (int) (__c.PerXToCurrent((float) (90), ba) * 227 / (double) 594), __c.True);
        _btm_bmp = __c.LoadBitmapResize(__c.File.getDirAssets(), "menu_btm.png", __c.PerXToCurrent((float) (90), ba), (int) (__c.PerXToCurrent((float) (90), ba) * 134 / (double) 594), __c.True);
        _white_drw.Initialize2(__c.Colors.Transparent, __c.DipToCurrent((int) (10)), __c.DipToCurrent((int) (2)), __c.Colors.White);
        _gray_drw.Initialize2(__c.Colors.Transparent, __c.DipToCurrent((int) (10)), __c.DipToCurrent((int) (2)), __c.Colors.Gray);
        // Placeholder size; every show method sets the real layout before drawing.
        _container.AddView((View) (_body_pnl.getObject()), (int) (0), (int) (0), __c.PerXToCurrent((float) (80), ba), __c.DipToCurrent((int) (1)));
        // Buttons are created once here; the show methods only re-add them to the panel.
        _buildbuttons();
        // Added to the panel only by _showfreehints, after the label fitting.
        _video_img.Initialize(ba, "");
        return "";
    }

    /**
     * Creates and styles every popup label once. Each Initialize sets the event prefix, so a click
     * raises prefix_Click and runs the matching handler; for example, SfxOnOff runs
     * _sfxonoff_click. Sizes are percentages of the screen, and each label gets a blue text shadow
     * through _setshadow.
     */
    public String _buildbuttons() throws Exception {
        ColorDrawable _bg_blue_drw = null;
        ColorDrawable _bg_drw = null;
        ColorDrawable _bg_drw2 = null;
        _bg_blue_drw = new ColorDrawable();
        // Rounded white outline on a transparent fill, used by the sfx, music, privacy, resume,
        // free hints, rate and share labels.
        _bg_blue_drw.Initialize2(__c.Colors.Transparent, __c.DipToCurrent((int) (10)), __c.DipToCurrent((int) (2)), __c.Colors.White);
        _exit_btn.Initialize(ba, "ExitPopUp");
        _exit_btn.setWidth(__c.PerXToCurrent((float) (8), ba));
        _exit_btn.setHeight(__c.PerXToCurrent((float) (8), ba));
        _exit_btn.SetBackgroundImageNew(__c.LoadBitmapResize(__c.File.getDirAssets(), "menu_exit.png", __c.PerXToCurrent((float) (8), ba), __c.PerYToCurrent((float) (8), ba), __c.True).getObject());
        _sfx_btn.Initialize(ba, "SfxOnOff");
        _sfx_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _sfx_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _sfx_btn.setTextColor(__c.Colors.White);
        _sfx_btn.setGravity(__c.Gravity.CENTER);
        _sfx_btn.setTypeface(main._font.getObject());
        // Initial text and colour follow main's current sound flag: white means on and gray means
        // off, as in the toggle handler.
        if (main._sfx_on) {
            _sfx_btn.setText(BA.ObjectToCharSequence("SFX ON"));
            _sfx_btn.setTextColor(__c.Colors.White);
        } else {
            _sfx_btn.setText(BA.ObjectToCharSequence("SFX OFF"));
            _sfx_btn.setTextColor(__c.Colors.Gray);
        }
        _sfx_btn.setBackground(_bg_blue_drw.getObject());
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_sfx_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _music_btn.Initialize(ba, "musicOnOff");
        _music_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _music_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _music_btn.setTextColor(__c.Colors.White);
        _music_btn.setGravity(__c.Gravity.CENTER);
        _music_btn.setTypeface(main._font.getObject());
        // Same pattern for main's music flag.
        if (main._bgm_on) {
            _music_btn.setText(BA.ObjectToCharSequence("MUSIC ON"));
            _music_btn.setTextColor(__c.Colors.White);
        } else {
            _music_btn.setText(BA.ObjectToCharSequence("MUSIC OFF"));
            _music_btn.setTextColor(__c.Colors.Gray);
        }
        _music_btn.setBackground(_bg_blue_drw.getObject());
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_music_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _bg_drw = new ColorDrawable();
        _bg_drw.Initialize2(__c.Colors.Transparent, __c.DipToCurrent((int) (10)), __c.DipToCurrent((int) (2)), __c.Colors.White);
        // Yes and No share one drawable and differ in text and text colour.
        _yes_btn.Initialize(ba, "yes");
        _yes_btn.setWidth(__c.PerXToCurrent((float) (15), ba));
        _yes_btn.setHeight(__c.PerXToCurrent((float) (10), ba));
        _yes_btn.setBackground(_bg_drw.getObject());
        _yes_btn.setTypeface(main._font.getObject());
        _yes_btn.setText(BA.ObjectToCharSequence("YES"));
        _yes_btn.setTextColor(__c.Colors.White);
        _yes_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_yes_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _no_btn.Initialize(ba, "no");
        _no_btn.setWidth(__c.PerXToCurrent((float) (15), ba));
        _no_btn.setHeight(__c.PerXToCurrent((float) (10), ba));
        _no_btn.setBackground(_bg_drw.getObject());
        _no_btn.setTypeface(main._font.getObject());
        _no_btn.setText(BA.ObjectToCharSequence("NO"));
        _no_btn.setTextColor(__c.Colors.Gray);
        _no_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_no_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _bg_drw2 = new ColorDrawable();
        _bg_drw2.Initialize2(__c.Colors.Transparent, __c.DipToCurrent((int) (10)), __c.DipToCurrent((int) (2)), __c.Colors.White);
        // Rate and Later share a second drawable of the same style; both are larger than Yes and
        // No.
        _rate_btn.Initialize(ba, "rate");
        _rate_btn.setWidth(__c.PerXToCurrent((float) (25), ba));
        _rate_btn.setHeight(__c.PerXToCurrent((float) (15), ba));
        _rate_btn.setBackground(_bg_drw2.getObject());
        _rate_btn.setTypeface(main._font.getObject());
        _rate_btn.setText(BA.ObjectToCharSequence("RATE"));
        _rate_btn.setTextColor(__c.Colors.White);
        _rate_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_rate_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _later_btn.Initialize(ba, "later");
        _later_btn.setWidth(__c.PerXToCurrent((float) (25), ba));
        _later_btn.setHeight(__c.PerXToCurrent((float) (15), ba));
        _later_btn.setBackground(_bg_drw2.getObject());
        _later_btn.setTypeface(main._font.getObject());
        _later_btn.setText(BA.ObjectToCharSequence("LATER"));
        _later_btn.setTextColor(__c.Colors.Gray);
        _later_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_later_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        // Ok has no background drawable, unlike the other buttons.
        _ok_btn.Initialize(ba, "ok");
        _ok_btn.setWidth(__c.PerXToCurrent((float) (30), ba));
        _ok_btn.setHeight(__c.PerXToCurrent((float) (15), ba));
        _ok_btn.setTypeface(main._font.getObject());
        _ok_btn.setText(BA.ObjectToCharSequence("Ok"));
        _ok_btn.setTextColor(__c.Colors.White);
        _ok_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_ok_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _privacy_btn.Initialize(ba, "privacy");
        _privacy_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _privacy_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _privacy_btn.setTypeface(main._font.getObject());
        _privacy_btn.setText(BA.ObjectToCharSequence("PRIVACY"));
        _privacy_btn.setTextColor(__c.Colors.White);
        _privacy_btn.setGravity(__c.Gravity.CENTER);
        _privacy_btn.setBackground(_bg_blue_drw.getObject());
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_privacy_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _resume_btn.Initialize(ba, "resume");
        _resume_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _resume_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _resume_btn.setBackground(_bg_blue_drw.getObject());
        _resume_btn.setText(BA.ObjectToCharSequence("RESUME"));
        _resume_btn.setTypeface(main._font.getObject());
        _resume_btn.setTextColor(__c.Colors.White);
        _resume_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_resume_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _freehints_btn.Initialize(ba, "freehints");
        _freehints_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _freehints_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _freehints_btn.setBackground(_bg_blue_drw.getObject());
        _freehints_btn.setTextColor(__c.Colors.White);
        _freehints_btn.setText(BA.ObjectToCharSequence("FREE HINTS"));
        _freehints_btn.setTypeface(main._font.getObject());
        _freehints_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_freehints_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _rateapp_btn.Initialize(ba, "rateapp");
        _rateapp_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _rateapp_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _rateapp_btn.setBackground(_bg_blue_drw.getObject());
        _rateapp_btn.setTextColor(__c.Colors.White);
        _rateapp_btn.setText(BA.ObjectToCharSequence("RATE"));
        _rateapp_btn.setTypeface(main._font.getObject());
        _rateapp_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_rateapp_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        _share_btn.Initialize(ba, "share");
        _share_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _share_btn.setHeight(__c.PerYToCurrent((float) (5), ba));
        _share_btn.setBackground(_bg_blue_drw.getObject());
        _share_btn.setTextColor(__c.Colors.White);
        _share_btn.setText(BA.ObjectToCharSequence("SHARE"));
        _share_btn.setTypeface(main._font.getObject());
        _share_btn.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_share_btn.getObject())), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), (float) (__c.DipToCurrent((int) (1))), __c.Colors.Blue);
        // The event prefix is watch, so clicks reach _watch_click.
        _watchnow_btn.Initialize(ba, "watch");
        _watchnow_btn.setWidth(__c.PerXToCurrent((float) (45), ba));
        _watchnow_btn.setHeight(__c.PerYToCurrent((float) (6), ba));
        _watchnow_btn.setBackground(_bg_blue_drw.getObject());
        _watchnow_btn.setText(BA.ObjectToCharSequence("View Ad"));
        _watchnow_btn.setTextColor(__c.Colors.White);
        _watchnow_btn.setTypeface(main._font.getObject());
        _watchnow_btn.setGravity(__c.Gravity.CENTER);
        // Shadow values here are raw pixels rather than dip-scaled like most other labels.
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_watchnow_btn.getObject())), (float) (5), (float) (0), (float) (1), __c.Colors.Blue);
        // The message label uses the default typeface, while the title and buttons use main's
        // font.
        _msg_lbl.Initialize(ba, "");
        _msg_lbl.setTypeface(__c.Typeface.DEFAULT);
        _msg_lbl.setGravity(__c.Gravity.CENTER);
        _msg_lbl.setTextColor(__c.Colors.White);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_msg_lbl.getObject())), (float) (__c.DipToCurrent((int) (2))), (float) (1), (float) (1), __c.Colors.Blue);
        _title_lbl.Initialize(ba, "");
        _title_lbl.setTypeface(main._font.getObject());
        _title_lbl.setTextColor(__c.Colors.White);
        _title_lbl.setGravity(__c.Gravity.CENTER);
        _setshadow((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_title_lbl.getObject())), (float) (5), (float) (0), (float) (1), __c.Colors.Blue);
        return "";
    }

    /**
     * Reads the container's visibility, which the show and hide methods keep in step with
     * _is_showing.
     */
    public boolean _ispopupvisible() throws Exception {
        return _container.getVisible();
    }

    /**
     * Later on the rate prompt closes the popup after the pulse and leaves starter's rated flag
     * unchanged.
     */
    public void _later_click() throws Exception {
        ResumableSub_later_Click rsub = new ResumableSub_later_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_later_Click extends BA.ResumableSub {
        public ResumableSub_later_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._later_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        parent._hidepopup();
                        break;
                }
            }
        }
    }

    /**
     * Same flow as Later: debounce, pulse the No label, wait 100 ms, then hide.
     */
    public void _no_click() throws Exception {
        ResumableSub_no_Click rsub = new ResumableSub_no_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_no_Click extends BA.ResumableSub {
        public ResumableSub_no_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._no_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        parent._hidepopup();
                        break;
                }
            }
        }
    }

    /**
     * Same flow, but it also clears _is_busy before hiding.
     */
    public void _ok_click() throws Exception {
        ResumableSub_ok_Click rsub = new ResumableSub_ok_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_ok_Click extends BA.ResumableSub {
        public ResumableSub_ok_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._ok_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        // Cleared before hiding, so the flag is already false when the popup goes
                        // away.
                        parent._is_busy = Common.False;
                        parent._hidepopup();
                        break;
                }
            }
        }
    }

    /**
     * Starts the privacy handler, which may wait for a consent form result before it finishes.
     */
    public void _privacy_click() throws Exception {
        ResumableSub_privacy_Click rsub = new ResumableSub_privacy_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Privacy click. After the usual debounce and pulse, a request from the EEA or an unknown
     * location shows the consent form and waits for its result; any other request opens the policy
     * page in a viewing app.
     */
    public static class ResumableSub_privacy_Click extends BA.ResumableSub {
        public ResumableSub_privacy_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        boolean _success = false;
        boolean _userprefersadfreeoption = false;
        IntentWrapper _in = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._privacy_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        // State 36 only forwards to 7; the Sleep resumes the machine here.
                        this.state = 36;
                        return;
                    case 36:
                        this.state = 7;
                        break;
                    case 7:
                        this.state = 35;
                        // The consent manager held by starter decides which branch runs.
                        if (starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) {
                            this.state = 9;
                        } else {
                            this.state = 34;
                        }
                        break;
                    case 9:
                        this.state = 10;
                        // The call returns at once; the outcome comes back as the
                        // consent_formresult event.
                        starter._consentmanager.ShowConsentForm(ba, "https://privacy.example/policy", Common.True, Common.True, Common.False);
                        // Wait For registers this sub for that event; the framework resumes it
                        // with the event arguments in result, the success flag first.
                        Common.WaitFor("consent_formresult", ba, this, null);
                        this.state = 37;
                        return;
                    case 37:
                        this.state = 10;
                        // Unboxing assumes both event arguments are Booleans.
                        _success = (Boolean) result[0];
                        _userprefersadfreeoption = (Boolean) result[1];
                        break;
                    case 10:
                        this.state = 19;
                        if (_success) {
                            this.state = 12;
                        } else {
                            this.state = 18;
                        }
                        break;
                    case 12:
                        this.state = 13;
                        break;
                    case 13:
                        this.state = 16;
                        if (_userprefersadfreeoption) {
                            this.state = 15;
                        }
                        break;
                    case 15:
                        this.state = 16;
                        break;
                    case 16:
                        this.state = 19;
                        break;
                    case 18:
                        this.state = 19;
                        // A failed form only shows a toast; the flow then carries on to the
                        // consent check.
                        Common.ToastMessageShow(BA.ObjectToCharSequence("Problem Occurred! Closing.."), Common.True);
                        break;
                    case 19:
                        this.state = 32;
                        // Checked again after the form, whose result may have changed the consent
                        // state.
                        if (starter._consentmanager.getIsRequestLocationInEeaOrUnknown()) {
                            this.state = 21;
                        }
                        break;
                    case 21:
                        this.state = 22;
                        break;
                    case 22:
                        this.state = 31;
                        // Only a non-personalized consent state switches main's ad request
                        // builder, and only when that builder is already initialized.
                        if (starter._consentmanager.getConsentState().equals(starter._consentmanager.STATE_NON_PERSONALIZED)) {
                            this.state = 24;
                        }
                        break;
                    case 24:
                        this.state = 25;
                        break;
                    case 25:
                        this.state = 30;
                        if (main._adrequestbuilder.IsInitialized()) {
                            this.state = 27;
                        }
                        break;
                    case 27:
                        this.state = 30;
                        // Later ad requests built from it ask for non-personalized ads.
                        main._adrequestbuilder.NonPersonalizedAds();
                        break;
                    case 30:
                        this.state = 31;
                        break;
                    case 31:
                        this.state = 32;
                        break;
                    case 32:
                        this.state = 35;
                        break;
                    case 34:
                        this.state = 35;
                        // Outside the EEA, the policy address opens in whatever app handles a view
                        // intent for it.
                        _in = new IntentWrapper();
                        _in.Initialize(_in.ACTION_VIEW, "https://privacy.example/policy");
                        Common.StartActivity(ba, (Object) (_in.getObject()));
                        break;
                    case 35:
                        this.state = -1;
                        break;
                }
            }
        }
    }

    /**
     * Rate button handler. After debounce and pulse, it opens this package's store page and
     * records that the game was rated, or shows a toast if a step throws. Either way the popup
     * then closes.
     */
    public void _rate_click() throws Exception {
        ResumableSub_rate_Click rsub = new ResumableSub_rate_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_rate_Click extends BA.ResumableSub {
        public ResumableSub_rate_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        String _furi = "";
        IntentWrapper _market = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // Exceptions thrown inside a state are caught below and redirected to catchState,
                // which acts as a try block spanning states.
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            this.state = 6;
                            if (DateTime.getNow() - main._last_click < 500) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 6;
                            return;
                        case 6:
                            this.state = 7;
                            main._last_click = DateTime.getNow();
                            parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._rate_btn.getObject())), (int) (7));
                            Common.Sleep(ba, this, 100);
                            this.state = 13;
                            return;
                        case 13:
                            this.state = 7;
                            break;
                        case 7:
                            this.state = 12;
                            // Sets the catch target to 11 and continues at 9, the protected block.
                            this.catchState = 11;
                            this.state = 9;
                            break;
                        case 9:
                            this.state = 12;
                            this.catchState = 11;
                            // A store address built from this package's id, opened by whichever
                            // store app handles it.
                            _furi = "market://details?id=mkm.soft.trijigsaw";
                            _market = new IntentWrapper();
                            _market.Initialize(_market.ACTION_VIEW, _furi);
                            Common.StartActivity(ba, (Object) (_market.getObject()));
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Thanks for rating this app"), Common.True);
                            // The rated flag is set in memory and written to the store under the
                            // key rated.
                            starter._rated = Common.True;
                            starter._savingsstore._put("rated", Common.True);
                            utils._logevent(ba, "GotoRate", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
                            break;
                        // Reached when any statement in state 9 throws; catchState is reset, so a
                        // later exception is rethrown.
                        case 11:
                            this.state = 12;
                            this.catchState = 0;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Market not found!"), Common.True);
                            break;
                        case 12:
                            this.state = -1;
                            this.catchState = 0;
                            // Closes the popup on both the success and the failure path.
                            parent._hidepopup();
                            break;
                    }
                } catch (Exception e) {
                    // With no active catch target, the exception propagates to the caller of
                    // resume.
                    if (this.catchState == 0) {
                        throw e;
                    }
                    // Otherwise it jumps to the catch state and records the exception as the
                    // framework's last exception.
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Rate entry in the pause menu: after debounce and pulse, it swaps the body for the rate
     * prompt and logs RateAppClk.
     */
    public void _rateapp_click() throws Exception {
        ResumableSub_rateapp_Click rsub = new ResumableSub_rateapp_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_rateapp_Click extends BA.ResumableSub {
        public ResumableSub_rateapp_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        LabelWrapper _btn = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        _btn = new LabelWrapper();
                        _btn = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (Common.Sender(ba)));
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        parent._showrateprompt();
                        utils._logevent(ba, "RateAppClk", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
                        break;
                }
            }
        }
    }

    /**
     * Resume closes the pause menu after the pulse.
     */
    public void _resume_click() throws Exception {
        ResumableSub_resume_Click rsub = new ResumableSub_resume_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_resume_Click extends BA.ResumableSub {
        public ResumableSub_resume_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._resume_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        parent._hidepopup();
                        break;
                }
            }
        }
    }

    /**
     * Starts the wait and returns a wrapper at once, so a caller can Wait For its completion.
     */
    public Common.ResumableSubWrapper _showandwait() throws Exception {
        ResumableSub_ShowAndWait rsub = new ResumableSub_ShowAndWait(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State 0 registers for yes_click and returns. When Yes is clicked, the framework resumes at
     * state 1, which hides the popup and completes with True. Only a yes_click completes it.
     */
    public static class ResumableSub_ShowAndWait extends BA.ResumableSub {
        public ResumableSub_ShowAndWait(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = -1;
                        Common.WaitFor("yes_click", ba, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._hidepopup();
                        // Completes the caller's wait with True. The Yes handler does not hide the
                        // popup itself, so this is where a Yes click closes it.
                        Common.ReturnFromResumableSub(this, Common.True);
                        return;
                }
            }
        }
    }

    /**
     * Calls TextView.setShadowLayer by reflection with a radius, x and y offsets in pixels, and a
     * colour; the type strings select the primitive float and int parameters.
     */
    public String _setshadow(ConcreteViewWrapper _v, float _radius, float _dx, float _dy, int _color) throws Exception {
        Reflection _refl = null;
        _refl = new Reflection();
        _refl.Target = (Object) (_v.getObject());
        _refl.RunMethod4("setShadowLayer", new Object[] {(Object) (_radius), (Object) (_dx), (Object) (_dy), (Object) (_color)}, new String[] {"java.lang.float", "java.lang.float", "java.lang.float", "java.lang.int"});
        return "";
    }

    /**
     * Sfx toggle: after debounce and pulse, it flips main's sound flag, updates the label text and
     * colour to match, and stores the new value under sfx_on.
     */
    public void _sfxonoff_click() throws Exception {
        ResumableSub_SfxOnOff_Click rsub = new ResumableSub_SfxOnOff_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_SfxOnOff_Click extends BA.ResumableSub {
        public ResumableSub_SfxOnOff_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._sfx_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 7;
                        // Toggled only after the 100 ms wait, so the label changes once the pulse
                        // has finished.
                        main._sfx_on = Common.Not(main._sfx_on);
                        break;
                    case 7:
                        this.state = 12;
                        if (main._sfx_on) {
                            this.state = 9;
                        } else {
                            this.state = 11;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        parent._sfx_btn.setText(BA.ObjectToCharSequence("SFX ON"));
                        parent._sfx_btn.setTextColor(Common.Colors.White);
                        break;
                    case 11:
                        this.state = 12;
                        parent._sfx_btn.setText(BA.ObjectToCharSequence("SFX OFF"));
                        parent._sfx_btn.setTextColor(Common.Colors.Gray);
                        break;
                    case 12:
                        this.state = -1;
                        // Stores the flag whichever branch ran.
                        starter._savingsstore._put("sfx_on", main._sfx_on);
                        break;
                }
            }
        }
    }

    /**
     * Runs the shake asynchronously; the caller continues at once while it sleeps between steps.
     */
    public void _shakepanel(PanelWrapper _pnl) throws Exception {
        ResumableSub_ShakePanel rsub = new ResumableSub_ShakePanel(this, _pnl);
        rsub.resume(ba, null);
    }

    /**
     * Moves the panel sideways through six positions 50 ms apart, for offsets 5 down to 0. Odd
     * offsets go left and even ones go right by offset × 5 dip, and it ends at the left read at
     * the start. With 5 dip = 10 px and a start of 100, the lefts are 50, 140, 70, 120, 90 and
     * 100.
     */
    public static class ResumableSub_ShakePanel extends BA.ResumableSub {
        public ResumableSub_ShakePanel(popup parent, PanelWrapper _pnl) {
            this.parent = parent;
            this._pnl = _pnl;
        }

        popup parent;
        PanelWrapper _pnl;
        int _left = 0;
        int _offset = 0;
        int _new_left = 0;
        int step;
        int limit;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        // The start position is read once; each step is relative to it, not to the
                        // previous step.
                        _left = _pnl.getLeft();
                        break;
                    case 1:
                        // Offsets 5 down to 0, alternating left and right of the start position
                        this.state = 10;
                        this.step = -1;
                        this.limit = (int) (0);
                        _offset = (int) (5);
                        this.state = 11;
                        break;
                    case 11:
                        this.state = 10;
                        // For-loop test; with step −1 it continues while the offset is at least 0.
                        if ((step > 0 && _offset <= limit) || (step < 0 && _offset >= limit)) {
                            this.state = 3;
                        }
                        break;
                    case 12:
                        this.state = 11;
                        // Advances the counter after each sleep.
                        _offset = _offset + step;
                        break;
                    case 3:
                        this.state = 4;
                        _new_left = (int) (0);
                        break;
                    case 4:
                        this.state = 9;
                        // The offset is never negative here, so the remainder test is a plain odd
                        // check.
                        if (_offset % 2 == 1) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        _new_left = (int) (_left - _offset * Common.DipToCurrent((int) (5)));
                        break;
                    case 8:
                        this.state = 9;
                        _new_left = (int) (_left + _offset * Common.DipToCurrent((int) (5)));
                        break;
                    case 9:
                        this.state = 12;
                        // Only the left changes; top and size are kept.
                        _pnl.SetLayout(_new_left, _pnl.getTop(), _pnl.getWidth(), _pnl.getHeight());
                        Common.Sleep(ba, this, 50);
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 12;
                        break;
                    case 10:
                        this.state = -1;
                        break;
                }
            }
        }
    }

    /**
     * Share button: after debounce and pulse, it starts a plain-text send intent carrying the
     * game's store address and a subject line. The popup stays open.
     */
    public void _share_click() throws Exception {
        ResumableSub_share_Click rsub = new ResumableSub_share_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_share_Click extends BA.ResumableSub {
        public ResumableSub_share_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        LabelWrapper _btn = null;
        IntentWrapper _i = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        _btn = new LabelWrapper();
                        _btn = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (Common.Sender(ba)));
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        _i = new IntentWrapper();
                        // Empty data URI; the content travels in the extras.
                        _i.Initialize(_i.ACTION_SEND, "");
                        _i.SetType("text/plain");
                        _i.PutExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=mkm.soft.trijigsaw");
                        _i.PutExtra("android.intent.extra.SUBJECT", "Share app via");
                        Common.StartActivity(ba, (Object) (_i.getObject()));
                        break;
                }
            }
        }
    }

    /**
     * Shows a yes/no dialog 40% of the screen height tall and 90% wide. Yes and No sit 15% of the
     * screen width in from each side, their tops 7% plus 5% of the screen height above the panel
     * bottom. On a 2000 px screen the panel is 800 tall and the 140-tall buttons start at 560.
     */
    public String _showconfirm(String _txt, String _title) throws Exception {
        main._point _pp = null;
        int _height = 0;
        // Emptying comes first because each label can have only one parent, and the layout below
        // re-adds them.
        _body_pnl.RemoveAllViews();
        // Puts the container above views added to the activity after _initialize.
        _container.BringToFront();
        _container.setVisible(__c.True);
        _pp = _pickrandompoint();
        _height = __c.PerYToCurrent((float) (40), ba);
        // Sized before drawing, because _draw_backgrnd and the layout below read the panel's width
        // and height.
        _body_pnl.SetLayout(_pp.x, _pp.y, __c.PerXToCurrent((float) (90), ba), _height);
        _draw_backgrnd();
        _settitle(_title);
        _body_pnl.AddView((View) (_msg_lbl.getObject()), __c.PerXToCurrent((float) (10), ba), __c.PerYToCurrent((float) (10), ba), (int) (_body_pnl.getWidth() - __c.PerXToCurrent((float) (20), ba)), __c.PerYToCurrent((float) (17), ba));
        _msg_lbl.setTextColor(__c.Colors.White);
        _body_pnl.AddView((View) (_yes_btn.getObject()), __c.PerXToCurrent((float) (15), ba), (int) (_body_pnl.getHeight() - __c.PerYToCurrent((float) (7), ba) - __c.PerYToCurrent((float) (5), ba)), _yes_btn.getWidth(), __c.PerYToCurrent((float) (7), ba));
        _body_pnl.AddView((View) (_no_btn.getObject()), (int) (_body_pnl.getWidth() - _no_btn.getWidth() - __c.PerXToCurrent((float) (15), ba)), (int) (_body_pnl.getHeight() - __c.PerYToCurrent((float) (7), ba) - __c.PerYToCurrent((float) (5), ba)), _no_btn.getWidth(), __c.PerYToCurrent((float) (7), ba));
        _msg_lbl.setText(BA.ObjectToCharSequence(_txt));
        // Runs once every child is a label and the canvas has been initialized.
        _adapt_labelsofpanel();
        _body_pnl.SetVisibleAnimated((int) (500), __c.True);
        // Slides to x at 5% of the width and y at 50% of the height minus half the panel height;
        // for example, 1000 − 400 = 600 on a 2000 px screen.
        _body_pnl.SetLayoutAnimated((int) (100), __c.PerXToCurrent((float) (5), ba), (int) (__c.PerYToCurrent((float) (50), ba) - _height / (double) 2), __c.PerXToCurrent((float) (90), ba), _height);
        _shakepanel(_body_pnl);
        __c.CallSubNew2(ba, main.getObject(), "PlaySound", "unlock");
        _is_showing = __c.True;
        return "";
    }

    /**
     * Builds the pause menu. An exit icon sits top right, and below it sfx, rate, share, privacy,
     * free hints and resume are stacked, each 6% of the screen height with 1% gaps. Every label is
     * centred on 40% of the screen width, the middle of the 80%-wide panel, and each top is read
     * back from the label added just before it. On a 2000 px screen the tops are 280, 420, 560,
     * 700, 840 and 980 in a 1260 px panel.
     */
    public String _showpausemenu() throws Exception {
        main._point _pp = null;
        int _height = 0;
        int _h = 0;
        _body_pnl.RemoveAllViews();
        _container.BringToFront();
        _container.setVisible(__c.True);
        _pp = _pickrandompoint();
        _height = __c.PerYToCurrent((float) (63), ba);
        _body_pnl.SetLayout(_pp.x, _pp.y, __c.PerXToCurrent((float) (80), ba), _height);
        // The exit icon is inset 2% of the screen width from the right edge and 3% of the screen
        // height from the top.
        _body_pnl.AddView((View) (_exit_btn.getObject()), (int) (_body_pnl.getWidth() - _exit_btn.getWidth() - __c.PerXToCurrent((float) (2), ba)), __c.PerYToCurrent((float) (3), ba), _exit_btn.getWidth(), _exit_btn.getHeight());
        _draw_backgrnd();
        _settitle("PAUSE");
        _h = __c.PerYToCurrent((float) (6), ba);
        _body_pnl.AddView((View) (_sfx_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _sfx_btn.getWidth() / (double) 2), __c.PerYToCurrent((float) (14), ba), _sfx_btn.getWidth(), _h);
        _body_pnl.AddView((View) (_rateapp_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _rateapp_btn.getWidth() / (double) 2), (int) (_sfx_btn.getTop() + _h + __c.PerYToCurrent((float) (1), ba)), _rateapp_btn.getWidth(), _h);
        _body_pnl.AddView((View) (_share_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _share_btn.getWidth() / (double) 2), (int) (_rateapp_btn.getTop() + _h + __c.PerYToCurrent((float) (1), ba)), _share_btn.getWidth(), _h);
        _body_pnl.AddView((View) (_privacy_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _privacy_btn.getWidth() / (double) 2), (int) (_share_btn.getTop() + _h + __c.PerYToCurrent((float) (1), ba)), _privacy_btn.getWidth(), _h);
        _body_pnl.AddView((View) (_freehints_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _freehints_btn.getWidth() / (double) 2), (int) (_privacy_btn.getTop() + _h + __c.PerYToCurrent((float) (1), ba)), _freehints_btn.getWidth(), _h);
        _body_pnl.AddView((View) (_resume_btn.getObject()), (int) (__c.PerXToCurrent((float) (40), ba) - _resume_btn.getWidth() / (double) 2), (int) (_freehints_btn.getTop() + _h + __c.PerYToCurrent((float) (1), ba)), _resume_btn.getWidth(), _h);
        _adapt_labelsofpanel();
        _body_pnl.SetVisibleAnimated((int) (500), __c.True);
        // A final x of 10% centres the 80%-wide panel.
        _body_pnl.SetLayoutAnimated((int) (100), __c.PerXToCurrent((float) (10), ba), (int) (__c.PerYToCurrent((float) (50), ba) - _height / (double) 2), __c.PerXToCurrent((float) (80), ba), _height);
        _shakepanel(_body_pnl);
        __c.CallSubNew2(ba, main.getObject(), "PlaySound", "unlock");
        _is_showing = __c.True;
        return "";
    }

    /**
     * Rate prompt: a five-star image label under the title, a two-line message, and Later and Rate
     * buttons along the bottom. The message is added after _adapt_labelsofpanel, so _fittextheight
     * sizes it instead.
     */
    public String _showrateprompt() throws Exception {
        main._point _pp = null;
        int _height = 0;
        LabelWrapper _stars = null;
        _body_pnl.RemoveAllViews();
        _container.BringToFront();
        _container.setVisible(__c.True);
        _pp = _pickrandompoint();
        _height = __c.PerYToCurrent((float) (46), ba);
        _body_pnl.SetLayout(_pp.x, _pp.y, __c.PerXToCurrent((float) (90), ba), _height);
        _draw_backgrnd();
        _settitle("RATE GAME");
        _stars = new LabelWrapper();
        _stars.Initialize(ba, "");
        // The height keeps the star image's 270 by 50 ratio, so a strip 540 px wide is 100 px
        // tall.
        _body_pnl.AddView((View) (_stars.getObject()), __c.PerXToCurrent((float) (20), ba), __c.PerYToCurrent((float) (12), ba), __c.PerXToCurrent((float) (50), ba), (int) (__c.PerXToCurrent((float) (50), ba) * 50 / (double) 270));
        _stars.SetBackgroundImageNew(__c.LoadBitmapResize(__c.File.getDirAssets(), "5star.png", __c.PerXToCurrent((float) (50), ba), (int) (__c.PerXToCurrent((float) (50), ba) * 50 / (double) 270), __c.True).getObject());
        _msg_lbl.setTextColor(__c.Colors.White);
        _body_pnl.AddView((View) (_later_btn.getObject()), __c.PerXToCurrent((float) (15), ba), (int) (_body_pnl.getHeight() - __c.PerYToCurrent((float) (7), ba) - __c.PerYToCurrent((float) (5), ba)), _later_btn.getWidth(), __c.PerYToCurrent((float) (7), ba));
        _body_pnl.AddView((View) (_rate_btn.getObject()), (int) (_body_pnl.getWidth() - _rate_btn.getWidth() - __c.PerXToCurrent((float) (15), ba)), (int) (_body_pnl.getHeight() - __c.PerYToCurrent((float) (7), ba) - __c.PerYToCurrent((float) (5), ba)), _rate_btn.getWidth(), __c.PerYToCurrent((float) (7), ba));
        _adapt_labelsofpanel();
        // CRLF puts the message on two lines, the case _fittextheight sizes for.
        _msg_lbl.setText(BA.ObjectToCharSequence("If you enjoy this game," + __c.CRLF + "please rate it."));
        _body_pnl.AddView((View) (_msg_lbl.getObject()), __c.PerXToCurrent((float) (10), ba), __c.PerYToCurrent((float) (16), ba), (int) (_body_pnl.getWidth() - __c.PerXToCurrent((float) (20), ba)), __c.PerYToCurrent((float) (17), ba));
        _fittextheight(_msg_lbl);
        _body_pnl.SetVisibleAnimated((int) (500), __c.True);
        _body_pnl.SetLayoutAnimated((int) (100), __c.PerXToCurrent((float) (5), ba), (int) (__c.PerYToCurrent((float) (50), ba) - _height / (double) 2), __c.PerXToCurrent((float) (90), ba), _height);
        _shakepanel(_body_pnl);
        __c.CallSubNew2(ba, main.getObject(), "PlaySound", "unlock");
        _is_showing = __c.True;
        return "";
    }

    /**
     * Free hints offer: a video image, a two-line message, a View Ad button and an exit icon. No
     * unlock sound is played here.
     */
    public String _showfreehints() throws Exception {
        main._point _pp = null;
        int _height = 0;
        _body_pnl.RemoveAllViews();
        _container.BringToFront();
        _container.setVisible(__c.True);
        _pp = _pickrandompoint();
        _height = __c.PerYToCurrent((float) (60), ba);
        _body_pnl.SetLayout(_pp.x, _pp.y, __c.PerXToCurrent((float) (90), ba), _height);
        _draw_backgrnd();
        _body_pnl.AddView((View) (_exit_btn.getObject()), (int) (_body_pnl.getWidth() - _exit_btn.getWidth() - __c.PerXToCurrent((float) (2), ba)), __c.PerYToCurrent((float) (3), ba), _exit_btn.getWidth(), _exit_btn.getHeight());
        _settitle("FREE HINTS");
        _msg_lbl.setTextColor(__c.Colors.White);
        _msg_lbl.setText(BA.ObjectToCharSequence("Watch a video ad," + __c.CRLF + " and get 2 hints!"));
        // Centred horizontally, with its bottom 7% of the screen height above the panel bottom.
        _body_pnl.AddView((View) (_watchnow_btn.getObject()), (int) (_body_pnl.getWidth() / (double) 2 - _watchnow_btn.getWidth() / (double) 2), (int) (_height - _watchnow_btn.getHeight() - __c.PerYToCurrent((float) (7), ba)), _watchnow_btn.getWidth(), _watchnow_btn.getHeight());
        // Called before the message and the image view are added; the image view is not a TextView
        // and would fail the cast.
        _adapt_labelsofpanel();
        // The top sits just below the video image: the image's height of 20% of the width, plus
        // its 12% top, plus a 1% gap.
        _body_pnl.AddView((View) (_msg_lbl.getObject()), __c.PerXToCurrent((float) (7), ba), (int) (__c.PerXToCurrent((float) (20), ba) + __c.PerYToCurrent((float) (12), ba) + __c.PerYToCurrent((float) (1), ba)), (int) (_body_pnl.getWidth() - __c.PerXToCurrent((float) (15), ba)), __c.PerYToCurrent((float) (15), ba));
        _fittextheight(_msg_lbl);
        // A square 20% of the screen width on each side, centred on the panel.
        _body_pnl.AddView((View) (_video_img.getObject()), (int) (_body_pnl.getWidth() / (double) 2 - __c.PerXToCurrent((float) (10), ba)), __c.PerYToCurrent((float) (12), ba), __c.PerXToCurrent((float) (20), ba), __c.PerXToCurrent((float) (20), ba));
        _video_img.setBitmap(__c.LoadBitmapResize(__c.File.getDirAssets(), "video.png", __c.PerXToCurrent((float) (20), ba), __c.PerXToCurrent((float) (20), ba), __c.True).getObject());
        _body_pnl.SetVisibleAnimated((int) (500), __c.True);
        _body_pnl.SetLayoutAnimated((int) (100), __c.PerXToCurrent((float) (5), ba), (int) (__c.PerYToCurrent((float) (50), ba) - _height / (double) 2), __c.PerXToCurrent((float) (90), ba), _height);
        _shakepanel(_body_pnl);
        _is_showing = __c.True;
        return "";
    }

    /**
     * View Ad: after debounce and pulse, it asks main to load a video ad, closes the popup and
     * logs WtchVidClk.
     */
    public void _watch_click() throws Exception {
        ResumableSub_watch_Click rsub = new ResumableSub_watch_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_watch_Click extends BA.ResumableSub {
        public ResumableSub_watch_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;
        LabelWrapper _btn = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        _btn = new LabelWrapper();
                        _btn = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) (Common.Sender(ba)));
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        // The call is made by name, so main must define load_video_ad.
                        Common.CallSubNew(ba, main.getObject(), "load_video_ad");
                        parent._hidepopup();
                        utils._logevent(ba, "WtchVidClk", (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
                        break;
                }
            }
        }
    }

    /**
     * The Yes handler only debounces and pulses; closing the popup and the True result come from a
     * pending _showandwait.
     */
    public void _yes_click() throws Exception {
        ResumableSub_yes_Click rsub = new ResumableSub_yes_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_yes_Click extends BA.ResumableSub {
        public ResumableSub_yes_Click(popup parent) {
            this.parent = parent;
        }

        popup parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        if (DateTime.getNow() - main._last_click < 500) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        return;
                    case 6:
                        this.state = 7;
                        main._last_click = DateTime.getNow();
                        parent._pulseview((ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) (parent._yes_btn.getObject())), (int) (7));
                        Common.Sleep(ba, this, 100);
                        this.state = 7;
                        return;
                    case 7:
                        this.state = -1;
                        break;
                }
            }
        }
    }

    /**
     * Stores the sender for later Sender calls and reports that no sub is handled here, so
     * dispatch falls back to the method table.
     */
    @Override
    public Object callSub(String method, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
