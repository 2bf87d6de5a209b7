/*
 * Robolectric tests of the info, imprint and privacy screens and of the navigation into and out of
 * them. Each screen gets a string extra under Navigation.NAVIGATION_INTENT that names where it was
 * opened from. Forward intents must carry that extra, and back, by key or by the toolbar icon,
 * must start the screen it names with the expected extra and finish the current one. Started
 * intents are taken from the Robolectric shadow instead of being launched. A follow-up screen is
 * built from the captured intent. After each step assertNoErrorDialog scans all recorded dialogs
 * for the shared error title.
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
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
import de.selvevan.helper.Navigation;
import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class InfoTest {

    /**
     * Runs all queued main-looper tasks so that started activities, dialogs and clicks settle
     * before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The options menu as the toolbar shows it (overflow items sit in its submenu). */
    private static Menu menu(Activity a) {
        // Items are looked up through the toolbar's menu, so overflow entries are found by id as
        // well.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /** Fails when a catch block showed the error dialog. */
    private static void assertNoErrorDialog(Activity a) {
        // Dialog titles show in upper case, so the error title is upper-cased before it is
        // compared.
        String fehler = a.getString(R.string.fehlerIstAufgetreten).toUpperCase();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            // The dialog's text is the failure message, so a failing run shows which error was
            // caught.
            assertFalse(String.valueOf(((TextView) d.findViewById(R.id.text)).getText()),
                    title != null && fehler.contentEquals(title.getText()));
        }
    }

    /** Main menu on the Merkmale tab reaches imprint, privacy and info; info: website, support mail, developer info, back to the tab. */
    @Test
    public void infoScreenFromMainMenu() {
        // Moving the pager to page 1, the Merkmale tab, makes the menu actions tag their intents
        // with NAV_FROM_MAIN_MERKMALE.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        Class<?>[] targets = { ImpressumActivity.class, DatenschutzActivity.class, InfoActivity.class };
        // The ids pair with targets by index: 7 opens ImpressumActivity, 8 DatenschutzActivity and
        // 5 InfoActivity.
        int[] items = { 7, 8, 5 }; // MENU_IMPRESSUM, MENU_DATENSCHUTZ, MENU_INFO
        Intent toInfo = null;
        // The same MainActivity handles all three actions. getNextStartedActivity removes each
        // intent as it is read, so every pass sees its own start. After the loop toInfo holds the
        // intent for InfoActivity.
        for (int i = 0; i < 3; i++) {
            assertTrue(menu(main).performIdentifierAction(items[i], 0));
            toInfo = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i].getName(), toInfo.getComponent().getClassName());
            assertEquals(Navigation.NAV_FROM_MAIN_MERKMALE, toInfo.getStringExtra(Navigation.NAVIGATION_INTENT));
        }
        // Opening these screens finishes MainActivity, which is why the back navigation below
        // starts a new one.
        assertTrue(main.isFinishing());

        // Building InfoActivity from the captured intent hands it the Merkmale origin, which the
        // back-arrow check at the end depends on.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, toInfo).setup().get();
        idle();
        Button version = info.findViewById(R.id.infobtVersion);
        assertEquals("Version: 1.0", version.getText().toString());
        // performClick returns false when no click listener is set, which is how the version
        // button proves to be display-only.
        assertFalse(version.performClick()); // display only

        info.findViewById(R.id.infobtWebsite).performClick();
        Intent web = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.vendor-de.example", web.getDataString());
        Locale de = Locale.getDefault();
        // The website target depends on the default locale: the German default gives one address
        // and English gives another. The finally block restores the default even when the
        // assertion fails, so later tests keep the German locale.
        try {
            Locale.setDefault(Locale.ENGLISH);
            info.findViewById(R.id.infobtWebsite).performClick();
            assertEquals("http://www.vendor-com.example", shadowOf(info).getNextStartedActivity().getDataString());
        } finally {
            Locale.setDefault(de);
        }

        info.findViewById(R.id.infobtSupport).performClick();
        // Support goes through a chooser whose EXTRA_INTENT wraps the ACTION_SEND mail with
        // recipient, subject and a body that names the app version.
        Intent chooser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(info.getString(R.string.mailWirdGesendet), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@vendor-de.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Support-Anfrage Prüfziffern", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App-Version: 1.0"));

        // performLongClick returns true only when a long-click handler consumed the event, and
        // this one opens the developer-info dialog.
        assertTrue(info.findViewById(R.id.btDebug).performLongClick());
        idle();
        Dialog dev = ShadowDialog.getLatestDialog();
        assertEquals("DEVELOPER-INFO", ((TextView) dev.findViewById(R.id.title)).getText().toString());
        // The config gives 360×640 dp at xhdpi, that is 320 dpi with a scale of 2. That is
        // 720×1280 pixels, which the dialog must report along with the density bucket.
        assertTrue(((TextView) dev.findViewById(R.id.text)).getText().toString().contains("xhdpi (320)\n720x1280"));
        assertNoErrorDialog(info);

        // imgLauncherIcon serves as the toolbar's back arrow on these screens.
        info.findViewById(R.id.imgLauncherIcon).performClick(); // toolbar back arrow
        Intent back = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Navigation.NAV_FROM_MAIN_MERKMALE, back.getStringExtra(Navigation.NAVIGATION_INTENT));
        assertTrue(info.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        idle();
        // The restored origin extra puts the new MainActivity back on page 1, the Merkmale tab.
        assertEquals(1, ((ViewPager) again.findViewById(R.id.pager)).getCurrentItem());
        assertNoErrorDialog(again);
    }

    /** Back (key and toolbar arrow) of info, imprint and privacy leads where the extra says. */
    @Test
    public void backTargetsFollowNavigationExtra() {
        // Each row is {origin extra given, screen back must start, extra that back intent must
        // carry}. Settings screens get no extra. The detail origin returns to the Merkmale tab of
        // MainActivity. A null origin leads to MainActivity with no extra.
        Object[][] cases = {
                { Navigation.NAV_FROM_EINSTELLUNGEN, EinstellungenActivity.class, null },
                { Navigation.NAV_FROM_EINSTELLUNGEN_FONTS, EinstellungenFontsAndGraphicsActivity.class, null },
                { Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER, EinstellungenPruefzifferActivity.class, null },
                { Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD, EinstellungenSoftkeyboardActivity.class, null },
                { Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE, EinstellungenMerkmaleActivity.class, null },
                { Navigation.NAV_FROM_MERKMAL_DETAIL, MainActivity.class, Navigation.NAV_FROM_MAIN_MERKMALE },
                { Navigation.NAV_FROM_MAIN_PRUEFZIFFER, MainActivity.class, Navigation.NAV_FROM_MAIN_PRUEFZIFFER },
                { Navigation.NAV_FROM_MAIN_MERKMALE, MainActivity.class, Navigation.NAV_FROM_MAIN_MERKMALE },
                { Navigation.NAV_FROM_MAIN_FAELSCHUNGEN, MainActivity.class, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN },
                { null, MainActivity.class, null },
        };
        Class<?>[] screens = { InfoActivity.class, ImpressumActivity.class, DatenschutzActivity.class };
        int n = 0;
        for (Class<?> screen : screens) {
            for (Object[] c : cases) {
                // A null value is still stored under the key, and the screen reads it back as
                // null, which makes up the no-origin case.
                Intent start = new Intent().putExtra(Navigation.NAVIGATION_INTENT, (String) c[0]);
                @SuppressWarnings("unchecked")
                Activity a = Robolectric.buildActivity((Class<Activity>) screen, start).setup().get();
                // n counts every run. Each screen has ten cases, so case k uses the same way back
                // on all three screens: the back key for even k and the toolbar arrow for odd k.
                if (n++ % 2 == 0) {
                    a.onBackPressed();
                } else {
                    a.findViewById(R.id.imgLauncherIcon).performClick();
                }
                Intent back = shadowOf(a).getNextStartedActivity();
                // Names the screen and origin in each assertion message, so a failure says which
                // of the thirty runs broke.
                String what = screen.getSimpleName() + " " + c[0];
                assertEquals(what, ((Class<?>) c[1]).getName(), back.getComponent().getClassName());
                assertEquals(what, c[2], back.getStringExtra(Navigation.NAVIGATION_INTENT));
                assertTrue(what, a.isFinishing());
                assertNoErrorDialog(a);
            }
        }
    }

    /** Main menu "Pro-Version" opens the pro store page and keeps MainActivity; Back closes all. */
    @Test
    public void mainProVersionMenuAndBack() {
        // Built before MainActivity so the test can check that starting MainActivity finishes the
        // earlier screen.
        Activity earlier = Robolectric.buildActivity(ImpressumActivity.class).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(earlier.isFinishing());
        // Id 10 is the pro item; its title is checked before the item is triggered.
        assertEquals("Pro-Version", menu(main).findItem(10).getTitle().toString());
        assertTrue(menu(main).performIdentifierAction(10, 0)); // MENU_PROVERSION
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The pro entry opens the store's details page for the pro package over https, and
        // MainActivity stays open, unlike the menu targets above.
        assertEquals("https://play.google.com/store/apps/details?id=de.selvevan.pro", store.getDataString());
        assertFalse(main.isFinishing());
        assertNoErrorDialog(main);

        // Back on MainActivity finishes it without starting any other screen, so the next started
        // intent is null.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
