/*
 * Robolectric tests of MainActivity's start. They cover the toolbar, the three tabs with their
 * titles, the first-start dialogs, which a second start no longer shows, and the error dialog,
 * whose first button passes a report to a mail chooser. The qualifiers fix a German locale and a
 * 360x640 dp xhdpi screen, so texts and sizes are the same on every run. Titles are compared
 * upper-cased, because that is how the dialogs show them.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Collects the titles of dialogs that are still open, so closed dialogs are not counted. Every
     * open dialog needs a TextView with id title, or the cast fails. It is package-visible so that
     * EinstellungenTest can reuse it.
     */
    static List<String> shownDialogTitles() {
        List<String> titles = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                titles.add(((TextView) dialog.findViewById(R.id.title)).getText().toString());
            }
        }
        return titles;
    }

    @Test
    public void firstStartShowsToolbarTabsAndFirstStartDialogs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that were posted to the main looper during start, so dialogs opened after
        // setup are on screen before the titles are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportActionBar());
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tabPruefziffern), tabs.getTabAt(0).getText());
        assertEquals(activity.getString(R.string.tabMerkmale), tabs.getTabAt(1).getText());
        assertEquals(activity.getString(R.string.tabFaelschungen), tabs.getTabAt(2).getText());

        List<String> titles = shownDialogTitles();
        assertTrue(titles.toString(), titles.contains(activity.getString(R.string.tipp).toUpperCase()));
        assertTrue(titles.contains(activity.getString(R.string.welcomeTitel).toUpperCase()));
        assertTrue(titles.contains(activity.getString(R.string.eingabebeispiel).toUpperCase()));
        assertFalse(titles.contains(activity.getString(R.string.fehlerIstAufgetreten).toUpperCase()));

        // The welcome text carries the cookie hint in the free package; the second start shows none.
        ShadowDialog.reset();
        // After the reset, only dialogs from this second start in the same test are recorded, and
        // none may be open.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownDialogTitles().isEmpty());
    }

    @Test
    public void errorInCatchBlockShowsErrorDialogWithReportButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the start dialogs, so the latest dialog below is the error dialog.
        ShadowDialog.reset();

        // The third tab was never built, so its info item fails inside the menu's catch block.
        activity.onOptionsItemSelected(new RoboMenuItem(6));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.fehlerIstAufgetreten).toUpperCase(),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // The message text names the menu handler in which the failure was caught.
        assertTrue(((TextView) dialog.findViewById(R.id.text)).getText().toString().contains("onOptionsItemSelected"));

        LinearLayout buttons = dialog.findViewById(R.id.layoutButtons);
        ((Button) buttons.getChildAt(0)).performClick();
        // Robolectric records the chooser instead of opening it. The mail it wraps carries the
        // exception's class name, and the click also closes the error dialog.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("NullPointerException"));
        assertFalse(dialog.isShowing());
    }
}
