/*
 * Runs the app's main screen: a tabbed three-page pager whose first page is either the expert-mode
 * or the plain check-digit fragment, picked from a stored preference, followed by the Merkmale and
 * Faelschungen pages. onCreate reads preferences, builds the pager and tab listeners, shows the
 * first-run dialogs and then jumps to the page named in the navigation extra. The options menu is
 * built for whichever page is current, and its items either call into the fragments that the
 * adapter stored in fields or start other screens. Those screens get the current page in the same
 * extra that onCreate reads. The MerkmaleHelper singleton's show-all flag is shared by tab
 * selection, menu building and the menu toggle.
 */
package de.selvevan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import de.selvevan.actions.BewertenDialogAction;
import de.selvevan.actions.ProVersionDialog;
import de.selvevan.activities.DatenschutzActivity;
import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.activities.ImpressumActivity;
import de.selvevan.activities.InfoActivity;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.dialoge.PersoEingabebeispielDialog;
import de.selvevan.dialoge.PersoInfoDialogExpertenModus;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.fragments.FragmentExpertenModus;
import de.selvevan.fragments.FragmentFaelschungen;
import de.selvevan.fragments.FragmentMerkmale;
import de.selvevan.fragments.FragmentPruefziffern;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.MerkmaleHelper;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.widgets.MyViewPager;

import selvevan.de.id_cardscanner.R;

public class MainActivity extends AppCompatActivity
{
    /**
     * Static, and assigned only in onCreate, so it stays null until the first onCreate has run.
     */
    public static Context appContext;
    private TabLayout tabLayout;
    private MyViewPager viewPager;

    private FragmentPruefziffern fragmentPruefziffern;
    private FragmentMerkmale fragmentMerkmale;
    private FragmentFaelschungen fragmentFaelschungen;
    private FragmentExpertenModus fragmentExpertenModus;

    private TabLayout.Tab tabPruefziffern, tabMerkmale, tabFaelschungen;
    /**
     * Tab titles loaded from resources in onCreate. getPageTitle returns them and DoDialogs
     * compares tab text against them, so both must come from the same strings.
     */
    private String tabPruefziffernId, tabMerkmaleId, tabFaelschungenId;

    private MainActivity mainActivity;
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();

    private String navigationEnumValue;

    /**
     * Kept from onCreateOptionsMenu so that the show-all toggle can change its item's icon and
     * title in place.
     */
    private Menu menu;

    /**
     * Item ids dispatched in onOptionsItemSelected; they must stay distinct.
     */
    private static final int MENU_PRUEFZIFFERN_INFO = 0;
    private static final int MENU_PRUEFZIFFERN_CLEAR = 1;
    private static final int MENU_MERKMALE_INFO = 2;
    private static final int MENU_ALLE_MERKMALE = 3;
    private static final int MENU_CONTEXT = 4;
    private static final int MENU_INFO = 5;
    private static final int MENU_FAELSCHUNGEN_INFO = 6;
    private static final int MENU_IMPRESSUM = 7;
    private static final int MENU_DATENSCHUTZ = 8;
    private static final int MENU_EINSTELLUNGEN = 9;
    private static final int MENU_PROVERSION = 10;
    private static final int MENU_OCR = 11;

    /**
     * Read once per onCreate. getItem and the check-digit menu actions all decide between the
     * expert and plain fragment from this one value, so they agree with each other.
     */
    private boolean expertModeEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mainActivity = this;

        ActivityRegister.register(this);

        try
        {
            ToolbarHelper.HelpToolbar(this, "", false, false);
            tabMerkmaleId = getResources().getString(R.string.tabMerkmale);
            tabPruefziffernId = getResources().getString(R.string.tabPruefziffern);
            tabFaelschungenId = getResources().getString(R.string.tabFaelschungen);

            // Set before anything below uses appContext, including the preference updates for the
            // pro package.
            appContext = getApplicationContext();

            // Ads are initialised only when running as the SELVEVAN package.
            if(getPackageName().equals(MyPackageNames.SELVEVAN))
            {
                AdAdapter adapter = AdAdapter.getInstance();
                adapter.initAdMob(this);
            }

            // Stays false until update_Pref_Welcome runs at the end of the first-run block below.
            // While it is false, the pro package switches on expert mode and its input aid before
            // the mode is read.
            boolean welcomePrefEnabled = PreferenceHelper.getInstance().getPref_Welcome(mainActivity);
            if(!welcomePrefEnabled)
            {
                if(getPackageName().equals(MyPackageNames.SELVEVAN_PRO))
                {
                    prefHelper.update_Pref_ExpertenModus(appContext, true);
                    prefHelper.update_Pref_ExpertenModusEingabehilfe(appContext, true);
                }
            }

            // Must be read before the adapter is set, because getItem uses it to choose the
            // fragment for page 0.
            expertModeEnabled = prefHelper.getPref_ExpertenModus(this);


            viewPager = findViewById(R.id.pager);
            // The pager gets its adapter before the tab layout is attached, so the tabs can take
            // their titles from getPageTitle.
            viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager()));

            tabLayout = findViewById(R.id.sliding_tabs);
            tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.android_holo_blue), ContextCompat.getColor(this, R.color.android_holo_blue));

            tabLayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setTabsFromPagerAdapter(viewPager.getAdapter());

            // The listener moves the pager itself and runs the one-time info dialog for the chosen
            // tab. Reselecting a tab runs the same dialog check.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    viewPager.setCurrentItem(tab.getPosition());
                    // The Merkmale grid was built next door to tab 1: show the digits entered since.
                    if(tab.getPosition() == 1 && fragmentMerkmale != null && !MerkmaleHelper.getInstance().getAlleMerkmaleAnzeigen()) fragmentMerkmale.berechneColumnsUndInput();
                    // DoDialogs matches this text against the title strings, so any tab whose text
                    // differs from them gets no dialog.
                    DoDialogs(tab.getText().toString());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {
                    DoDialogs(tab.getText().toString());
                }
            });

            // Null when the activity is started without the extra. In that case the pager stays on
            // its first page.
            navigationEnumValue = getIntent().getStringExtra(Navigation.NAVIGATION_INTENT);

            BewertenDialogAction.runBewertenDialog(this);
            ProVersionDialog.runProHinweisDialog(this);
            // On the first run only, shows the info dialog for the current mode and records that
            // it was seen. In the SELVEVAN package, expert mode also marks its hint-button flag as
            // set.
            if(expertModeEnabled)
            {
                if(!prefHelper.getPref_ExpertenModusInfo(mainActivity))
                {
                    PersoInfoDialogExpertenModus infodialog = new PersoInfoDialogExpertenModus(mainActivity);
                    infodialog.show();
                    prefHelper.update_Pref_ExpertenModusInfo(mainActivity);
                }

                boolean hinweisBtnPlus = mainActivity.getPackageName().equals(MyPackageNames.SELVEVAN);
                if(hinweisBtnPlus)
                {
                    if(!prefHelper.getPref_ExpertenModusHinweisButton(mainActivity))
                    {
                        prefHelper.update_Pref_ExpertenModusHinweisButton(mainActivity);
                    }
                }
            }
            else
            {
                if(!PreferenceHelper.getInstance().getPref_Pruefziffern(mainActivity))
                {
                    PersoEingabebeispielDialog infoDialog = new PersoEingabebeispielDialog(mainActivity);
                    infoDialog.show();
                    PreferenceHelper.getInstance().update_Pref_Pruefziffern(mainActivity);
                }
            }

            // On the first run, shows the tip dialog and the terms dialog, then stores the welcome
            // flag so neither appears again. The terms text gets the cookie notice appended in the
            // SELVEVAN package.
            if(!welcomePrefEnabled)
            {
                String nutzungsHinweis = getResources().getString(R.string.tipp).toUpperCase();
                String Nutzungsbedingungen = getResources().getString(R.string.welcomeTitel).toUpperCase();

                runInfoDialog(nutzungsHinweis, getResources().getString(R.string.tippValue));
                runInfoDialog(Nutzungsbedingungen, AddCookieLawHint(getResources().getString(R.string.welcomeValue)));
                PreferenceHelper.getInstance().update_Pref_Welcome(mainActivity);
            }

            // Maps the extra back to a page. For example, NAV_FROM_MAIN_MERKMALE gives 1 and
            // NAV_FROM_MAIN_FAELSCHUNGEN gives 2, while an unknown value keeps 0.
            // setScrollPosition moves the tab indicator and setCurrentItem moves the page.
            if (navigationEnumValue != null)
            {
                int position = 0; //position = PruefZiffern is default value

                if(navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER))
                {
                    position = 0;
                }
                else if(navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_MERKMALE))
                {
                    position = 1;
                }
                else if(navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_FAELSCHUNGEN))
                {
                    position = 2;
                }
                tabLayout.setScrollPosition(position, 0, true);
                viewPager.setCurrentItem(position);
            }
        }
        catch(Exception e)
        {
            // Any exception during setup is reported in a dialog instead of ending the activity.
            // All steps after the one that failed are skipped.
            RunExceptionDialog.runAllianceExceptionDialog(this, e, "MainActivity.java - onCreate(Bundle savedInstanceState)");
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only when it does not already hold a fragment for that
     * position, e.g. after a rotation it hands back the restored ones. The fragment fields keep the
     * instance that instantiateItem returns, and the menu actions call into them.
     */
    public class SectionPagerAdapter extends FragmentPagerAdapter
    {
        public SectionPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof FragmentExpertenModus) fragmentExpertenModus = (FragmentExpertenModus) fragment;
            if (fragment instanceof FragmentPruefziffern) fragmentPruefziffern = (FragmentPruefziffern) fragment;
            if (fragment instanceof FragmentMerkmale) fragmentMerkmale = (FragmentMerkmale) fragment;
            if (fragment instanceof FragmentFaelschungen) fragmentFaelschungen = (FragmentFaelschungen) fragment;
            return fragment;
        }

        @Override
        public Fragment getItem(int position)
        {
            // Page 0 is the expert fragment or the check-digit fragment, depending on
            // expertModeEnabled. Positions outside 0..2 return null, which getCount's value of 3
            // keeps from being asked for.
            switch (position)
            {
                case 0:
                    Log.d("PageAdapter","Pruefziffer");
                    if(expertModeEnabled)
                    {
                        fragmentExpertenModus = new FragmentExpertenModus();
                        return fragmentExpertenModus;
                    }
                    else
                    {
                        fragmentPruefziffern = new FragmentPruefziffern();
                        return fragmentPruefziffern;
                    }

                case 1:
                    fragmentMerkmale = new FragmentMerkmale();
                    Log.d("PageAdapter","Merkmale");
                    return fragmentMerkmale;

                case 2:
                    fragmentFaelschungen = new FragmentFaelschungen();
                    Log.d("PageAdapter","Faelschungen");
                    return fragmentFaelschungen;

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            switch (position)
            {
                case 0:
                    return tabPruefziffernId;
                case 1:
                    return tabMerkmaleId;
                case 2:
                    return tabFaelschungenId;
            }
            // Positions outside 0..2 get an empty title.
            return "";
        }

        @Override
        public int getCount()
        {
            return 3;
        }
    }

    /**
     * Shows the Merkmale or Faelschungen info dialog only while its preference flag is unset, then
     * sets the flag so it appears once. The check-digit tab has no dialog here.
     */
    private void DoDialogs(String tabTitle)
    {
        if(tabTitle.equals(tabMerkmaleId))
        {
            if(!PreferenceHelper.getInstance().getPref_Merkmale(mainActivity))
            {
                String infoTitel = getResources().getString(R.string.info).toUpperCase();
                runInfoDialog(infoTitel, getResources().getString(R.string.merkmaleInfoDialogText));
                PreferenceHelper.getInstance().update_Pref_Merkmale(mainActivity);
            }
        }
        else if(tabTitle.equals(tabFaelschungenId))
        {
            if(!PreferenceHelper.getInstance().getPref_Faelschungen(mainActivity))
            {
                String infoTitel = getResources().getString(R.string.info).toUpperCase();
                runInfoDialog(infoTitel, getResources().getString(R.string.faelschungenInfoDialogText));
                PreferenceHelper.getInstance().update_Pref_Faelschungen(mainActivity);
            }
        }
        else if(tabTitle.equals(tabPruefziffernId))
        {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The menu is cleared and then rebuilt from whichever page is current when this method
        // runs.
        menu.clear();

        int tabCounter = viewPager.getCurrentItem();

        if(tabCounter == 0)
        {
            menu.add(0, MENU_OCR, 0, "Kamera").setIcon(R.drawable.actionbar_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, MENU_PRUEFZIFFERN_CLEAR, 0, R.string.eingabeZuruecksetzen).setIcon(R.drawable.actionbar_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menu.add(0, MENU_PRUEFZIFFERN_INFO, 0, R.string.info).setIcon(R.drawable.actionbar_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        else if(tabCounter == 1)
        {
            MerkmaleHelper merkmalsHelper = MerkmaleHelper.getInstance();
            // The toggle offers the opposite of the current view. While all features are shown, it
            // offers to go back to the entered ones, and the reverse. This matches what the
            // handler switches to.
            if(merkmalsHelper.getAlleMerkmaleAnzeigen())
            {
                menu.add(1, MENU_ALLE_MERKMALE, 0, R.string.eingegebeneMerkmaleAnzeigen).setIcon(R.drawable.selektierte_merkmale).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            else
            {
                menu.add(1, MENU_ALLE_MERKMALE, 0, R.string.alleMerkmaleAnzeigen).setIcon(R.drawable.alle_merkmale).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            menu.add(1, MENU_MERKMALE_INFO, 0, R.string.info).setIcon(R.drawable.actionbar_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        else if(tabCounter == 2)
        {
            menu.add(MENU_MERKMALE_INFO, MENU_FAELSCHUNGEN_INFO, 0, R.string.info).setIcon(R.drawable.actionbar_info).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // The overflow submenu is added on every page. The pro-version entry appears only in the
        // SELVEVAN package.
        SubMenu subMenu = menu.addSubMenu(0, MENU_CONTEXT, 0, "").setIcon(R.drawable.optionsmenu);
        if(getPackageName().equals(MyPackageNames.SELVEVAN))
        {
            subMenu.add(0, MENU_PROVERSION, 0, R.string.proVersionTitel);
        }
        subMenu.add(0, MENU_EINSTELLUNGEN, 0, R.string.einstellungen);
        subMenu.add(0, MENU_INFO, 0, R.string.info);
        subMenu.add(0, MENU_IMPRESSUM, 0, R.string.impressum);
        subMenu.add(0, MENU_DATENSCHUTZ, 0, R.string.datenschutzTitel1);
        MenuItem subMenuItem = subMenu.getItem();
        // The submenu's own item is put in the action bar so the submenu stays reachable.
        subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The inverse of the mapping in onCreate: page 1 becomes NAV_FROM_MAIN_MERKMALE, and so on.
     * Any other page adds no extra.
     */
    private void setIntentExtraNav(Intent nav)
    {
        int tabCounter = viewPager.getCurrentItem();
        switch (tabCounter)
        {
            case 0:
                nav.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_PRUEFZIFFER);
                break;
            case 1:
                nav.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
                break;
            case 2:
                nav.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            Intent nav;

            // The settings, info, imprint and privacy entries start their screen with the current
            // page in the extra and then finish this activity.
            switch (item.getItemId())
            {
                case MENU_EINSTELLUNGEN:
                    nav = new Intent(this, EinstellungenActivity.class);
                    setIntentExtraNav(nav);
                    startActivity(nav);
                    finish();
                    break;

                case MENU_INFO:
                    nav = new Intent(this, InfoActivity.class);
                    setIntentExtraNav(nav);
                    startActivity(nav);
                    finish();
                    break;

                case MENU_IMPRESSUM:
                    nav = new Intent(this, ImpressumActivity.class);
                    setIntentExtraNav(nav);
                    startActivity(nav);
                    finish();
                    break;

                case MENU_DATENSCHUTZ:
                    nav = new Intent(this, DatenschutzActivity.class);
                    setIntentExtraNav(nav);
                    startActivity(nav);
                    finish();
                    break;

                case MENU_PROVERSION:
                    // Opens the store listing via ACTION_VIEW. This activity is not finished.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=de.selvevan.pro"));
                    startActivity(i);
                    break;

                /*
                    Menu Prüfziffern
                 */

                case MENU_PRUEFZIFFERN_INFO:
                    if(expertModeEnabled)
                    {
                        PersoInfoDialogExpertenModus exDialog = new PersoInfoDialogExpertenModus(this);
                        exDialog.show();
                    }
                    else
                    {
                        PersoEingabebeispielDialog dialog = new PersoEingabebeispielDialog(this);
                        dialog.show();
                    }
                    break;

                case MENU_PRUEFZIFFERN_CLEAR:
                    // Picks the same fragment that the adapter holds for position 0, based on the
                    // flag that getItem reads.
                    if(expertModeEnabled)
                    {
                        fragmentExpertenModus.clearAllTextWidgets();
                    }
                    else
                    {
                        fragmentPruefziffern.clearAllTextWidgets();
                    }
                    break;

                /*
                    Menu Merkmale
                 */

                case MENU_ALLE_MERKMALE:
                    MerkmaleHelper merkmalsHelper = MerkmaleHelper.getInstance();
                    MenuItem allMerkmaleMenuItem = menu.findItem(MENU_ALLE_MERKMALE);
                    if(merkmalsHelper.getAlleMerkmaleAnzeigen())
                    {
                        merkmalsHelper.setAlleMerkmaleAnzeigen(false);
                        allMerkmaleMenuItem.setIcon(R.drawable.alle_merkmale);
                        allMerkmaleMenuItem.setTitle(R.string.alleMerkmaleAnzeigen);

                        fragmentMerkmale.berechneColumnsUndInput();
                        Toast.makeText(this, getResources().getString(R.string.eingegebeneMerkmaleAnzeigen), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        merkmalsHelper.setAlleMerkmaleAnzeigen(true);
                        allMerkmaleMenuItem.setIcon(R.drawable.selektierte_merkmale);
                        allMerkmaleMenuItem.setTitle(R.string.eingegebeneMerkmaleAnzeigen);

                        fragmentMerkmale.zeigeAlleMerkmale();
                        Toast.makeText(this, getResources().getString(R.string.alleMerkmaleAnzeigen), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case MENU_MERKMALE_INFO:
                    runInfoDialog(getResources().getString(R.string.info).toUpperCase(), getResources().getString(R.string.merkmaleInfoDialogText));
                    break;

                /*
                    Menu Fälschungen
                 */

                case MENU_FAELSCHUNGEN_INFO:
                    // The Faelschungen info is shown by that fragment's own dialog, not by
                    // runInfoDialog.
                    fragmentFaelschungen.runFaelschungenMerkmaleDialog();
                    break;

                // The toolbar's up button behaves like the back key, which closes the whole app.
                case android.R.id.home:
                    onBackPressed();
                    Log.d("Title", "back");
                    break;
            }
        }
        catch(Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(this, e, "MainActivity.java - onOptionsItemSelected(MenuItem item)");
        }
        // Returns true for every id, including ids with no case above.
        return true;
    }

    /**
     * Shows a one-button dialog whose OK button only dismisses it. It is used for all plain
     * title-and-text notices in this activity.
     */
    public void runInfoDialog(String title, String text)
    {
        final MyStandardAlertDialog infoDialog = new MyStandardAlertDialog(this, title, text, 1, 0, false);

        infoDialog.setOkButton().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                infoDialog.dismiss();
            }
        });

        infoDialog.show();
    }

    /**
     * In the SELVEVAN package, adds a blank line and the cookie notice after the text. In any
     * other package, returns the text unchanged.
     */
    private String AddCookieLawHint(String text)
    {
        if(getPackageName().equals(MyPackageNames.SELVEVAN))
        {
            return text + "\n\n" + getResources().getString(R.string.cookieLaw);
        }
        else
        {
            return text;
        }
    }

    /**
     * Resets the static banner flag on FragmentFaelschungen, then finishes this activity and every
     * activity registered with ActivityRegister. onCreate registers this one, so back leaves the
     * app instead of returning to an earlier screen.
     */
    @Override
    public void onBackPressed()
    {
        FragmentFaelschungen.FullscreenBannerIsShown = false;
        finish();
        ActivityRegister.finishAll();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int OCR_REQUEST = 40;
}
