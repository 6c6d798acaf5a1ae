// Replacement of the runtime library's BA (the runtime object of a module or class), written from
// its callers in this project: it finds a module's subs by name, raises events to them, and
// resumes subs that wait for an event.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;

public class BA {
    public static Context applicationContext;
    /** The view or object that raised the event being handled (read by Common.Sender). */
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public final Activity activity;
    public HashMap<String, Method> htSubs;
    private final Object target;
    private final String className;
    /** Event name to {waiting sub, sender or null for any sender}. */
    private final HashMap<String, Object[]> waiting = new HashMap<>();
    private Exception lastException;

    /** The runtime object of an activity module, whose subs are static methods of the module. */
    public BA(Activity activity, Class<?> module) {
        this.activity = activity;
        this.target = null;
        this.className = module.getName();
        applicationContext = activity.getApplicationContext();
        loadHtSubs(module);
    }

    /** The runtime object of a class instance, created under the runtime object of its creator. */
    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.activity = parent.activity;
        this.target = target;
        this.htSubs = htSubs;
        this.className = className;
    }

    /** Fills htSubs with the class's subs (methods named _name) by lower-case name. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                htSubs.put(m.getName().toLowerCase(Locale.ROOT), m);
            }
        }
    }

    /** The shell (debugger) mode is never on here. */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey("_" + sub.toLowerCase(Locale.ROOT));
    }

    /**
     * Runs the sub named after the event, then resumes the sub that waits for this event from this
     * sender (or from any sender), with the event's parameters as its result.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String name = event.toLowerCase(Locale.ROOT);
        Object answer = run(() -> {
            if (target instanceof SubDelegator) {
                Object r = ((SubDelegator) target).callSub(name, sender, params);
                if (r != SubDelegator.SubNotFound) {
                    return r;
                }
            } else {
                senderHolder.set(sender);
            }
            Method m = htSubs.get("_" + name);
            if (m == null) {
                if (throwErrorIfMissingSub) {
                    throw new NoSuchMethodException("Sub " + name + " was not found in " + className);
                }
                return null;
            }
            return m.invoke(target, params);
        });
        Object[] w = waiting.get(name);
        if (w != null && (w[1] == null || w[1] == sender)) {
            waiting.remove(name);
            run(() -> { ((ResumableSub) w[0]).resume(this, params); return null; });
        }
        return answer;
    }

    /** Makes rsub wait for the event; a later wait for the same event takes its place. */
    public void waitFor(String event, ResumableSub rsub, Object sender) {
        waiting.put(event.toLowerCase(Locale.ROOT), new Object[] {rsub, sender});
    }

    /** Resumes rsub on the main thread after delayMillis. */
    public void resumeLater(ResumableSub rsub, long delayMillis, Object[] result) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> run(() -> { rsub.resume(this, result); return null; }), delayMillis);
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    /** Runs code of a sub, passing its exceptions on unchecked. */
    public static Object run(Callable<Object> code) {
        try {
            return code.call();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(int n) {
        return String.valueOf(n);
    }

    /** The index of the first value equal to test, or -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) {
                return i;
            }
        }
        return -1;
    }

    /** A class instance that answers some calls itself before they are looked up in htSubs. */
    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String method, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /**
     * A sub that can pause (Sleep, Wait For) and later go on from its state. A sub that waits for
     * this one to complete is kept here.
     */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public ResumableSub completeWaiter;
        public BA completeWaiterBA;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }
}
