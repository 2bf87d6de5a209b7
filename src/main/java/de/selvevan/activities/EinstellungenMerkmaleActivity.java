/*
 * Lets the user choose the text size of the Merkmale grid with a seek bar and shows a live
 * preview. Each seek bar change stores the progress in a field and rebuilds the whole grid at that
 * size. A separate button writes 0 to the stored preference and reloads the size from
 * WidgetScaler. Leaving through back, the toolbar home button or any overflow menu entry writes a
 * non-zero value to PreferenceHelper before this screen finishes. An ad container is filled only
 * when the package name matches one constant, and is emptied otherwise.
 */
package de.selvevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.adapter.MerkmaleAdapter;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.MerkmaleHelper;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.ScreenSizeHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.List;

public class EinstellungenMerkmaleActivity extends AppCompatActivity implements
        SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
    private Typeface typeface;
    private Activity parentActivity;
    private WidgetScaler ws;
    /**
     * Read once when the activity is constructed, and handed to every adapter that initGridView
     * builds.
     */
    private List<String> alMerkmale = MerkmaleHelper.getInstance().getAlMerkmale();
    private Button defaultButtonSchriftgroesse;
    private SeekBar seekBarSchriftgroesse;
    /**
     * Current preview size taken from seek bar progress, in ws.textSizeUnit units; save() skips
     * the value 0.
     */
    private int seekbarSchriftgroesseValue;
    /**
     * MENU_CONTEXT serves as both the group and the id of the overflow submenu, so it must stay
     * distinct from the three item ids below.
     */
    private static final int MENU_CONTEXT = 0;
    private static final int MENU_INFO = 1;
    private static final int MENU_IMPRESSUM = 2;
    private static final int MENU_DATENSCHUTZ = 3;
    private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
    private FrameLayout adViewMain;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.einstellungen_merkmale);

        try
        {
            ActivityRegister.register(this);
            this.parentActivity = this;
            // ws must be set before anything below, because the seek bar, button and grid sizing
            // all read from it.
            this.ws = WidgetScaler.getInstance(parentActivity);
            this.typeface = MyTypeFace.getInstance().getTypefaceOCRB(parentActivity);

            ToolbarHelper.HelpToolbar(this,getResources().getString(R.string.einstellungenMerkmale),true,true);

            adViewMain = this.findViewById(R.id.adLayoutMain);

            if (this.getPackageName().equals(MyPackageNames.SELVEVAN))
            {
                AdAdapter.getInstance().initAds(parentActivity, adViewMain);
            }
            else
            {
                // With no ads, the container is emptied and its minimum height dropped so it
                // reserves no space.
                adViewMain.removeAllViews();
                adViewMain.setMinimumHeight(0);
            }

            seekbarSchriftgroesseValue = ws.get_merkmale_text_size(parentActivity);

            seekBarSchriftgroesse = findViewById(R.id.seekBarSchriftgroesse);
            // The cast truncates, so a display 1080 wide gives a maximum of 432.
            int seekBarMax = (int) (ws.getDisplayWidth() / 2.5);
            seekBarSchriftgroesse.setMax(seekBarMax);
            seekBarSchriftgroesse.setOnSeekBarChangeListener(this);
            seekBarSchriftgroesse.setPadding(ws.get_dialog_title_padding_left(),0,0,0);

            defaultButtonSchriftgroesse = findViewById(R.id.btSchriftgroesseDefault);
            defaultButtonSchriftgroesse.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
            // The default button takes its text size from the heading size, not from the slider.
            defaultButtonSchriftgroesse.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
            defaultButtonSchriftgroesse.setTextColor(this.getResources().getColor(R.color.android_holo_blue));
            defaultButtonSchriftgroesse.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.button));
            defaultButtonSchriftgroesse.setOnClickListener(this);

            // setMax runs before this call so a stored size above SeekBar's default maximum of 100
            // is not cut down. Because the listener is already attached, a change here fires
            // onProgressChanged, which stores the clamped progress and builds the grid.
            seekBarSchriftgroesse.setProgress(seekbarSchriftgroesseValue);

            typeface = MyTypeFace.getInstance().getTypefaceOCRB(parentActivity);
            // Builds the grid even when setProgress fired no change event, for example when the
            // stored size equals the starting progress of 0.
            initGridView();
        }
        catch (Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenMerkmaleActivity.java - onCreate(Bundle savedInstanceState)");
        }
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        try
        {
            // Clearing first keeps entries from being added twice when the menu is created again.
            menu.clear();
            final SubMenu overflow = menu.addSubMenu(MENU_CONTEXT, MENU_CONTEXT, 0, "").setIcon(R.drawable.optionsmenu);
            overflow.add(MENU_CONTEXT, MENU_INFO, 0, R.string.info);
            overflow.add(MENU_CONTEXT, MENU_IMPRESSUM, 0, R.string.impressum);
            overflow.add(MENU_CONTEXT, MENU_DATENSCHUTZ, 0, R.string.datenschutzTitel1);

            // Keeps the submenu icon in the toolbar instead of folding it into another overflow.
            overflow.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        catch (Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenActivity.java - onCreateOptionsMenu(Menu menu)");
        }

        return (super.onCreateOptionsMenu(menu));
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        switch (item.getItemId())
        {
            case MENU_INFO:
                Intent intentInfo;
                intentInfo = new Intent(this, InfoActivity.class);
                intentInfo.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE);
                startActivity(intentInfo);
                // Leaving through one of these entries stores the slider value too, as back does.
                save();
                finish();
                break;
            case MENU_IMPRESSUM:
                Intent intentImpressum;
                intentImpressum = new Intent(this, ImpressumActivity.class);
                intentImpressum.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE);
                startActivity(intentImpressum);
                save();
                finish();
                break;
            case MENU_DATENSCHUTZ:
                Intent intentDatenschutz;
                intentDatenschutz = new Intent(this, DatenschutzActivity.class);
                intentDatenschutz.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE);
                startActivity(intentDatenschutz);
                save();
                finish();
                break;
            // The toolbar home button goes through onBackPressed, so it saves and opens the same
            // screen as back.
            case android.R.id.home: // Navigationsbutton geklickt
                onBackPressed();
                break;
        }
        // Returns true for every id, including ones no case handles.
        return (true);
    }

    @Override
    public void onBackPressed()
    {
        // Back does not return to the previous screen on the stack; it opens
        // EinstellungenFontsAndGraphicsActivity explicitly and finishes this one.
        save();
        Intent intent;
        intent = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
        startActivity(intent);
        finish();
    }

    private void save()
    {
        // 0 is the value the default button writes, so a 0 here never overwrites it.
        if (seekbarSchriftgroesseValue != 0)
        {
            prefHelper.update_Pref_FontGraphics_Merkmale_Font_Size(parentActivity,seekbarSchriftgroesseValue);
        }
    }

    @Override
    public void onStartTrackingTouch (SeekBar seekBar){}

    @Override
    public void onStopTrackingTouch (SeekBar seekBar){}

    @Override
    public void onClick (View v)
    {
        if (v == defaultButtonSchriftgroesse)
        {
            try
            {
                // Writing 0 and then asking ws for the size makes ws supply the size it computes
                // from that stored 0. setProgress then fires onProgressChanged, which rebuilds the
                // grid, unless the progress is unchanged.
                prefHelper.update_Pref_FontGraphics_Merkmale_Font_Size(parentActivity, 0);

                seekbarSchriftgroesseValue = ws.get_merkmale_text_size(parentActivity);
                seekBarSchriftgroesse.setProgress(seekbarSchriftgroesseValue);
            }
            catch (Exception e)
            {
                RunExceptionDialog.runAllianceExceptionDialog(this, e, "Class: EinstellungenMerkmaleActivity.java - Method: onClick(View v) defaultButtonSchriftgroesse");
            }
        }
    }

    @Override
    public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser)
    {
        try
        {
            // fromUser is ignored, so changes made in code by setProgress also update the field
            // and rebuild the preview.
            if (seekBar == seekBarSchriftgroesse)
            {
                seekbarSchriftgroesseValue = progress;
                initGridView();
            }
        }
        catch (Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(this, e, "Class: EinstellungenMerkmaleActivity.java - Method: onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)");
        }
    }

    private void initGridView()
    {
        try
        {
            LinearLayout lay = findViewById(R.id.merkmaleLayer);
            // Removing the old grid first leaves exactly one grid in the layer after each rebuild.
            lay.removeAllViews();
            // This TextView is never added to a layout. It only measures the line height of the
            // typeface at the chosen size, and that height becomes the item height used for column
            // count, column width and the adapter.
            TextView text = new TextView(parentActivity);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT);
            text.setLayoutParams(textLayoutParams);
            text.setTypeface(typeface);
            text.setTextSize(ws.textSizeUnit, seekbarSchriftgroesseValue);
            int itemHeight = text.getLineHeight();
            text.setVisibility(View.GONE);
            int columnSpacing = ws.get_merkmale_spacing();
            int rowSpacing = ws.get_merkmale_spacing();
            int numColumns = berechneNumberOfColumns(itemHeight);
            int myGridViewTop = ws.get_merkmale_margins();
            int myGridViewRight = ws.get_merkmale_margins();
            int myGridViewBottom = ws.get_merkmale_margins();
            int myGridViewLeft = ws.get_merkmale_margins();
            // Each column takes its width plus one spacing, and both margins are added. With a
            // column width of 100, spacing 10, 4 columns and margins of 8: (100 + 10) * 4 + 8 + 8
            // = 456.
            int myGridViewWidth = (ws.get_column_width(itemHeight, numColumns) + columnSpacing) * numColumns + myGridViewLeft + myGridViewRight;
            int padding = ws.get_merkmale_padding();
            GridView myGridView = new GridView(parentActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(myGridViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(myGridViewLeft, myGridViewTop, myGridViewRight, myGridViewBottom);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            myGridView.setLayoutParams(params);
            myGridView.setNumColumns(numColumns);
            myGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            myGridView.setGravity(Gravity.CENTER);
            myGridView.setCacheColorHint(Color.TRANSPARENT);
            myGridView.setBackgroundColor(Color.TRANSPARENT);
            myGridView.setVerticalSpacing(rowSpacing);
            myGridView.setHorizontalSpacing(columnSpacing);
            // Top padding is the helper's value plus a fixed 10 pixels.
            myGridView.setPadding(padding, ws.get_merkmale_padding_Top() + 10, padding, padding);
            MerkmaleAdapter adapter = new MerkmaleAdapter(getApplicationContext(), parentActivity, alMerkmale, itemHeight, seekbarSchriftgroesseValue,false);
            myGridView.setAdapter(adapter);
            lay.addView(myGridView);
        }
        catch (Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(parentActivity, e, "EinstellungenMerkmaleActivity.java - initGridView()");
        }
    }

    private int berechneNumberOfColumns(int itemHeight)
    {
        // Stays 1 if the helpers throw before any branch assigns a value.
        int numColumns = 1;
        double screenWidth;
        int density;
        double myFactor;

        try
        {
            screenWidth = ScreenSizeHelper.getInstance().getDisplayWidth(parentActivity);
            density = ScreenSizeHelper.getInstance().getDensity(parentActivity);
            // Example: a width of 1080 and a density of 420 give about 2.57, which falls in the
            // 1.9 to 3.4 band and yields 4 columns.
            myFactor = screenWidth / density;

            if (myFactor >= 3.4)
            {
                numColumns = 6;
            }
            else if (myFactor < 3.4 && myFactor >= 1.9)
            {
                numColumns = 4;
            }
            else
            {
                numColumns = 3;
            }

            // If the squares of itemHeight across all columns exceed 90% of the screen width, the
            // count becomes the whole number of items that fit in that 90%. Example: width 1080
            // and itemHeight 300 with 4 columns give 1200 > 972, so the count drops to 972 / 300 =
            // 3.
            double myWidth = itemHeight * numColumns;
            if (myWidth > screenWidth * 0.9)
            {
                double num = (screenWidth * 0.9);

                // The cast applies to num before the division, so this is integer division and
                // rounds down.
                numColumns = (int) num / itemHeight;
                if (numColumns > 6)
                {
                    numColumns = 6;
                }
            }
        }
        catch (Exception e)
        {
            RunExceptionDialog.runAllianceExceptionDialog(parentActivity, e, "EinstellungenMerkmaleActivity.java - berechneNumberOfColumns()");
        }
        return (numColumns);
    }
}
