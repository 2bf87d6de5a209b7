/*
 * Robolectric tests of the first tab, where six digits and a check digit are typed on an on-screen
 * keypad. The start button computes the expected check digit, a valid or invalid verdict and a
 * date verdict. The tests also cover the rating and pro prompts, whose counters live in default
 * shared preferences. Input is held by the VOPruefziffern singleton, which outlives activities and
 * so is emptied before each test. The helpers act like a user: click asserts that the view is
 * enabled and shown before tapping, then drains the looper. type maps each digit to its keypad
 * button. dialog and button find recorded dialogs and buttons by their visible text.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.data.VOPruefziffern;
import de.selvevan.helper.Navigation;
import selvevan.de.id_cardscanner.R;

/** Check-digit tab (keypad, start, result, its dialogs) and the rating / pro prompts, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class PruefziffernTest {

    /**
     * Replaced by each start(); views must be looked up again after that, since older references
     * belong to the previous activity.
     */
    private MainActivity activity;

    @Before
    public void resetInput() {
        // Clears all eight values, the computed result included, because the singleton keeps them
        // across tests just as it does across activities.
        VOPruefziffern vo = VOPruefziffern.getInstance();
        vo.setPruefziffer1(""); vo.setPruefziffer2(""); vo.setPruefziffer3(""); vo.setPruefziffer4("");
        vo.setPruefziffer5(""); vo.setPruefziffer6(""); vo.setPruefzifferCheck(""); vo.setPruefzifferResult("");
    }

    @Test
    public void keypadStartGivesCheckDigitVerdictAndDate() {
        start();
        // A fresh start shows the input-example dialog; it is dismissed so the keypad can be used.
        assertTrue(dialog("EINGABEBEISPIEL").isShowing());
        dismissAll();

        // The check digit typed is 5. The expected 5 agrees with a 7-3-1 weighted sum of the first
        // six digits: 6·7+4·3+0·1+8·7+1·3+2·1 = 115, and 115 mod 10 = 5. The first six digits,
        // 640812, read as year 64, month 08 and day 12, give the date 12.08.64.
        type("6408125");
        click(R.id.btStartCheck);
        assertEquals("5", text(R.id.txPruefzifferResult));
        assertEquals(str(R.string.pruefzifferErgebnisValid), text(R.id.txErgebnis));
        assertEquals(activity.getResources().getColor(R.color.green), ((TextView) view(R.id.txErgebnis)).getCurrentTextColor());
        assertEquals(str(R.string.datumGueltig).replace("###", "12.08.64"), text(R.id.txErgebnisDatum));
        // Both frames are enabled and selected when the check digit and the date are valid.
        assertFrame(R.id.txPruefzifferCheckUmrandung, true, true);
        assertFrame(R.id.txZiffernDateCheckUmrandung, true, true);
        // Fresh preferences read as 0, so by this point each prompt counter has been raised to 1.
        assertEquals(1, prefs().getInt("playstore_bewertung", 0));
        assertEquals(1, prefs().getInt("playstore_proversion", 0));

        // Tapping the check field empties it. Typing 3 against the computed 5 gives the red
        // invalid verdict, and the result frame stays enabled but unselected.
        click(R.id.txPruefzifferCheck);   // re-enter a wrong check digit
        type("3");
        click(R.id.btStartCheck);
        assertEquals(str(R.string.pruefzifferErgebnisInvalid), text(R.id.txErgebnis));
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) view(R.id.txErgebnis)).getCurrentTextColor());
        assertFrame(R.id.txPruefzifferResultUmrandung, true, false);
        assertFrame(R.id.txZiffernDateCheckUmrandung, true, true);

        // Menu item 1 clears every field and the verdict, and turns the frames off.
        shadowOf(activity).clickMenuItem(1);   // MENU_PRUEFZIFFERN_CLEAR
        assertEquals("", text(R.id.txPruefziffer1) + text(R.id.txPruefzifferCheck) + text(R.id.txErgebnis));
        assertFrame(R.id.txPruefzifferCheckUmrandung, false, false);
        // 991332 gives month 13 and day 32, so the date verdict is invalid and its frame is
        // enabled but not selected.
        type("9913320");
        click(R.id.btStartCheck);
        assertEquals(str(R.string.datumUnGueltig), text(R.id.txErgebnisDatum));
        assertFrame(R.id.txZiffernDateCheckUmrandung, true, false);

        // Menu item 0 opens the input example again; its detail button leads to a dialog that must
        // show a picture of the card.
        shadowOf(activity).clickMenuItem(0);   // MENU_PRUEFZIFFERN_INFO: input example -> detail information
        button(dialog("EINGABEBEISPIEL"), str(R.string.buttonDetailInformation)).performClick();
        idle();
        Dialog info = dialog(str(R.string.howItWorks).toUpperCase());
        assertTrue(info.isShowing());
        assertNotNull(((android.widget.ImageView) info.findViewById(R.id.perso)).getDrawable());
        button(info, str(R.string.dialogButtonOK)).performClick();
        // Tapping the date verdict opens a dialog of its own.
        click(R.id.txErgebnisDatum);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dismissAll();

        // The expert-mode picture opens settings with the check-digit origin and finishes
        // MainActivity.
        View expert = view(R.id.imageExpertenModus);   // free package: the expert-mode picture leads to settings
        assertEquals(View.VISIBLE, expert.getVisibility());
        expert.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EinstellungenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER, next.getStringExtra(Navigation.NAVIGATION_INTENT));
        assertTrue(activity.isFinishing());
        assertNoErrorDialog();
    }

    @Test
    public void keypadHideClearReselectAndStartOnlyWhenComplete() {
        // Stored before start() so the keypad reads them while it is built. The width is taken as
        // 150 px as given, and the font size as 30 dp, which is 60 px at the xhdpi scale of 2.
        prefs().edit().putInt("font_graphics_softkeyboard_button_size", 150)
                .putInt("font_graphics_softkeyboard_font_size", 30).commit();
        start();
        dismissAll();
        Button key = (Button) view(R.id.bt5);   // sizes stored by the keypad settings
        assertEquals(150, key.getLayoutParams().width);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                activity.getResources().getDisplayMetrics()), key.getTextSize(), 0.5f);
        View keypad = view(R.id.softkeyboardLayout);
        View startButton = view(R.id.btStartCheck);

        // After three digits the selection moves on to field 4.
        type("123");
        assertTrue(view(R.id.txPruefziffer4).isSelected());
        // Hiding the keypad does not enable start while fields are still empty.
        click(R.id.btHide);
        assertEquals(View.GONE, keypad.getVisibility());
        assertFalse(startButton.isEnabled());

        // Tapping field 2 clears it and brings the keypad back. The digit typed lands there, and
        // the selection then skips field 3, which still holds its digit, and goes to field 4.
        click(R.id.txPruefziffer2);   // tapping a field empties and re-selects it
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertEquals("", text(R.id.txPruefziffer2));
        assertTrue(view(R.id.txPruefziffer2).isSelected());
        type("7");
        assertEquals("173", text(R.id.txPruefziffer1) + text(R.id.txPruefziffer2) + text(R.id.txPruefziffer3));
        assertTrue(view(R.id.txPruefziffer4).isSelected());

        // Filling the last field and the check digit hides the keypad and enables start.
        type("4561");
        assertEquals(View.GONE, keypad.getVisibility());
        assertTrue(startButton.isEnabled());
        // Emptying any field disables start until it is filled again, and the value reaches the
        // singleton.
        click(R.id.txPruefziffer6);
        assertFalse(startButton.isEnabled());
        type("6");
        assertTrue(startButton.isEnabled());
        assertEquals("6", VOPruefziffern.getInstance().getPruefziffer6());

        // The new activity restores the input from the singleton and checks it right away:
        // 1·7+7·3+3·1+4·7+5·3+6·1 = 80 gives 0, against the check digit 1, so the verdict is
        // invalid.
        start();   // the input outlives the screen (VOPruefziffern) and is checked again
        assertEquals("1734561", text(R.id.txPruefziffer1) + text(R.id.txPruefziffer2) + text(R.id.txPruefziffer3)
                + text(R.id.txPruefziffer4) + text(R.id.txPruefziffer5) + text(R.id.txPruefziffer6) + text(R.id.txPruefzifferCheck));
        assertEquals("0", text(R.id.txPruefzifferResult));
        assertEquals(str(R.string.pruefzifferErgebnisInvalid), text(R.id.txErgebnis));
        keypad = view(R.id.softkeyboardLayout);
        startButton = view(R.id.btStartCheck);
        assertEquals(View.GONE, keypad.getVisibility());
        assertTrue(startButton.isEnabled());

        click(R.id.txPruefziffer3);
        // Starting from any selected field, btClear empties all fields and the singleton and
        // selects field 1 again.
        click(R.id.btClear);   // "<" empties every field and starts again at field 1
        for (int id : new int[] {R.id.txPruefziffer1, R.id.txPruefziffer4, R.id.txPruefzifferCheck}) {
            assertEquals("", text(id));
        }
        assertTrue(view(R.id.txPruefziffer1).isSelected());
        assertEquals(View.VISIBLE, keypad.getVisibility());
        assertFalse(startButton.isEnabled());
        assertTrue(VOPruefziffern.getInstance().isEmpty());
        assertNoErrorDialog();
    }

    @Test
    public void menuClearWorksAfterRotation() {
        // The controller is kept so that recreate() can rebuild the activity the way a
        // configuration change does.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        dismissAll();
        type("6408125");
        // After the rebuild the clear item must reach the restored fragments, so both the views
        // and the singleton end up empty.
        activity = controller.recreate().get();   // the pager hands back the restored fragments
        idle();
        shadowOf(activity).clickMenuItem(1);   // MENU_PRUEFZIFFERN_CLEAR
        assertEquals("", text(R.id.txPruefziffer1) + text(R.id.txPruefzifferCheck));
        assertTrue(VOPruefziffern.getInstance().isEmpty());
        assertNoErrorDialog();
    }

    @Test
    public void ratingAndProPromptsShowInTheirRangesAndStoreTheChoice() {
        // The pairs are {rating, pro} counter values. 39 and 99 show neither prompt, 40 and 100
        // show both, 665 shows both, and 666 stops both.
        counters(39, 99);
        start();
        assertNull(dialog(str(R.string.playstoreBewertung).toUpperCase()));
        assertNull(dialog(str(R.string.proVersionTitel).toUpperCase()));

        // Rating "Later" puts that counter back to 0, while the pro "Close" sets its counter to
        // 666.
        counters(40, 100);   // "Later" starts the count again, the pro hint's "Close" ends it
        start();
        button(dialog(str(R.string.playstoreBewertung).toUpperCase()), str(R.string.dialogButtonSpaeter)).performClick();
        button(dialog(str(R.string.proVersionTitel).toUpperCase()), str(R.string.dialogButtonSchliessen)).performClick();
        assertEquals(0, prefs().getInt("playstore_bewertung", -1));
        assertEquals(666, prefs().getInt("playstore_proversion", -1));

        counters(665, 665);   // the store buttons open the store page and end the prompts
        start();
        // Either store button opens the store app through a market: URI and sets its counter to
        // 666.
        button(dialog(str(R.string.playstoreBewertung).toUpperCase()), str(R.string.dialogButtonBewerten)).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=de.selvevan", rate.getDataString());
        button(dialog(str(R.string.proVersionTitel).toUpperCase()), str(R.string.playstore)).performClick();
        assertEquals("market://details?id=de.selvevan.pro", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(666, prefs().getInt("playstore_bewertung", -1));
        assertEquals(666, prefs().getInt("playstore_proversion", -1));

        start();   // 666: neither prompt shows again
        assertNull(dialog(str(R.string.playstoreBewertung).toUpperCase()));
        assertNull(dialog(str(R.string.proVersionTitel).toUpperCase()));
        assertNoErrorDialog();
    }

    /**
     * Builds a new MainActivity with no extras and drains the looper; the field is replaced, the
     * earlier activity is left as it is.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String str(int id) {
        return activity.getResources().getString(id);
    }

    /** Clicks like a user: only an enabled, shown view takes the tap. */
    private void click(int id) {
        View v = view(id);
        assertTrue("clickable " + v, v.isEnabled() && v.isShown());
        v.performClick();
        idle();
    }

    private void type(String digits) {
        int[] keys = {R.id.bt0, R.id.bt1, R.id.bt2, R.id.bt3, R.id.bt4, R.id.bt5, R.id.bt6, R.id.bt7, R.id.bt8, R.id.bt9};
        for (char c : digits.toCharArray()) {
            // c - '0' turns a digit character into its keypad index, so the string may hold only
            // the characters 0 to 9; anything else indexes outside the array.
            click(keys[c - '0']);
        }
    }

    /**
     * Checks a frame view's enabled and selected flags, the two states the screen uses to mark a
     * field's verdict.
     */
    private void assertFrame(int id, boolean enabled, boolean selected) {
        assertEquals(enabled, view(id).isEnabled());
        assertEquals(selected, view(id).isSelected());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void counters(int rating, int pro) {
        // commit() writes synchronously, so the next start() reads these counters.
        prefs().edit().putInt("playstore_bewertung", rating).putInt("playstore_proversion", pro).commit();
    }

    /** The latest shown dialog with this title, or null. */
    private static Dialog dialog(String title) {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.title);
            if (d.isShowing() && t != null && t.getText().toString().equals(title)) {
                found = d;
            }
        }
        return found;
    }

    /**
     * Matches by visible label among the children of layoutButtons, each of which must be a
     * Button. A missing label fails the test with its name.
     */
    private static Button button(Dialog d, String label) {
        ViewGroup row = d.findViewById(R.id.layoutButtons);
        for (int i = 0; i < row.getChildCount(); i++) {
            Button b = (Button) row.getChildAt(i);
            if (b.getText().toString().equals(label)) {
                return b;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Dismisses every recorded dialog, then drains the looper so the dismissals finish before the
     * next tap.
     */
    private static void dismissAll() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        idle();
    }

    /**
     * Fails if any recorded dialog, showing or not, carries the error title in upper case.
     */
    private void assertNoErrorDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(R.id.title);
            assertFalse(t != null && t.getText().toString().equals(str(R.string.fehlerIstAufgetreten).toUpperCase()));
        }
    }
}
