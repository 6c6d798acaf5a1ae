// Replacement of the Reflection library: fields, constructors and methods of the Target object
// reached by name, with parameter types given by name ("java.lang.int" is the primitive int).
package anywheresoftware.b4a.agraham.reflection;

import android.view.View;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    private static Class<?> type(String name) throws ClassNotFoundException {
        switch (name) {
            case "java.lang.int":
                return int.class;
            case "java.lang.float":
                return float.class;
            default:
                return Class.forName(name);
        }
    }

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        Class<?>[] types = new Class<?>[names.length];
        for (int i = 0; i < names.length; i++) {
            types[i] = type(names[i]);
        }
        return types;
    }

    public Object GetField(String name) throws Exception {
        return Target.getClass().getField(name).get(Target);
    }

    public Object CreateObject2(String className, Object[] args, String[] typeNames) throws Exception {
        return Class.forName(className).getConstructor(types(typeNames)).newInstance(args);
    }

    /** Calls a method of one parameter, given as text and converted to the named type. */
    public Object RunMethod2(String method, String param, String typeName) throws Exception {
        Class<?> type = type(typeName);
        Object arg = type == int.class ? Integer.valueOf(param) : param;
        return Target.getClass().getMethod(method, type).invoke(Target, arg);
    }

    public Object RunMethod4(String method, Object[] args, String[] typeNames) throws Exception {
        return Target.getClass().getMethod(method, types(typeNames)).invoke(Target, args);
    }

    /**
     * Sends every touch on the Target view to the sub, with the view's tag, action, x, y and the
     * motion event; the sub's answer true consumes the touch.
     */
    public void SetOnTouchListener(BA ba, String sub) {
        ((View) Target).setOnTouchListener((v, e) -> Boolean.TRUE.equals(ba.raiseEvent2(v, false, sub, false, v.getTag(), e.getAction(), e.getX(), e.getY(), e)));
    }
}
