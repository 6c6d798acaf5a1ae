/*
 * Tests the pause popup. Before each test the game is running and a click on the pause control has
 * opened the popup. Each test then clicks popup buttons and checks the popup's visibility, the
 * texts on its body, saved settings, toasts and the activities the app started. Robolectric's
 * shadows record started activities, toasts and alert dialogs, so a test reads what its last click
 * caused. ConsentManager.requestLocationInEeaOrUnknown is a static flag that the privacy tests use
 * to pick between the consent dialog and the privacy page.
 */
package mkm.soft.trijigsaw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.ads.ConsentManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pause menu and its buttons, clicked on the popup that the started game made. */
public class PauseMenuTest extends GameTestBase {
    @Before
    public void openPauseMenu() throws Exception {
        // The flag is static, so it is set again before every test; without this, the test that
        // clears it would leave the privacy button on the outside-EEA path for every test that
        // runs after it.
        ConsentManager.requestLocationInEeaOrUnknown = true;
        click(main._pause_btn);
    }

    /** The texts of the views on the popup's body, in their order. */
    private static String shown() {
        // Walks all views under the popup body, nested ones included. A view with text adds its
        // text, any other view adds "image", and every entry ends in "|". An empty text therefore
        // shows as an extra "|", as at the start of the pause body and after "RATE GAME".
        BA.IterableList views = main._pop._body_pnl.GetAllViewsRecursive();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < views.getSize(); i++) {
            texts.append(views.Get(i) instanceof TextView ? ((TextView) views.Get(i)).getText() : "image").append("|");
        }
        return texts.toString();
    }

    private static Intent nextStarted() {
        // Pops the next recorded activity start, so the starts are read in order and each is read
        // only once; it gives null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pauseControlOpensTheMenuAndResumeOrTheExitButtonCloseIt() throws Exception {
        assertTrue(main._pop._ispopupvisible());
        // The leading "|" is the first view on the body, whose text is empty.
        assertEquals("|PAUSE|SFX ON|RATE|SHARE|PRIVACY|FREE HINTS|RESUME|", shown());
        click(main._pop._resume_btn);
        assertFalse(main._pop._ispopupvisible());
        click(main._pause_btn);
        // Exit also hides the popup, so Resume and Exit are both ways to close it.
        click(main._pop._exit_btn);
        assertFalse(main._pop._ispopupvisible());
    }

    @Test
    public void whileThePopupShowsTouchesOnTheScreenReachNothingUnderIt() throws Exception {
        puzzle piece = main._pieces.get(0);
        View screen = main.processBA.activity.getWindow().getDecorView();
        int[] at = new int[2];
        piece._piece_pnl.getObject().getLocationInWindow(at);
        // The touch goes to the window's root and not to the piece, so it is routed by position as
        // a real finger's touch would be. It lands 5 px inside the piece's top-left corner.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertFalse(piece._scaled_up);
        click(main._pop._resume_btn);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertTrue(piece._scaled_up);
    }

    @Test
    public void sfxSwitchesTheSoundsAndItsLabelAndTheNextStartReadsItBack() throws Exception {
        click(main._pop._sfx_btn);
        assertFalse(main._sfx_on);
        assertEquals("SFX OFF", main._pop._sfx_btn.getText());
        assertEquals(Common.Colors.Gray, main._pop._sfx_btn.getObject().getCurrentTextColor());
        // The game restarts, so the switch must come back from saved state, with both the flag and
        // the label still off.
        startGame();
        assertFalse(main._sfx_on);
        assertEquals("SFX OFF", main._pop._sfx_btn.getText());
        click(main._pause_btn);
        click(main._pop._sfx_btn);
        assertTrue(main._sfx_on);
        assertEquals(Common.Colors.White, main._pop._sfx_btn.getObject().getCurrentTextColor());
    }

    @Test
    public void tapsWithin500MsOfAnAcceptedTapAreIgnored() throws Exception {
        // the second tap would switch the sounds back on
        main._pop._sfx_btn.getObject().performClick();
        // Two clicks with no time between them: only the first passes the 500 ms gate, so the
        // sounds stay off instead of switching back on.
        main._pop._sfx_btn.getObject().performClick();
        idle(500);
        assertFalse(main._sfx_on);
    }

    @Test
    public void rateOpensThePromptAndRateStartsTheStorePageThanksAndIsSaved() throws Exception {
        click(main._pop._rateapp_btn);
        assertEquals("RATE GAME||LATER|RATE|If you enjoy this game,\nplease rate it.|", shown());
        click(main._pop._rate_btn);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=mkm.soft.trijigsaw", store.getDataString());
        assertEquals("Thanks for rating this app", ShadowToast.getTextOfLatestToast());
        assertFalse(main._pop._ispopupvisible());
        startGame();
        // The flag is read after a restart, which shows it was saved.
        assertTrue(starter._rated);
    }

    @Test
    public void rateWithoutAStoreAppShowsMarketNotFoundAndLaterCloses() throws Exception {
        // With checkActivities(true), Robolectric throws on a start that no activity can handle,
        // as on a device without a store app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(main._pop._rateapp_btn);
        click(main._pop._rate_btn);
        assertEquals("Market not found!", ShadowToast.getTextOfLatestToast());
        assertFalse(starter._rated);
        assertFalse(main._pop._ispopupvisible());
        click(main._pause_btn);
        click(main._pop._rateapp_btn);
        click(main._pop._later_btn);
        assertFalse(main._pop._ispopupvisible());
    }

    @Test
    public void shareSendsTheStoreLinkAsPlainText() throws Exception {
        click(main._pop._share_btn);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=mkm.soft.trijigsaw", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyInTheEeaAsksForConsentAndANonPersonalisedAnswerSwitchesTheAds() throws Exception {
        click(main._pop._privacy_btn);
        // The negative button stands for the non-personalised answer; the test then idles so the
        // answer can reach the ad request builder.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertTrue(main._adrequestbuilder.nonPersonalized);
    }

    @Test
    public void privacyWithAFailedConsentFormShowsTheProblemToast() throws Exception {
        click(main._pop._privacy_btn);
        // Cancelling the dialog without a button is how the test makes the consent form fail.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        idle(100);
        assertEquals("Problem Occurred! Closing..", ShadowToast.getTextOfLatestToast());
        assertFalse(main._adrequestbuilder.nonPersonalized);
    }

    @Test
    public void privacyOutsideTheEeaOpensThePrivacyPage() throws Exception {
        ConsentManager.requestLocationInEeaOrUnknown = false;
        click(main._pop._privacy_btn);
        Intent page = nextStarted();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://privacy.example/policy", page.getDataString());
    }
}
