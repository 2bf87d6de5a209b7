/*
 * Shows the imprint screen. It sets the toolbar title and ads, scales its nine text views to the
 * dialog title size, and remembers from the navigation intent extra which screen opened it. On
 * back or the toolbar's up arrow, onBackPressed maps that remembered value to the activity to
 * start. Where MainActivity needs a navigation extra, that extra is forwarded before this screen
 * finishes.
 */
package de.selvevan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.MainActivity;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

public class ImpressumActivity extends AppCompatActivity
{
    //private Vars
    private String navigationEnumValue;
    /**
     * Scaler used only in onCreate, for the text sizes and their unit.
     */
    private WidgetScaler ws;

    // Haupt TextViews
    private TextView lbImpressum1Titel;
    private TextView lbHaftunggemaess;
    private TextView lbAdresse;
    private TextView lbTitel1;
    private TextView lbValue1;
    private TextView lbTitel2;
    private TextView lbValue2;
    private TextView lbTitel3;
    private TextView lbValue3;

    // AdMob
    private FrameLayout adViewMain;




    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //Initialisierung der Activity
        super.onCreate(savedInstanceState);

        //initialise layout
        setContentView(R.layout.impressum);

        //Register the Activity
        ActivityRegister.register(this);

        //set Toolbar Text
        ToolbarHelper.HelpToolbar(this, getResources().getString(R.string.impressum), true, true);

        ws = WidgetScaler.getInstance(this);

        //Get Intent from last Activity
        Intent in = getIntent();
        // Null when the opener passed no extra; onBackPressed then falls back to MainActivity
        // without an extra.
        navigationEnumValue = in.getStringExtra(Navigation.NAVIGATION_INTENT);

        // Ads
        // BANNER ADVIEW Lade AdView in XML mit der Standard-Höhe
        adViewMain = this.findViewById(R.id.adLayoutMain);
        // Ads appear only under the SELVEVAN package name. Otherwise the container is emptied
        // and collapsed.
        if (getPackageName().equals(MyPackageNames.SELVEVAN))
            AdAdapter.getInstance().initAds(this, adViewMain);
        else
        {
            adViewMain.removeAllViews();
            adViewMain.setMinimumHeight(0);
        }

        //Referenze Haupt TextViews
        lbImpressum1Titel = findViewById(R.id.impressum1Titel);
        // All nine labels use the same dialog-title size from the scaler, in ws.textSizeUnit.
        lbImpressum1Titel.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbHaftunggemaess = findViewById(R.id.haftungsausschuss);
        lbHaftunggemaess.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbAdresse = findViewById(R.id.adresse);
        lbAdresse.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbTitel1 = findViewById(R.id.titel1);
        lbTitel1.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbTitel2 = findViewById(R.id.titel2);
        lbTitel2.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbTitel3 = findViewById(R.id.titel3);
        lbTitel3.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbValue1 = findViewById(R.id.value1);
        lbValue1.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbValue2 = findViewById(R.id.value2);
        lbValue2.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbValue3 = findViewById(R.id.value3);
        lbValue3.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        // Only the up arrow is handled, and it routes through onBackPressed; returning true
        // consumes every item.
        switch (item.getItemId()) 
        {
        case android.R.id.home:

        	onBackPressed();

            break;

        default:
            break;
        }
        return true;
    }

    @Override
    public void onBackPressed() 
    {
        Intent in;
                    
        // Each settings constant maps to exactly one settings activity. Any value not matched
        // there falls into the later branches, which open MainActivity.
        if (navigationEnumValue != null)
        {                
            //back Navigation with Intentfilter
            if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN))
            {
                // Back Navigation To Einstellungen Activity
                in = new Intent(this, EinstellungenActivity.class);
            }
            else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_FONTS))
            {
                // Back Navigation To FontAndGraphics Activity
                in = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
            }
            else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER))
            {
                //Backnavigation To EinstellungenPruefziffer Activity
               in = new Intent(this, EinstellungenPruefzifferActivity.class);
            }
            else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD))
            {
                //Backnavigation To EinstellungenSoftkeyboard Activity
               in = new Intent(this, EinstellungenSoftkeyboardActivity.class);
            }
            else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE))
            {
                //Backnavigation To EinstellungenMerkmale Activity
                in = new Intent(this, EinstellungenMerkmaleActivity.class);
            }
            else if (navigationEnumValue.equals(Navigation.NAV_FROM_MERKMAL_DETAIL))
            {
                 //Backnavigation to Main Activity Merkmale
                in = new Intent(this, MainActivity.class);
               // Coming from NAV_FROM_MERKMAL_DETAIL, MainActivity receives
               // NAV_FROM_MAIN_MERKMALE, the same extra it gets when this screen was opened from
               // that main section.
               in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
            }
            else
            {
                 //Backnavigation to Main Activity
                 in = new Intent(this, MainActivity.class);
                 
                // The three main-screen values are forwarded unchanged. Any other unrecognised
                // value opens MainActivity with no extra, the same as the null case.
                if (navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER))
                {
                   //back Navigation To Main Activity Pruefziffer
                   in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_PRUEFZIFFER);                    
                }
                else if(navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_MERKMALE))
                {
                   //back Navigation To Main Activity Merkmale
                   in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
                }
                else if(navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_FAELSCHUNGEN))
                {    
                    //back Navigation To Main Activity Faelschungen
                    in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN);
                }
                
            }
            
        }
        else //Homenavigation
        {
            in = new Intent(this, MainActivity.class);
        }
        // finish() removes this screen, so returning relies only on the explicit intent built
        // above and not on the back stack.
        startActivity(in);
        finish();
    }
    
}
