/*
 * Robolectric tests of the second tab, a grid of characters, and of MerkmalDetailActivity. Before
 * each test the static instance fields of three singletons are nulled through reflection, so
 * entered digits and helper state start fresh. The grid lists either the distinct characters
 * entered on the first tab, in ascending order, or the full list from MerkmaleHelper. A menu
 * toggle switches between the two, and the mode survives a new start. Tapping a cell opens the
 * detail screen, which shows the character in four typefaces, with the large one sized by
 * WidgetScaler. dialogTexts and toolbarMenu read the shown dialogs and the toolbar menu.
 */
package de.selvevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.tabs.TabLayout;

import de.selvevan.activities.DatenschutzActivity;
import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.activities.ImpressumActivity;
import de.selvevan.activities.InfoActivity;
import de.selvevan.activities.MerkmalDetailActivity;
import de.selvevan.data.VOPruefziffern;
import de.selvevan.helper.MerkmaleHelper;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.screensize.ScreenSizeHelper;
import de.selvevan.helper.screensize.WidgetScaler;
import de.selvevan.widgets.MyViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import selvevan.de.id_cardscanner.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "de-rDE-w360dp-h640dp-xhdpi")
public class MerkmaleTest {

    /**
     * Read once when the class loads, from the first MerkmaleHelper instance; the reset before
     * each test does not change this list.
     */
    private static final List<String> ALLE = MerkmaleHelper.getInstance().getAlMerkmale();

    @Before
    public void resetSingletons() throws Exception {
        // Nulling the private static field named instance removes state left by earlier tests.
        // Each of the three classes must have a field with that name, or getDeclaredField throws
        // and every test fails in setup.
        for (Class<?> c : new Class<?>[] {VOPruefziffern.class, MerkmaleHelper.class, ScreenSizeHelper.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds MainActivity through the full lifecycle with the given intent and drains the looper,
     * so tabs, grid and first-visit dialogs exist on return.
     */
    private static MainActivity start(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void selectTab(Activity a, int position) {
        ((TabLayout) a.findViewById(R.id.sliding_tabs)).getTabAt(position).select();
        idle();
    }

    private static GridView grid(Activity a) {
        // The grid is taken as the first child of merkmaleLayer, so this helper depends on that
        // layout holding the GridView at index 0.
        return (GridView) ((ViewGroup) a.findViewById(R.id.merkmaleLayer)).getChildAt(0);
    }

    private static List<String> gridTexts(Activity a) {
        ListAdapter adapter = grid(a).getAdapter();
        List<String> texts = new ArrayList<>();
        // Reads the adapter's items instead of the child views, so cells that are not laid out
        // still count; each item must be a String.
        for (int i = 0; i < adapter.getCount(); i++) texts.add((String) adapter.getItem(i));
        return texts;
    }

    /** Texts of the dialogs shown so far whose title is the given one. */
    private static List<String> dialogTexts(Activity a, int titleId) {
        List<String> texts = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView title = d.findViewById(R.id.title);
            if (title != null && title.getText().toString().equals(a.getString(titleId).toUpperCase())) {
                texts.add(((TextView) d.findViewById(R.id.text)).getText().toString().trim());
            }
        }
        return texts;
    }

    private static Menu toolbarMenu(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    /** Digits typed on the keypad of tab 1 show in the grid; a tap shows that character large with its counter-examples. */
    @Test
    public void enteredDigitsShowInGridAndOpenDetail() {
        MainActivity main = start(new Intent());
        // Fills the six fields and the check digit with 8,0,0,1,0,5,3, then starts the check, so
        // the singleton holds these digits when the second tab is built.
        for (int key : new int[] {R.id.bt8, R.id.bt0, R.id.bt0, R.id.bt1, R.id.bt0, R.id.bt5, R.id.bt3, R.id.btStartCheck}) {
            main.findViewById(key).performClick();
            idle();
        }
        selectTab(main, 1);
        // Duplicates collapse and the order is ascending: 8,0,0,1,0,5,3 becomes 0,1,3,5,8.
        assertEquals(Arrays.asList("0", "1", "3", "5", "8"), gridTexts(main));

        // Child 3 of [0,1,3,5,8] is the cell for "5".
        TextView cell = (TextView) grid(main).getChildAt(3);
        assertEquals("5", cell.getText().toString());
        // assertSame requires the exact Typeface object, so MyTypeFace must hand out one shared
        // instance per font.
        assertSame(MyTypeFace.getInstance().getTypefaceOCRB(main), cell.getTypeface());
        cell.performClick();
        Intent detailIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(MerkmalDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        MerkmalDetailActivity detail = Robolectric.buildActivity(MerkmalDetailActivity.class, detailIntent).setup().get();
        idle();
        MyTypeFace fonts = MyTypeFace.getInstance();
        int[] ids = {R.id.merkmal, R.id.gegenbeispiel1, R.id.gegenbeispiel2, R.id.gegenbeispiel3};
        // The typefaces are listed in the same order as ids: OCR-B for the large character, then
        // Roboto, Digital and Coolvetica for the counter-examples.
        Object[] faces = {fonts.getTypefaceOCRB(detail), fonts.getTypefaceRoboto(detail), fonts.getTypefaceDigital(detail), fonts.getTypefaceCoolvetica(detail)};
        for (int i = 0; i < ids.length; i++) {
            TextView view = detail.findViewById(ids[i]);
            assertEquals("5", view.getText().toString());
            assertSame(faces[i], view.getTypeface());
        }
        TextView big = detail.findViewById(R.id.merkmal);
        TextView example = detail.findViewById(R.id.gegenbeispiel1);
        // The large view must be more than three times as tall as a counter-example with a
        // non-zero height, which also proves that layout has run.
        assertTrue(big.getHeight() > 3 * example.getHeight() && example.getHeight() > 0);
        // The text size must be what WidgetScaler derives from the view's measured height, within
        // half a pixel.
        assertEquals(WidgetScaler.getInstance(detail).get_merkmal_detail_textSize(big.getHeight()), big.getTextSize(), 0.5f);
        assertEquals(new ArrayList<String>(), dialogTexts(detail, R.string.fehlerIstAufgetreten));
    }

    /** The menu toggle switches between the entered characters and all 36; info and the first visit show the info text. */
    @Test
    public void toggleSwitchesBetweenEnteredAndAll36() {
        // This origin extra opens MainActivity straight on page 1, the characters tab.
        Intent toMerkmale = new Intent().putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
        MainActivity main = start(toMerkmale);
        assertEquals(1, ((MyViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // With nothing entered, the singletons having just been reset, the grid lists every
        // character, and the first visit shows the info text once.
        assertEquals(ALLE, gridTexts(main));
        String info = main.getString(R.string.merkmaleInfoDialogText);
        assertEquals(Arrays.asList(info), dialogTexts(main, R.string.info));

        // Entered on tab 1 while the grid already exists: it shows them on the next visit.
        VOPruefziffern vo = VOPruefziffern.getInstance();
        // The digits are set on the singleton directly. Leaving the tab and coming back rebuilds
        // the grid from them: 7,7,0,1,0,1 gives 0,1,7.
        vo.setPruefziffer1("7"); vo.setPruefziffer2("7"); vo.setPruefziffer3("0");
        vo.setPruefziffer4("1"); vo.setPruefziffer5("0"); vo.setPruefziffer6("1");
        selectTab(main, 0);
        selectTab(main, 1);
        List<String> entered = Arrays.asList("0", "1", "7");
        assertEquals(entered, gridTexts(main));

        Menu menu = toolbarMenu(main);
        // Item 3 is the toggle. Its title names the mode a tap switches to, not the one in use.
        MenuItem toggle = menu.findItem(3);
        assertEquals(main.getString(R.string.alleMerkmaleAnzeigen), toggle.getTitle().toString());
        menu.performIdentifierAction(3, 0);
        idle();
        assertEquals(ALLE, gridTexts(main));
        assertEquals(main.getString(R.string.eingegebeneMerkmaleAnzeigen), toggle.getTitle().toString());
        // Drawables load as new objects each time, so the icon is compared by its shared constant
        // state.
        assertSame(ContextCompat.getDrawable(main, R.drawable.selektierte_merkmale).getConstantState(), toggle.getIcon().getConstantState());
        assertEquals(main.getString(R.string.alleMerkmaleAnzeigen), ShadowToast.getTextOfLatestToast());

        // A new start keeps the mode: all 36 with the toggle back to the entered ones.
        MainActivity again = start(toMerkmale);
        assertEquals(ALLE, gridTexts(again));
        assertEquals(main.getString(R.string.eingegebeneMerkmaleAnzeigen), toolbarMenu(again).findItem(3).getTitle().toString());

        // Toggles back on the first activity's menu: the entered characters return and the toast
        // names the mode just chosen.
        menu.performIdentifierAction(3, 0);
        idle();
        assertEquals(entered, gridTexts(main));
        assertEquals(main.getString(R.string.alleMerkmaleAnzeigen), toggle.getTitle().toString());
        assertEquals(main.getString(R.string.eingegebeneMerkmaleAnzeigen), ShadowToast.getTextOfLatestToast());

        // Item 2 is the info entry; it shows the same text as the first visit, so two such dialogs
        // are now recorded.
        menu.performIdentifierAction(2, 0);
        idle();
        assertEquals(Arrays.asList(info, info), dialogTexts(main, R.string.info));
        assertEquals(new ArrayList<String>(), dialogTexts(main, R.string.fehlerIstAufgetreten));
    }

    /** The detail's menu leads to settings, info, imprint and privacy; back returns to the Merkmale tab. */
    @Test
    public void detailMenuAndBackTargets() {
        // The SelectedObject extra names the character the detail screen shows.
        Intent intent = new Intent().putExtra("SelectedObject", "A");
        Menu menu = toolbarMenu(Robolectric.buildActivity(MerkmalDetailActivity.class, intent).setup().get());
        // The first toolbar item holds a submenu whose four entries map in order to targets.
        Menu sub = menu.getItem(0).getSubMenu();
        Class<?>[] targets = {EinstellungenActivity.class, InfoActivity.class, ImpressumActivity.class, DatenschutzActivity.class};
        assertEquals(targets.length, sub.size());
        for (int i = 0; i < targets.length; i++) {
            // A new detail screen is built for each entry, because every menu action finishes the
            // screen it was taken on.
            MerkmalDetailActivity detail = Robolectric.buildActivity(MerkmalDetailActivity.class, intent).setup().get();
            toolbarMenu(detail).performIdentifierAction(sub.getItem(i).getItemId(), 0);
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(targets[i].getName(), next.getComponent().getClassName());
            assertEquals(Navigation.NAV_FROM_MERKMAL_DETAIL, next.getStringExtra(Navigation.NAVIGATION_INTENT));
            assertTrue(detail.isFinishing());
        }

        MerkmalDetailActivity detail = Robolectric.buildActivity(MerkmalDetailActivity.class, intent).setup().get();
        detail.findViewById(R.id.imgLauncherIcon).performClick();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertTrue(detail.isFinishing());
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity main = start(back);
        assertEquals(1, ((MyViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        // Both the pager and the tab strip must sit on position 1 after the back navigation.
        assertEquals(1, ((TabLayout) main.findViewById(R.id.sliding_tabs)).getSelectedTabPosition());
    }

    /** On a narrow, tall screen the big character gets 90% of the display width, not more than the display. */
    @Test
    @Config(qualifiers = "de-rDE-w200dp-h900dp-xhdpi")
    public void detailCharacterFitsNarrowScreen() {
        // With w200dp at xhdpi the screen is narrow and tall, so the width bound applies before
        // the height.
        Intent intent = new Intent().putExtra("SelectedObject", "W");
        MerkmalDetailActivity detail = Robolectric.buildActivity(MerkmalDetailActivity.class, intent).setup().get();
        idle();
        TextView big = detail.findViewById(R.id.merkmal);
        int displayWidth = WidgetScaler.getInstance(detail).getDisplayWidth();
        // Width is 90% of the display width, cut to int, and height is 1.25 times that width; a
        // 400 px display, for example, gives 360 by 450.
        assertEquals((int) (displayWidth * 0.9), big.getWidth());
        assertEquals((int) (big.getWidth() * 1.25), big.getHeight());
    }
}
