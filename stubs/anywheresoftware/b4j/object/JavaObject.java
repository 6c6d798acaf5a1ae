// Replacement of the JavaObject library: an object (or a class, for static members) whose
// constructors, methods and fields are reached by name. Arguments match parameters by type; a
// text argument matches an enum parameter by the constant's name.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Nested classes may be named with a dot, as in android.graphics.Paint.Style. */
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
    }

    private static Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            int dot = name.lastIndexOf('.');
            if (dot < 0) {
                throw e;
            }
            return findClass(name.substring(0, dot) + "$" + name.substring(dot + 1));
        }
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] given = args == null ? new Object[0] : args;
        for (Constructor<?> c : findClass(className).getConstructors()) {
            Object[] matched = match(c.getParameterTypes(), given);
            if (matched != null) {
                setObject(c.newInstance(matched));
                return;
            }
        }
        throw new NoSuchMethodException("No constructor of " + className + " takes these arguments");
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] given = args == null ? new Object[0] : args;
        Class<?> cls = getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
        for (Method m : cls.getMethods()) {
            Object[] matched = m.getName().equals(name) ? match(m.getParameterTypes(), given) : null;
            if (matched != null) {
                return m.invoke(getObject(), matched);
            }
        }
        throw new NoSuchMethodException("No method " + name + " of " + cls.getName() + " takes these arguments");
    }

    public Object GetField(String name) throws Exception {
        if (getObject() instanceof Class) {
            return ((Class<?>) getObject()).getField(name).get(null);
        }
        return getObject().getClass().getField(name).get(getObject());
    }

    /** The arguments converted for these parameter types, or null where they do not fit. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object[] match(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return null;
        }
        Object[] matched = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = types[i].isPrimitive() ? boxed(types[i]) : types[i];
            if (args[i] instanceof String && type.isEnum()) {
                matched[i] = Enum.valueOf((Class<? extends Enum>) type, (String) args[i]);
            } else if (args[i] == null || type.isInstance(args[i])) {
                matched[i] = args[i];
            } else {
                return null;
            }
        }
        return matched;
    }

    /** The wrapper class of int, float and boolean; other primitives match no argument. */
    private static Class<?> boxed(Class<?> primitive) {
        return primitive == int.class ? Integer.class : primitive == float.class ? Float.class : primitive == boolean.class ? Boolean.class : primitive;
    }
}
