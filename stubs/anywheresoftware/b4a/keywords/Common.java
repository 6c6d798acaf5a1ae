// Replacement of the runtime library's keywords (Common), with the members this project calls,
// done through Android's own classes.
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    public static final Files File = new Files();
    private static final Random random = new Random();

    public static class Colors {
        public static final int Black = 0xFF000000;
        public static final int White = 0xFFFFFFFF;
        public static final int Gray = 0xFF888888;
        public static final int Blue = 0xFF0000FF;
        public static final int Transparent = 0;

        public static int ARGB(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }
    }

    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL;
        public static final int CENTER = android.view.Gravity.CENTER;
    }

    public static class TypefaceWrapper extends AbsObjectWrapper<android.graphics.Typeface> {
        public static final android.graphics.Typeface DEFAULT = android.graphics.Typeface.DEFAULT;
    }

    public static class Files {
        /** Names the app's assets as a folder. */
        public String getDirAssets() {
            return "AssetsDir";
        }
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static int Abs(int number) {
        return Math.abs(number);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    /** A random integer from min up to max, max excluded. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    /** The given per cent of the screen's width, in pixels. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (metrics().widthPixels * percent / 100);
    }

    /** The given per cent of the screen's height, in pixels. */
    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (metrics().heightPixels * percent / 100);
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * metrics().density);
    }

    public static List ArrayToList(int[] array) {
        List list = new List();
        list.Initialize();
        for (int value : array) {
            list.Add(value);
        }
        return list;
    }

    /** Loads a picture from the folder (or the app's assets) and resizes it to width x height. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepRatio) throws IOException {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName))) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        return bitmap.Resize(width, height, keepRatio);
    }

    /** The runtime object that runs the subs of a module, given by its class: its processBA. */
    private static BA processBA(Object component) throws Exception {
        return (BA) ((Class<?>) component).getField("processBA").get(null);
    }

    /** Runs a sub of a module. */
    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return processBA(component).raiseEvent2(null, false, sub, false);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) throws Exception {
        return processBA(component).raiseEvent2(null, false, sub, false, argument);
    }

    /** The sub goes on in its next state after the given time, on the main thread. */
    public static void Sleep(BA ba, BA.ResumableSub rsub, int milliseconds) {
        ba.resumeLater(rsub, milliseconds, null);
    }

    /**
     * The sub goes on when the event is raised on ba by the sender (any sender if null), with the
     * event's parameters as its result. A sender that is a resumable sub's wrapper is waited for
     * until that sub completes.
     */
    public static void WaitFor(String event, BA ba, BA.ResumableSub rsub, Object sender) {
        if (sender instanceof ResumableSubWrapper) {
            BA.ResumableSub waitedFor = ((ResumableSubWrapper) sender).getObject();
            waitedFor.completeWaiter = rsub;
            waitedFor.completeWaiterBA = ba;
        } else {
            ba.waitFor(event, rsub, sender);
        }
    }

    /** Hands the value, on the main thread, to the sub that waits for rsub to complete. */
    public static void ReturnFromResumableSub(BA.ResumableSub rsub, Object value) {
        if (rsub.completeWaiter != null) {
            rsub.completeWaiterBA.resumeLater(rsub.completeWaiter, 0, new Object[] {value});
        }
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.activity.startActivity((Intent) intent);
    }
}
