// Stand-in for the ad consent service (not rebuilt). Its answer to "is the request from the EEA
// or an unknown place" is the setting requestLocationInEeaOrUnknown. Its consent form is a plain
// dialog with the offered choices; a choice raises consent_formresult(True, adFree) on the
// caller's runtime object, and a cancelled form raises consent_formresult(False, False).
package b4a.ads;

import android.app.AlertDialog;

import anywheresoftware.b4a.BA;

public class ConsentManager {
    public static boolean requestLocationInEeaOrUnknown = true;
    public final String STATE_PERSONALIZED = "PERSONALIZED";
    public final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
    private String state = "UNKNOWN";

    public boolean getIsRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }

    public String getConsentState() {
        return state;
    }

    public void ShowConsentForm(BA ba, String privacyUrl, boolean personalized, boolean nonPersonalized, boolean adFree) {
        AlertDialog.Builder form = new AlertDialog.Builder(ba.activity).setTitle("Ads").setMessage("Privacy policy: " + privacyUrl)
                .setOnCancelListener(d -> ba.raiseEvent2(this, false, "consent_formresult", false, false, false));
        if (personalized) {
            form.setPositiveButton("Personalised ads", (d, which) -> answer(ba, STATE_PERSONALIZED, false));
        }
        if (nonPersonalized) {
            form.setNegativeButton("Non-personalised ads", (d, which) -> answer(ba, STATE_NON_PERSONALIZED, false));
        }
        if (adFree) {
            form.setNeutralButton("Ad-free", (d, which) -> answer(ba, state, true));
        }
        form.show();
    }

    private void answer(BA ba, String newState, boolean userPrefersAdFree) {
        state = newState;
        ba.raiseEvent2(this, false, "consent_formresult", false, true, userPrefersAdFree);
    }
}
