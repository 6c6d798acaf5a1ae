package mkm.soft.trijigsaw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.objects.LabelWrapper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the game on a 1080 x 1920 screen before each test, as a new process would, and drives it
 * as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
    ActivityController<main> controller;

    @Before
    public void startGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        main.processBA = null;
        controller = Robolectric.buildActivity(main.class).setup();
        idle(1000);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static int lastX;
    static int lastY;

    /** A touch on the piece's view at (x, y) of the game screen. */
    static void touch(puzzle piece, int action, int x, int y) {
        lastX = x;
        lastY = y;
        View view = piece._piece_pnl.getObject();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x - piece._piece_pnl.getLeft(), y - piece._piece_pnl.getTop(), 0));
    }

    /** Picks the piece up at (x, y) and drags it until its top-left corner lies at (left, top). */
    static void dragTo(puzzle piece, int x, int y, int left, int top) {
        touch(piece, MotionEvent.ACTION_DOWN, x, y);
        touch(piece, MotionEvent.ACTION_MOVE, x, y);
        moveTo(piece, left, top);
    }

    /** Moves the finger on until the piece's top-left corner lies at (left, top). */
    static void moveTo(puzzle piece, int left, int top) {
        touch(piece, MotionEvent.ACTION_MOVE, lastX + left - piece._piece_pnl.getLeft(), lastY + top - piece._piece_pnl.getTop());
    }

    /** Drags the piece from its tray slot to its own place and lets it go. */
    static void dropAtItsPlace(puzzle piece) throws Exception {
        main._point place = piece._get_lefttop();
        dragTo(piece, piece._origin_left + 5, piece._origin_top + 5, place.x, place.y);
        touch(piece, MotionEvent.ACTION_UP, 0, 0);
        idle(200);
    }

    /** Taps a button as a player would, later than 500 ms after the last accepted tap. */
    static void click(LabelWrapper button) {
        main._last_click = 0;
        button.getObject().performClick();
        idle(500);
    }
}
