package mkm.soft.trijigsaw;

import android.content.Context;
import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;

/**
 * The game's saved values (such as sfx_on and rated), kept in the app's shared preferences so
 * that they last across starts of the app. Values are kept as text.
 */
public class keyvaluestore {
    private SharedPreferences prefs;

    public String _initialize(BA _ba, String _name) {
        prefs = _ba.activity.getSharedPreferences(_name, Context.MODE_PRIVATE);
        return "";
    }

    public String _put(String _key, Object _value) {
        prefs.edit().putString(_key, String.valueOf(_value)).apply();
        return "";
    }

    /** The saved text of the key, or the default where nothing was saved under it. */
    public Object _getdefault(String _key, Object _default) {
        return prefs.contains(_key) ? prefs.getString(_key, "") : _default;
    }
}
