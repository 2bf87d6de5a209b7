/*
 * Robolectric tests of the settings screens and how they lead into each other. They cover
 * switching expert mode with its pro hint and input-help question, check-digit sizes that are
 * stored on back and then used by MainActivity, the release of a finished screen, and back and
 * menu navigation with the origin extra. Robolectric only records started activities, so follow()
 * takes each recorded intent and builds its target from it, which carries the extras along.
 * PreferenceHelper and the VOPruefziffern singleton pass state between the screens within one
 * test.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import de.selvevan.activities.DatenschutzActivity;
import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.activities.EinstellungenFontsAndGraphicsActivity;
import de.selvevan.activities.EinstellungenMerkmaleActivity;
import de.selvevan.activities.EinstellungenPruefzifferActivity;
import de.selvevan.activities.EinstellungenSoftkeyboardActivity;
import de.selvevan.activities.ImpressumActivity;
import de.selvevan.activities.InfoActivity;
import de.selvevan.data.VOPruefziffern;
import de.selvevan.fragments.FragmentExpertenModus;
import de.selvevan.fragments.FragmentPruefziffern;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.PreferenceHelper;
import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class EinstellungenTest {

    /**
     * Id of the menu item that opens EinstellungenActivity from MainActivity, as settingsFromMain
     * shows.
     */
    private static final int MENU_EINSTELLUNGEN = 9;
    /**
     * Reads the stored settings. Each test starts with fresh preferences, so both rows are
     * unchecked at first.
     */
    private final PreferenceHelper prefs = PreferenceHelper.getInstance();

    /**
     * Runs create, start and resume with the given intent (null gives none), then idles the looper
     * so posted work and dialogs are done before the caller asserts anything.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity that {@code from} started last, asserted to be {@code type} and started itself. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Each call consumes the recorded intent, so use one follow per start. If nothing was
        // started, next is null and the call fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /**
     * Clicks the settings item in MainActivity's menu and opens the screen it started.
     */
    private static EinstellungenActivity settingsFromMain(MainActivity main) {
        shadowOf(main).clickMenuItem(MENU_EINSTELLUNGEN);
        return follow(main, EinstellungenActivity.class);
    }

    /**
     * Returns the checkbox of the list row at index row. getChildAt counts only rows that are laid
     * out, so indexes 1 (expert mode) and 2 (input help) depend on the list being scrolled to the
     * top.
     */
    private static CheckBox rowBox(Activity settings, int row) {
        return ((ListView) settings.findViewById(R.id.einstellungenListView)).getChildAt(row).findViewById(R.id.btMenu);
    }

    /**
     * Clicks the row's own layout view, whose click handler opens that row's screen.
     */
    private static void clickRow(Activity settings, int row) {
        ((ListView) settings.findViewById(R.id.einstellungenListView)).getChildAt(row)
                .findViewById(R.id.einstellungenLayout).performClick();
    }

    /**
     * Checks the title first to make sure the expected dialog is on top, then clicks the button at
     * index. The looper runs so that dialogs posted by the click appear, and the clicked dialog
     * must be closed by then.
     */
    private static void clickDialogButton(String title, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        ((LinearLayout) dialog.findViewById(R.id.layoutButtons)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Returns the first attached fragment of either first-tab type. It returns null when neither
     * is attached, which makes the instanceof assertions fail.
     */
    private static Fragment firstTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPruefziffern || f instanceof FragmentExpertenModus) {
                return f;
            }
        }
        return null;
    }

    /**
     * Looks only at dialogs that are still open, through AppStartTest.shownDialogTitles.
     */
    private static void assertNoErrorDialog(Activity activity) {
        assertFalse(AppStartTest.shownDialogTitles().contains(activity.getString(R.string.fehlerIstAufgetreten).toUpperCase()));
    }

    @Test
    public void expertModeSwitchPassesProHintAndQuestionAndChangesTheFirstTab() {
        MainActivity main = start(MainActivity.class, null);
        assertTrue(firstTab(main) instanceof FragmentPruefziffern);
        // Drops MainActivity's start dialogs, so the count at the store step covers only the pro
        // hint.
        ShadowDialog.reset();
        EinstellungenActivity settings = settingsFromMain(main);
        String hinweis = settings.getString(R.string.hinweis).toUpperCase();
        assertFalse(rowBox(settings, 1).isChecked());
        assertFalse(rowBox(settings, 2).isChecked());

        // Checked: stored at once; the pro hint's Play Store button opens the pro page and ends there.
        rowBox(settings, 1).performClick();
        assertTrue(prefs.getPref_ExpertenModus(settings));
        // Button 0 of the hint is the store button, and button 1 is OK, as used further down.
        clickDialogButton(hinweis, 0);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=de.selvevan.pro", store.getDataString());
        // Only one dialog has opened since the reset, so the store button ended the flow without
        // the input-help question.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Again: OK leads to the input-help question; "Ja" stores it and the list shows it checked.
        rowBox(settings, 1).performClick();
        // The second click unchecks the box and stores false, so the third click starts the flow
        // over.
        assertFalse(prefs.getPref_ExpertenModus(settings));
        rowBox(settings, 1).performClick();
        clickDialogButton(hinweis, 1);
        // The input-help question carries the info title, and its button 1 is the yes answer.
        clickDialogButton(settings.getString(R.string.info).toUpperCase(), 1);
        assertTrue(prefs.getPref_ExpertenModusEingabehilfe(settings));
        assertTrue(rowBox(settings, 1).isChecked());
        // Row 2 holds the input-help setting. Both boxes show the stored values after the dialogs
        // close.
        assertTrue(rowBox(settings, 2).isChecked());
        assertNoErrorDialog(settings);

        // Back: MainActivity on the first tab, now the expert screen.
        settings.onBackPressed();
        // Back from settings starts MainActivity with the first-tab origin, and that new activity
        // builds the expert fragment from the stored preference.
        main = follow(settings, MainActivity.class);
        assertEquals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER, main.getIntent().getStringExtra(Navigation.NAVIGATION_INTENT));
        assertTrue(firstTab(main) instanceof FragmentExpertenModus);

        // Unchecking input help and expert mode stores both without a dialog; the first tab is normal again.
        ShadowDialog.reset();
        // A fresh settings screen reads both stored values, so both boxes start checked here.
        settings = settingsFromMain(main);
        rowBox(settings, 2).performClick();
        assertFalse(prefs.getPref_ExpertenModusEingabehilfe(settings));
        rowBox(settings, 1).performClick();
        assertFalse(prefs.getPref_ExpertenModus(settings));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        settings.onBackPressed();
        assertTrue(firstTab(follow(settings, MainActivity.class)) instanceof FragmentPruefziffern);
    }

    @Test
    public void checkDigitSizesAreStoredOnBackUsedByTheNextCheckDigitScreenAndReset() {
        MainActivity main = start(MainActivity.class, null);
        EinstellungenActivity settings = settingsFromMain(main);
        // Row 0 of the settings opens the fonts-and-graphics screen, and its row 0 opens the
        // check-digit size screen.
        clickRow(settings, 0);
        EinstellungenFontsAndGraphicsActivity fonts = follow(settings, EinstellungenFontsAndGraphicsActivity.class);
        clickRow(fonts, 0);
        EinstellungenPruefzifferActivity screen = follow(fonts, EinstellungenPruefzifferActivity.class);
        // The xhdpi qualifier gives a density of 2, so a size of 40 is expected as 80 pixels of
        // text at the default font scale.
        float density = screen.getResources().getDisplayMetrics().density;
        TextView digit = screen.findViewById(R.id.txPruefziffer1);
        assertEquals("6", digit.getText().toString());

        // Moving a bar resizes the preview at once.
        ((SeekBar) screen.findViewById(R.id.seekBarPruefzifferUeberschrift)).setProgress(40);
        ((SeekBar) screen.findViewById(R.id.seekBarPruefzifferCheckbutton)).setProgress(150);
        assertEquals(40 * density, digit.getTextSize(), 0.01);
        // The button bar sets the layout width directly, so progress 150 gives a width of 150.
        assertEquals(150, screen.findViewById(R.id.btStartCheck).getLayoutParams().width);
        // A value of 0 means nothing is stored yet. Moving the bars changes only the preview until
        // back is pressed.
        assertEquals(0, prefs.getPref_FontGraphics_PruefzifferUeberschrift(screen));

        screen.onBackPressed();
        assertEquals(40, prefs.getPref_FontGraphics_PruefzifferUeberschrift(screen));
        assertEquals(150, prefs.getPref_FontGraphics_PruefzifferButton(screen));
        // Back from a size screen returns to the fonts screen, and this follow checks that.
        follow(screen, EinstellungenFontsAndGraphicsActivity.class);

        // A new MainActivity reads the stored sizes when it lays out the first tab.
        main = start(MainActivity.class, null);
        assertEquals(40 * density, ((TextView) main.findViewById(R.id.txPruefziffer1)).getTextSize(), 0.01);
        assertEquals(150, main.findViewById(R.id.btStartCheck).getLayoutParams().width);
        assertNoErrorDialog(main);

        // The default button clears the stored value and puts the bar back to the computed size.
        screen = start(EinstellungenPruefzifferActivity.class, null);
        screen.findViewById(R.id.btPruefzifferUeberschriftDefault).performClick();
        assertEquals(0, prefs.getPref_FontGraphics_PruefzifferUeberschrift(screen));
        // With nothing stored, the bar shows the computed size, which is 18 in this configuration.
        // The preview follows it: 18 * 2 = 36 pixels.
        assertEquals(18, ((SeekBar) screen.findViewById(R.id.seekBarPruefzifferUeberschrift)).getProgress());
        assertEquals(18 * density, ((TextView) screen.findViewById(R.id.txPruefziffer1)).getTextSize(), 0.01);
    }

    @Test
    public void checkDigitScreensOpenWithEverySizeAtItsMaximum() {
        EinstellungenPruefzifferActivity screen = start(EinstellungenPruefzifferActivity.class, null);
        for (int bar : new int[] {R.id.seekBarPruefzifferUeberschrift, R.id.seekBarPruefziffernEingeben,
                R.id.seekBarPruefzifferCheckbutton}) {
            SeekBar seekBar = screen.findViewById(bar);
            // Each bar is set to its maximum, the hardest case for fitting the row.
            seekBar.setProgress(seekBar.getMax());
        }
        // Runs the layout pass so getWidth reports a real size. A width of 0 would mean the result
        // view was pushed out of the row.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(R.id.txPruefzifferResult).getWidth() > 0);
        // Back stores the maximum sizes, which the MainActivity and the second size screen below
        // then use.
        screen.onBackPressed();

        VOPruefziffern vo = VOPruefziffern.getInstance();   // digits typed before, checked again on start
        vo.setPruefziffer1("8"); vo.setPruefziffer2("5"); vo.setPruefziffer3("0"); vo.setPruefziffer4("3");
        vo.setPruefziffer5("1"); vo.setPruefziffer6("7"); vo.setPruefzifferCheck("2");
        MainActivity main = start(MainActivity.class, null);
        TextView computed = main.findViewById(R.id.txPruefzifferResult);
        // The result shows 2 and the status text says valid, so the six digits set above produce
        // that check digit.
        assertEquals("2", computed.getText().toString());
        assertTrue(computed.getWidth() > 0);
        assertEquals(main.getString(R.string.pruefzifferErgebnisValid),
                ((TextView) main.findViewById(R.id.txErgebnis)).getText().toString());
        shadowOf(main).clickMenuItem(1);   // MENU_PRUEFZIFFERN_CLEAR
        assertTrue(vo.isEmpty());

        // The size screen opens again with the maximum sizes and an emptied VO, and its result
        // view must still have room.
        screen = start(EinstellungenPruefzifferActivity.class, null);
        assertTrue(screen.findViewById(R.id.txPruefzifferResult).getWidth() > 0);
    }

    /** A screen that the next one finished is let go once it is destroyed. */
    @Test
    public void finishedScreenIsReleased() {
        ActivityController<EinstellungenActivity> first = Robolectric.buildActivity(EinstellungenActivity.class).setup();
        // A weak reference, so holding it does not keep the activity alive.
        WeakReference<Activity> ref = new WeakReference<>(first.get());
        // Starting the imprint screen must finish the settings screen that is still open.
        start(ImpressumActivity.class, null);
        assertTrue(ref.get().isFinishing());
        first.pause().stop().destroy();
        // The controller holds the activity strongly, so it is dropped before collecting.
        first = null;
        // System.gc is only a request, so it is repeated up to ten times until the activity is
        // gone.
        for (int i = 0; i < 10 && ref.get() != null; i++) {
            System.gc();
        }
        // If the activity is still reachable after destroy, something other than the controller is
        // holding it.
        assertNull(ref.get());
    }

    @Test
    public void rowsMenusAndBackLeadToTheirScreens() {
        EinstellungenActivity settings = start(EinstellungenActivity.class, null);
        clickRow(settings, 0);
        // Opening a row finishes the settings screen, so back has to start it again.
        assertTrue(settings.isFinishing());
        EinstellungenFontsAndGraphicsActivity fonts = follow(settings, EinstellungenFontsAndGraphicsActivity.class);
        Class<?>[] sizeScreens = {EinstellungenPruefzifferActivity.class, EinstellungenSoftkeyboardActivity.class,
                EinstellungenMerkmaleActivity.class};
        // Rows 0 to 2 of the fonts screen lead, in order, to the three size screens. Each back
        // from a size screen starts a new fonts screen, which is then used for the next row.
        for (int row = 0; row < 3; row++) {
            clickRow(fonts, row);
            @SuppressWarnings("unchecked")
            Activity screen = follow(fonts, (Class<Activity>) sizeScreens[row]);
            assertNoErrorDialog(screen);
            screen.onBackPressed();
            fonts = follow(screen, EinstellungenFontsAndGraphicsActivity.class);
        }
        fonts.onBackPressed();
        follow(fonts, EinstellungenActivity.class);

        // Back from the settings keeps the tab it came from (character detail -> Merkmale tab).
        String[][] backs = {{Navigation.NAV_FROM_MERKMAL_DETAIL, Navigation.NAV_FROM_MAIN_MERKMALE},
                {Navigation.NAV_FROM_MAIN_FAELSCHUNGEN, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN}, {null, null}};
        // Each pair holds the origin given to settings and the origin expected on MainActivity's
        // intent. A null origin gives null back.
        for (String[] back : backs) {
            settings = start(EinstellungenActivity.class, new Intent().putExtra(Navigation.NAVIGATION_INTENT, back[0]));
            settings.onBackPressed();
            Intent intent = shadowOf(settings).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(back[1], intent.getStringExtra(Navigation.NAVIGATION_INTENT));
        }

        // Each screen's menu opens info, imprint and privacy with its own origin value.
        Object[][] menus = {{EinstellungenActivity.class, Navigation.NAV_FROM_EINSTELLUNGEN},
                {EinstellungenFontsAndGraphicsActivity.class, Navigation.NAV_FROM_EINSTELLUNGEN_FONTS},
                {EinstellungenPruefzifferActivity.class, Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER},
                {EinstellungenSoftkeyboardActivity.class, Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD},
                {EinstellungenMerkmaleActivity.class, Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE}};
        Class<?>[] targets = {InfoActivity.class, ImpressumActivity.class, DatenschutzActivity.class};
        for (Object[] menu : menus) {
            // Menu items 1 to 3 lead to info, imprint and privacy. Each item needs a fresh screen,
            // because the click finishes the screen it came from.
            for (int item = 1; item <= 3; item++) {
                @SuppressWarnings("unchecked")
                Activity screen = start((Class<Activity>) menu[0], null);
                assertTrue(shadowOf(screen).clickMenuItem(item));
                Intent intent = shadowOf(screen).getNextStartedActivity();
                assertEquals(targets[item - 1].getName(), intent.getComponent().getClassName());
                assertEquals(menu[1], intent.getStringExtra(Navigation.NAVIGATION_INTENT));
                assertTrue(screen.isFinishing());
            }
        }
        // No dialog opened anywhere in this test, so no screen showed an error dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
