/*
 * Robolectric tests of the third tab of MainActivity. The tab pages through sixteen forgery
 * pictures with back and next buttons and shows an info dialog on its first visit. A toolbar info
 * item opens the feature notes of the picture on screen. The @Before method clears the static
 * banner flag, builds the activity, clears the recorded dialogs and selects the third tab, so each
 * test starts on the first picture with only that tab's info dialog recorded. BILDER drives both
 * tests: row i holds the title expected after i clicks of next, and the notes expected in that
 * picture's info dialog.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.selvevan.fragments.FragmentFaelschungen;
import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class FaelschungenTest {

    /** Titles and feature notes in the order of the 16 pictures. */
    static final int[][] BILDER = {
            {R.string.faelschung_de_perso1, R.string.faelschung_de_perso1_merkmale},
            {R.string.faelschung_xb_deutschland, R.string.faelschung_xb_merkmale},
            {R.string.faelschung_xc_usa, R.string.faelschung_xc_merkmale},
            {R.string.faelschung_xd_tuerkei, R.string.faelschung_xd_merkmale},
            {R.string.faelschung_j_slovenien_reisepass, R.string.faelschung_j_merkmale},
            {R.string.faelschung_k_slovenien_ausweis, R.string.faelschung_k_merkmale},
            {R.string.faelschung_de_perso2, R.string.faelschung_de_perso2_merkmale},
            {R.string.faelschung_a_rumaenien_ausweis, R.string.faelschung_a_merkmale},
            {R.string.faelschung_b_lithauen_ausweis, R.string.faelschung_b_merkmale},
            {R.string.faelschung_c_bulgarien_ausweis, R.string.faelschung_c_merkmale},
            {R.string.faelschung_d_frankreich_ausweis, R.string.faelschung_d_merkmale},
            {R.string.faelschung_e_griechenland_reisepass, R.string.faelschung_e_merkmale},
            {R.string.faelschung_f_griechenland_reisepass, R.string.faelschung_f_merkmale},
            {R.string.faelschung_g_frankreich_reisepass, R.string.faelschung_g_merkmale},
            {R.string.faelschung_h_polen_reisepass, R.string.faelschung_h_merkmale},
            {R.string.faelschung_i_irak_ausweis, R.string.faelschung_i_merkmale}};

    /**
     * Rebuilt by dritterTab before every test, so only static fields carry over between tests.
     */
    MainActivity activity;

    @Before
    public void dritterTab() {
        // The flag is static and outlives the activity, so it is cleared before the build.
        // Otherwise a value left by an earlier test would satisfy the later assertTrue even if
        // this run never asked for the ad.
        FragmentFaelschungen.FullscreenBannerIsShown = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Forgets the dialogs shown while the first tab started, so the shown-dialog count checked
        // later covers only what happens on the third tab.
        ShadowDialog.reset();
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        // Index 2 is the third tab; the idle that follows lets the tab switch and its first-visit
        // dialog run.
        tabs.getTabAt(2).select();
        idle();
    }

    /**
     * Runs every task queued on the main looper, so clicks, tab changes and dialogs have finished
     * before the next assertion reads the views.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    Dialog letzterDialog() {
        return ShadowDialog.getLatestDialog();
    }

    String dialogText(int id) {
        // trim() lets the comparison with the plain resource string ignore leading and trailing
        // whitespace in the dialog's text.
        return ((TextView) letzterDialog().findViewById(id)).getText().toString().trim();
    }

    @Test
    public void blaettertDurchAlleBilderMitTitelnUndSperrtDieEnden() {
        // The first visit shows the tab's info once.
        assertEquals(activity.getString(R.string.faelschungenInfoDialogText), dialogText(R.id.text));
        letzterDialog().dismiss();

        Button zurueck = activity.findViewById(R.id.btZurueck);
        Button naechster = activity.findViewById(R.id.btNaechster);
        assertFalse(zurueck.isEnabled());
        assertTrue(naechster.isEnabled());
        // The title is checked before each click, so all sixteen titles are covered. The sixteenth
        // click is made on the last picture and must leave it in place, as the check after the
        // loop shows.
        for (int i = 0; i < BILDER.length; i++) {
            assertEquals(activity.getString(BILDER[i][0]), text(R.id.ueberschriftFaelschungen));
            naechster.performClick();
            idle();
        }
        assertEquals(activity.getString(BILDER[15][0]), text(R.id.ueberschriftFaelschungen));
        assertFalse(naechster.isEnabled());
        assertTrue(zurueck.isEnabled());
        // The disabled end button also turns its text grey; both ends are checked against this
        // colour.
        int grau = activity.getColor(R.color.android_holo_light_grey);
        assertEquals(grau, naechster.getCurrentTextColor());
        // The fullscreen ad was asked for once on the way (free package).
        assertTrue(FragmentFaelschungen.FullscreenBannerIsShown);

        // Mirrors the forward pass: the last back click happens on the first picture and must not
        // move past it.
        for (int i = BILDER.length - 1; i >= 0; i--) {
            assertEquals(activity.getString(BILDER[i][0]), text(R.id.ueberschriftFaelschungen));
            zurueck.performClick();
            idle();
        }
        assertEquals(activity.getString(BILDER[0][0]), text(R.id.ueberschriftFaelschungen));
        assertFalse(zurueck.isEnabled());
        assertEquals(grau, zurueck.getCurrentTextColor());
        assertTrue(naechster.isEnabled());
        // Paging in both directions added no dialog; the only one recorded is the first-visit
        // info.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // The tab's info shows once only.
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(0).select();
        ((TabLayout) activity.findViewById(R.id.sliding_tabs)).getTabAt(2).select();
        // Leaving the tab and coming back, with the looper drained, must not show the info again:
        // the count stays 1.
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void infoZeigtDieMerkmaleDesGezeigtenBildes() {
        Button naechster = activity.findViewById(R.id.btNaechster);
        // The third tab's menu holds the info item (MENU_FAELSCHUNGEN_INFO).
        MenuItem info = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(6);
        assertEquals(activity.getString(R.string.info), info.getTitle().toString());
        // For picture i the dialog must show BILDER[i][1]. Each dialog is dismissed before paging
        // on, so the next info call opens a fresh one that letzterDialog then returns.
        for (int i = 0; i < BILDER.length; i++) {
            activity.onOptionsItemSelected(info);
            idle();
            // The dialog shows its title in upper case, so the resource string is upper-cased
            // before comparing.
            assertEquals(activity.getString(R.string.faelschungsmerkmale).toUpperCase(), dialogText(R.id.title));
            assertEquals(activity.getString(BILDER[i][1]), dialogText(R.id.text));
            letzterDialog().dismiss();
            naechster.performClick();
            idle();
        }
    }
}
