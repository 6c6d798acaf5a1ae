// Replacement of the runtime library's view wrapper: position and size live in the view's
// BALayout.LayoutParams, so a view is placed at absolute coordinates in its parent panel. Events
// named at Initialize are raised from the view's own listeners to the sub of that name.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.BA;

import java.util.Locale;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    /** Starts a new view: "Name" raises Name_Click and Name_Touch where the module has such subs. */
    protected void innerInitialize(BA ba, String eventName, T view) {
        setObject(view);
        view.setLayoutParams(new BALayout.LayoutParams(0, 0, 0, 0));
        String event = eventName.toLowerCase(Locale.ROOT);
        if (event.isEmpty()) {
            return;
        }
        if (ba.subExists(event + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent2(v, false, event + "_click", false));
        }
        if (ba.subExists(event + "_touch")) {
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent2(v, false, event + "_touch", false, e.getAction(), e.getX(), e.getY());
                return true;
            });
        }
    }

    private BALayout.LayoutParams lp() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    public int getLeft() {
        return lp().left;
    }

    public int getTop() {
        return lp().top;
    }

    public int getWidth() {
        return lp().width;
    }

    public int getHeight() {
        return lp().height;
    }

    public void setLeft(int left) {
        SetLayout(left, getTop(), getWidth(), getHeight());
    }

    public void setTop(int top) {
        SetLayout(getLeft(), top, getWidth(), getHeight());
    }

    public void setWidth(int width) {
        SetLayout(getLeft(), getTop(), width, getHeight());
    }

    public void setHeight(int height) {
        SetLayout(getLeft(), getTop(), getWidth(), height);
    }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams lp = lp();
        lp.left = left;
        lp.top = top;
        lp.width = width;
        lp.height = height;
        getObject().requestLayout();
    }

    /** Takes the final layout at once: the motion itself is not played. */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        SetLayout(left, top, width, height);
    }

    /** Shows or hides the view at once: the fade itself is not played. */
    public void SetVisibleAnimated(int duration, boolean visible) {
        setVisible(visible);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) {
            parent.removeView(getObject());
            parent.addView(getObject(), 0);
        }
    }

    public void RemoveView() {
        ViewGroup parent = (ViewGroup) getObject().getParent();
        if (parent != null) {
            parent.removeView(getObject());
        }
    }

    public Object getParent() {
        return getObject().getParent();
    }

    public Drawable getBackground() {
        return getObject().getBackground();
    }

    public void setBackground(Drawable background) {
        getObject().setBackground(background);
    }

    public void SetBackgroundImageNew(Bitmap bitmap) {
        setBackground(new BitmapDrawable(getObject().getResources(), bitmap));
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }
}
