package mkm.soft.trijigsaw;

import anywheresoftware.b4a.BA;

import b4a.ads.ConsentManager;

/**
 * The process's start module: the objects that live while the app runs. main calls
 * _service_create when it starts.
 */
public class starter {
    public static ConsentManager _consentmanager;
    public static boolean _rated = false;
    public static keyvaluestore _savingsstore;

    public static String _service_create(BA _ba) {
        _savingsstore = new keyvaluestore();
        _savingsstore._initialize(_ba, "settings");
        _rated = Boolean.parseBoolean(String.valueOf(_savingsstore._getdefault("rated", false)));
        _consentmanager = new ConsentManager();
        return "";
    }
}
