// Stand-in for the ad service's rewarded video ad (not rebuilt): no video is played. LoadAd
// raises Name_ReceiveAd, and Show of a loaded ad raises Name_Rewarded, each on the main thread
// after the caller's code has run.
package b4a.ads;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class RewardedVideoAd {
    private BA ba;
    private String eventName;
    private boolean loaded;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    public void LoadAd(AdRequestBuilder request) {
        loaded = true;
        raiseLater("_receivead");
    }

    public void Show() {
        if (loaded) {
            loaded = false;
            raiseLater("_rewarded");
        }
    }

    private void raiseLater(String event) {
        new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent2(this, false, eventName + event, false));
    }
}
