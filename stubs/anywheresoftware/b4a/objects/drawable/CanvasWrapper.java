// Replacement of the runtime library's Canvas: draws into a real bitmap. Initialize(view) makes
// that bitmap the view's background, at the view's size.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class CanvasWrapper {
    /** The Android canvas, read by name through reflection by its callers. */
    public Canvas canvas;
    private View target;

    public void Initialize(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getLayoutParams().width), Math.max(1, view.getLayoutParams().height), Bitmap.Config.ARGB_8888);
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        canvas = new Canvas(bitmap);
        target = view;
    }

    public void Initialize2(Bitmap bitmap) {
        canvas = new Canvas(bitmap);
        target = null;
    }

    /** Fills the whole bitmap with the colour; a transparent colour clears it. */
    public void DrawColor(int color) {
        canvas.drawColor(color, PorterDuff.Mode.SRC);
        invalidate();
    }

    /** Draws the source part of the bitmap (all of it if null) into the destination rectangle. */
    public void DrawBitmap(Bitmap bitmap, Rect source, Rect destination) {
        canvas.drawBitmap(bitmap, source, destination, null);
        invalidate();
    }

    public void ClipPath(Path path) {
        canvas.clipPath(path);
    }

    private static Paint textPaint(Typeface typeface, float textSize) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(textSize * BA.applicationContext.getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    /** Width in pixels of the text at a label's text size (sp). */
    public float MeasureStringWidth(String text, Typeface typeface, float textSize) {
        return textPaint(typeface, textSize).measureText(text);
    }

    /** Height in pixels of the text's ink at a label's text size (sp). */
    public float MeasureStringHeight(String text, Typeface typeface, float textSize) {
        Rect bounds = new Rect();
        textPaint(typeface, textSize).getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private void invalidate() {
        if (target != null) {
            target.invalidate();
        }
    }

    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public void InitializeMutable(int width, int height) {
            setObject(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }

        /** A copy scaled to width x height; keepRatio scales it to fit inside them instead. */
        public BitmapWrapper Resize(float width, float height, boolean keepRatio) {
            if (keepRatio) {
                float scale = Math.min(width / getWidth(), height / getHeight());
                width = getWidth() * scale;
                height = getHeight() * scale;
            }
            BitmapWrapper resized = new BitmapWrapper();
            resized.setObject(Bitmap.createScaledBitmap(getObject(), Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true));
            return resized;
        }

        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class RectWrapper extends AbsObjectWrapper<Rect> {
        public void Initialize(int left, int top, int right, int bottom) {
            setObject(new Rect(left, top, right, bottom));
        }

        public int getLeft() {
            return getObject().left;
        }

        public int getTop() {
            return getObject().top;
        }

        public int getRight() {
            return getObject().right;
        }

        public int getBottom() {
            return getObject().bottom;
        }
    }

    public static class PathWrapper extends AbsObjectWrapper<Path> {
        /** Starts the path at (x, y). */
        public void Initialize(float x, float y) {
            setObject(new Path());
            getObject().moveTo(x, y);
        }

        public void LineTo(float x, float y) {
            getObject().lineTo(x, y);
        }
    }
}
