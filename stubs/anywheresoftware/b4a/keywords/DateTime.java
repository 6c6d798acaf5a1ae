// Replacement of the runtime library's DateTime keyword: the time now in milliseconds.
package anywheresoftware.b4a.keywords;

public class DateTime {
    public static long getNow() {
        return System.currentTimeMillis();
    }
}
