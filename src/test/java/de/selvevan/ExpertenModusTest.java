/*
 * Robolectric tests of the first tab in expert mode, where the parts of an ID-card line are
 * entered, checked and marked. They cover each part's check digit, the overall check digit, date
 * validity, expiry, input errors, editing and clearing, and the info dialogs, plus direct calls of
 * Check's digit arithmetic. Before each test the VO singleton is cleared and expert mode is
 * stored, then MainActivity is started and the VO is read. check() fills the five fields and
 * presses the check button, and the assertions read both the VO statuses and the views' texts,
 * colours and states.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.selvevan.data.VOPruefziffernExpertenModus;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.dialoge.PersoInfoDialogExpertenModus;
import de.selvevan.dialoge.PersoInfoDialogExpertenModusDetail;
import de.selvevan.enumerations.StatusCheck;
import de.selvevan.helper.Check;
import de.selvevan.helper.PreferenceHelper;
import selvevan.de.id_cardscanner.R;

/** Expert mode (first tab with the expert preference on): checks a whole ID line. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class ExpertenModusTest {

    private MainActivity activity;
    /**
     * Singleton in which the expert screen keeps the entered values and statuses, read after each
     * check.
     */
    private VOPruefziffernExpertenModus vo;

    @Before
    public void startInExpertMode() throws Exception {
        // The static singleton outlives a single test, so it is set to null by reflection. This
        // depends on the field being named instance.
        Field instance = VOPruefziffernExpertenModus.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Stored before the activity is built, so the first tab comes up as the expert screen.
        PreferenceHelper.getInstance().update_Pref_ExpertenModus(RuntimeEnvironment.getApplication(), true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched only after the start, so vo is the object the screen works on.
        vo = VOPruefziffernExpertenModus.getInstance();
    }

    /**
     * Each date field takes six digits followed by its check digit: 6408125 is 640812 with digit
     * 5. The looper is run so the results of the click are in place.
     */
    private void check(String ausweisId, String geburtsdatum, String ablaufdatum, String personalnummer, String gesamt) {
        ((EditText) activity.findViewById(R.id.txAusweisId)).setText(ausweisId);
        ((EditText) activity.findViewById(R.id.txGeburtsdatum)).setText(geburtsdatum);
        ((EditText) activity.findViewById(R.id.txAblaufdatum)).setText(ablaufdatum);
        ((EditText) activity.findViewById(R.id.txPersonalnummer)).setText(personalnummer);
        ((EditText) activity.findViewById(R.id.txGesamtpruefziffer)).setText(gesamt);
        activity.findViewById(R.id.btStartCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Colour of the last character of a field (the span set last wins). */
    private int farbeLetztesZeichen(int id) {
        // Needs a non-empty field with at least one colour span on its last character, otherwise
        // the index throws.
        Spanned s = ((EditText) activity.findViewById(id)).getText();
        ForegroundColorSpan[] spans = s.getSpans(s.length() - 1, s.length(), ForegroundColorSpan.class);
        return spans[spans.length - 1].getForegroundColor();
    }

    private int farbe(int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /**
     * Checks every dialog shown since the start, open or closed, and skips dialogs without a title
     * view.
     */
    private void assertKeinFehlerDialog() {
        String fehler = activity.getString(R.string.fehlerIstAufgetreten).toUpperCase();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            assertFalse(title != null && title.getText().toString().equals(fehler));
        }
    }

    @Test
    public void validLineGivesEveryStatusValidAndInTheFreePackageTheProHint() {
        // A fully valid line: ID T22000129 with digit 3, birth date 640812 with 5, expiry 310315
        // with 3, personal number 12345678 with 8, and overall digit 4, the same values the last
        // test passes to berechneGesamtpruefziffer.
        check("T220001293", "6408125", "3103153", "123456788", "4");

        StatusCheck[] statuses = {vo.getStatusAusweisId_LastCharIsDigit(), vo.getStatusGeburtsdatum_7Digits(),
                vo.getStatusAblaufdatum_7Digits(), vo.getStatusPersonalnummer_LastCharIsDigit(),
                vo.getStatusGesamtpruefziffer_filled(), vo.getStatusAusweisId_Pruefziffer(),
                vo.getStatusGeburtsdatum_Pruefziffer(), vo.getStatusGeburtsdatum_validDate(),
                vo.getStatusAblaufdatum_Pruefziffer(), vo.getStatusAblaufdatum_validDate(),
                vo.getStatusPersonalnummer_Pruefziffer(), vo.getStatusGesamt_Pruefziffer()};
        for (StatusCheck status : statuses) {
            assertEquals(StatusCheck.VALID, status);
        }
        assertFalse(vo.isAusweisAbgelaufen());
        assertEquals("T220001293", vo.getAusweisID());
        // The ...Check fields show the digit the app computed for each part.
        assertEquals("3", text(R.id.txAusweisIdPruefzifferCheck));
        assertEquals("5", text(R.id.txGeburtsdatumPruefzifferCheck));
        assertEquals("3", text(R.id.txAblaufdatumPruefzifferCheck));
        assertEquals("8", text(R.id.txPersonalnummerPruefzifferCheck));
        assertEquals("4", text(R.id.txGesamtpruefzifferCheck));
        assertEquals(farbe(R.color.green), farbeLetztesZeichen(R.id.txAusweisId));
        TextView rahmen = activity.findViewById(R.id.txGesamtpruefzifferCheckUmrandung);
        // The overall frame is enabled once a result exists and selected when the result is valid.
        assertTrue(rahmen.isEnabled() && rahmen.isSelected());
        assertEquals(activity.getString(R.string.ergebnisNurInProVersion), text(R.id.txErgebnis));
        assertKeinFehlerDialog();
    }

    @Test
    public void wrongCheckDigitMarksOnlyItsPart() {
        // With the personal number empty, the overall digit for these values is 8. Only the ID's
        // last digit 4 is wrong (3 is computed), so it alone is invalid and shown red.
        check("T220001294", "6408125", "3103153", "", "8");
        assertEquals(StatusCheck.INVALID, vo.getStatusAusweisId_Pruefziffer());
        assertEquals(StatusCheck.VALID, vo.getStatusGesamt_Pruefziffer());
        assertEquals(farbe(R.color.red), farbeLetztesZeichen(R.id.txAusweisId));
        assertFalse(((TextView) activity.findViewById(R.id.txAusweisIdPruefzifferCheckUmrandung)).isSelected());

        // Birth-date digit 4 where 5 is computed: only that check digit fails, and the date itself
        // stays valid.
        check("T220001293", "6408124", "3103153", "", "8");
        assertEquals(StatusCheck.INVALID, vo.getStatusGeburtsdatum_Pruefziffer());
        assertEquals(StatusCheck.VALID, vo.getStatusGeburtsdatum_validDate());
        assertEquals(StatusCheck.VALID, vo.getStatusAusweisId_Pruefziffer());

        // Personal-number digit 7 where 8 is computed. The field shows 8, and the overall digit 4
        // still counts as valid.
        check("T220001293", "6408125", "3103153", "123456787", "4");
        assertEquals(StatusCheck.INVALID, vo.getStatusPersonalnummer_Pruefziffer());
        assertEquals("8", text(R.id.txPersonalnummerPruefzifferCheck));
        assertEquals(StatusCheck.VALID, vo.getStatusGesamt_Pruefziffer());

        // A wrong overall digit 5: the check field shows the computed 8, and the parts stay valid.
        check("T220001293", "6408125", "3103153", "", "5");
        assertEquals(StatusCheck.INVALID, vo.getStatusGesamt_Pruefziffer());
        assertEquals("8", text(R.id.txGesamtpruefzifferCheck));
        assertEquals(StatusCheck.VALID, vo.getStatusAblaufdatum_Pruefziffer());
        assertKeinFehlerDialog();
    }

    @Test
    public void impossibleDateAndExpiredCard() {
        // Read as year, month, day, like the specimen expiry 201031 below, 641332 has month 13 and
        // day 32. The date is therefore invalid even though its check digit 7 matches.
        check("T220001293", "6413327", "3103153", "", "8");
        assertEquals(StatusCheck.VALID, vo.getStatusGeburtsdatum_Pruefziffer());
        assertEquals(StatusCheck.INVALID, vo.getStatusGeburtsdatum_validDate());
        assertFalse(vo.isAusweisAbgelaufen());

        // The specimen line of the German ID card, expired on 31.10.2020.
        check("T220001293", "6408125", "2010315", "", "4");
        assertEquals(StatusCheck.VALID, vo.getStatusAblaufdatum_validDate());
        assertEquals(StatusCheck.VALID, vo.getStatusGesamt_Pruefziffer());
        // Expiry 201031 is in the past, so the card counts as expired while every check passes.
        // With no personal number the overall digit is 4, as the call in the last test confirms.
        assertTrue(vo.isAusweisAbgelaufen());
    }

    @Test
    public void missingFieldsListTheirErrorsAndShowNoResult() {
        // Birth date and overall digit are empty, and the personal number ends in a letter. The
        // error dialog lists those three fields, no check digit is computed, and so the ID's check
        // status stays DEFAULT.
        check("T220001293", "", "3103153", "1234567A", "");

        MyStandardAlertDialog dialog = (MyStandardAlertDialog) ShadowDialog.getLatestDialog();
        String meldung = ((TextView) dialog.findViewById(R.id.text)).getText().toString();
        assertTrue(meldung.contains(activity.getString(R.string.FollowingFieldsNotFilled)));
        assertTrue(meldung.contains(activity.getString(R.string.eingabefehler_geburtsdatum_ausfuellen)));
        assertTrue(meldung.contains(activity.getString(R.string.eingabefehler_personalnummer_PZ)));
        assertTrue(meldung.contains(activity.getString(R.string.eingabefehler_gesamtpruefziffer_ausfuellen)));
        assertFalse(meldung.contains(activity.getString(R.string.eingabefehler_ausweisId_PZ)));
        assertEquals(StatusCheck.VALID, vo.getStatusAusweisId_LastCharIsDigit());
        assertEquals(StatusCheck.INVALID, vo.getStatusGeburtsdatum_7Digits());
        assertEquals(StatusCheck.DEFAULT, vo.getStatusAusweisId_Pruefziffer());
        assertEquals("", text(R.id.txAusweisIdPruefzifferCheck));
        assertEquals("", text(R.id.txErgebnis));
        assertKeinFehlerDialog();
    }

    @Test
    public void editingClearsTheResultAndMenuClearEmptiesAll() {
        // Starts from an invalid result, so the reset to DEFAULT and the cleared result below can
        // be seen.
        check("T220001294", "6408125", "3103153", "", "8");
        ((EditText) activity.findViewById(R.id.txGesamtpruefziffer)).setText("9");
        // Editing any field sets the statuses back to DEFAULT, and the new text goes straight into
        // the VO.
        assertEquals(StatusCheck.DEFAULT, vo.getStatusAusweisId_Pruefziffer());
        assertEquals("", text(R.id.txErgebnis));
        assertEquals("9", vo.getGesamt());
        // Check.resetInputColor also resets the check digit's colour.
        assertEquals(farbe(R.color.schwarz), farbeLetztesZeichen(R.id.txAusweisId));

        check("T220001293", "6408125", "3103153", "123456788", "4");
        // Menu item 1 empties the fields, the computed digits, the result and the VO, and disables
        // the overall frame again.
        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.txAusweisId, R.id.txGeburtsdatum, R.id.txAblaufdatum, R.id.txPersonalnummer,
                R.id.txGesamtpruefziffer, R.id.txAusweisIdPruefzifferCheck, R.id.txGesamtpruefzifferCheck, R.id.txErgebnis}) {
            assertEquals("", text(id));
        }
        assertEquals("", vo.getAusweisID() + vo.getGeburtsdatum() + vo.getAblaufdatum() + vo.getPersonalnummer() + vo.getGesamt());
        assertEquals(StatusCheck.DEFAULT, vo.getStatusGesamt_Pruefziffer());
        assertFalse(activity.findViewById(R.id.txGesamtpruefzifferCheckUmrandung).isEnabled());
        assertKeinFehlerDialog();
    }

    @Test
    public void infoDialogAndItsDetailDialogOpen() {
        // The expert info dialog is the first dialog shown when the screen starts.
        assertTrue(ShadowDialog.getShownDialogs().get(0) instanceof PersoInfoDialogExpertenModus);

        shadowOf(activity).clickMenuItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Menu item 0 opens the info dialog again. Its button 0 closes it and opens the detail
        // dialog.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof PersoInfoDialogExpertenModus);
        ((LinearLayout) info.findViewById(R.id.layoutButtons)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof PersoInfoDialogExpertenModusDetail && detail.isShowing());
        assertFalse(info.isShowing());
        // The detail text contains the filler character in quotes.
        assertTrue(((TextView) detail.findViewById(R.id.text)).getText().toString().contains("\"<\""));
        assertKeinFehlerDialog();
    }

    @Test
    public void checkLetterTableAndOverallCheckDigit() {
        // Letters count as A=10 .. Z=35, either case; with weight 7 every value mod 10 gives its own digit.
        for (char c = 'A'; c <= 'Z'; c++) {
            // Traced: A is 10, 10 * 7 = 70, digit 0; B is 11, 77, digit 7; Z is 35, 245, digit 5.
            // Lower case must give the same digit.
            int erwartet = ((c - 'A' + 10) * 7) % 10;
            assertEquals(String.valueOf(c), erwartet, Check.berechnePruefziffer(String.valueOf(c)));
            assertEquals(erwartet, Check.berechnePruefziffer(String.valueOf(Character.toLowerCase(c))));
        }
        // The filler counts as 0.
        assertEquals(0, Check.berechnePruefziffer("<"));
        assertEquals(Check.berechnePruefziffer("T22<00<129"), Check.berechnePruefziffer("T22 00-129"));   // other symbols count as filler
        // The ID part without its digit gives 3, the digit T220001293 ends with.
        assertEquals(3, Check.berechnePruefziffer("T22000129"));
        // Each part is followed by its digit, in line order, and null with 0 stands for no
        // personal number. Both calls give 4: once with expiry 201031 and no personal number, once
        // with the full valid line of the first test.
        assertEquals(4, Check.berechneGesamtpruefziffer("T22000129", 3, "640812", 5, "201031", 5, null, 0));
        assertEquals(4, Check.berechneGesamtpruefziffer("T22000129", 3, "640812", 5, "310315", 3, "12345678", 8));
    }
}
