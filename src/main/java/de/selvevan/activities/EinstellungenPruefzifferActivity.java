/*
 * Settings screen where the user sizes a check-digit preview with three seekbars: heading text
 * size, minimum size of each digit field, and side length of the square check button, each with a
 * default button. onCreate reads the starting values from WidgetScaler and builds a fixed sample
 * of six digits, a check digit and a result. It then sets the seekbars, whose listener resizes the
 * preview live. Border views around the date row and the right-hand check column take their widths
 * from global layout callbacks once those layouts are measured. The three current values are
 * written through PreferenceHelper only when the screen is left by back, home or a menu entry.
 */
package de.selvevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.constants.MyPackageNames;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

/**
 * Acts as the listener for all three seekbars and for clicks; onClick reacts only to the three
 * default buttons, so a click on any preview digit leaves everything unchanged.
 */
public class EinstellungenPruefzifferActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
	/**
	 * Same object as this; used as the Context for WidgetScaler, PreferenceHelper and the
	 * exception dialog.
	 */
	private Activity 					parentActivity;

	/* Optionsmenue */
	private static final int 			MENU_CONTEXT		= 0;
	/**
	 * Item ids of the submenu entries, matched in onOptionsItemSelected; MENU_CONTEXT (0) is used
	 * as group, id and order of the submenu itself.
	 */
	private static final int 			MENU_INFO			= 1;
	private static final int 			MENU_IMPRESSUM		= 2;
	private static final int 			MENU_DATENSCHUTZ	= 3;

	private PreferenceHelper 			prefHelper			= PreferenceHelper.getInstance();

	/* Widget Call Variables */
	private Button						defaultButtonPruefzifferUeberschrift, defaultButtonPruefzifferEingeben, defaultButtonPruefzifferCheckbutton;
	private SeekBar						seekBarPruefzifferUeberschrift, seekBarPruefzifferEingeben, seekBarPruefzifferCheckbutton; 
	/**
	 * Current seekbar values. They drive the preview and are what save() stores; a value of 0
	 * means save() writes nothing for that setting.
	 */
	private int							seekbarUeberschriftElementValue, seekbarPruefzifferEingabeMinSizeElementValue, seekbarCheckbuttonElementValue;
	private TextView					btStartCheck, txErgebnis, txErgebnisDatum;
	private WidgetScaler 				ws;
	private TextView					txPruefziffer1, txPruefziffer2, txPruefziffer3, txPruefziffer4, txPruefziffer5, txPruefziffer6, txPruefzifferCheck, txPruefzifferEingeben, txPruefzifferResult;
	private TextView					txPruefzifferCheckUmrandung, txPruefzifferResultUmrandung;
	private RelativeLayout				layoutPruefzifferRechtsFuerMargin;
	private LinearLayout				layoutZiffernDatum, layoutPruefzifferRechts;
	private TextView					txZiffernDateCheckUmrandung;
	/**
	 * Border sizes in pixels. In ziffernCheckUmrandung and pruefzifferCheckUmrandung, 0 means the
	 * width has not been measured yet, which lets the layout callbacks compute it.
	 */
	private int							ziffernCheckUmrandung = 0, pruefzifferCheckUmrandung = 0, pruefzifferUmrandungMinsize = 0, pruefzifferUmrandungMinsizeHeight = 0;

	/* Types */
	private Typeface					typeface;

	/* Ad Generic*/
	private FrameLayout 				adViewMain;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.einstellungen_pruefziffer);
		
		// A failure anywhere in setup goes to RunExceptionDialog, and every setup step after the
		// failing one is skipped.
		try 
		{	
			ActivityRegister.register(this);
			parentActivity					= this;
			ws 								= WidgetScaler.getInstance(parentActivity); //WidgetScaler
			typeface 						= MyTypeFace.getInstance().getTypefaceOCRB(parentActivity);

			ToolbarHelper.HelpToolbar(this, getResources().getString(R.string.einstellungPruefziffer),true,true);

			/* Ad Melde - Layout */
			adViewMain 				= findViewById(R.id.adLayoutMain);
			// Ads load only when the package name equals MyPackageNames.SELVEVAN. Otherwise the
			// container loses its children and its minimum height.
			if(getPackageName().equals(MyPackageNames.SELVEVAN))
			{
				AdAdapter.getInstance().initAds(parentActivity, adViewMain); 
			}
			else
			{
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
			
			/* Init der Preferencewerte der Seekbars */

			seekbarUeberschriftElementValue = ws.get_pruefziffer_ueberschrift_text_size(parentActivity);
			seekbarPruefzifferEingabeMinSizeElementValue = ws.get_pruefziffer_eingabe_minSize(parentActivity);
			seekbarCheckbuttonElementValue = ws.get_pruefziffer_checkButton_size(parentActivity);
			
			// Border min width has its own WidgetScaler value, while border min height starts at
			// the digit input min size. setNewPruefzifferWidgetState later sets both to 1.05 times
			// the input size.
			pruefzifferUmrandungMinsize = ws.get_pruefziffer_umrandung_minsize(parentActivity);
			pruefzifferUmrandungMinsizeHeight = ws.get_pruefziffer_eingabe_minSize(parentActivity);

			/* Seekbar Schriftgroesse Pruefziffer Ueberschrift - Standart Button */			
			seekBarPruefzifferUeberschrift 			= findViewById(R.id.seekBarPruefzifferUeberschrift);
			// Because setProgress clamps to the max, 100 is also the largest heading text size
			// this screen can store.
			seekBarPruefzifferUeberschrift.setMax(100);
			seekBarPruefzifferUeberschrift.setOnSeekBarChangeListener(this);	
			seekBarPruefzifferUeberschrift.setPadding(ws.get_dialog_title_padding_left(),0,0,0);
			
			defaultButtonPruefzifferUeberschrift 	= findViewById(R.id.btPruefzifferUeberschriftDefault);
			defaultButtonPruefzifferUeberschrift.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
			defaultButtonPruefzifferUeberschrift.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			defaultButtonPruefzifferUeberschrift.setTextColor(getResources().getColor(R.color.android_holo_blue));
			defaultButtonPruefzifferUeberschrift.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
			defaultButtonPruefzifferUeberschrift.setOnClickListener(this);
			
			/* Seekbar Größe des Buttons Pruefziffer Eingeben - Standart Button */			
			seekBarPruefzifferEingeben 			= findViewById(R.id.seekBarPruefziffernEingeben);
			// Caps the digit field min size at 300.
			seekBarPruefzifferEingeben.setMax(300);
			seekBarPruefzifferEingeben.setOnSeekBarChangeListener(this);	
			seekBarPruefzifferEingeben.setPadding(ws.get_dialog_title_padding_left(),0,0,0);
			
			defaultButtonPruefzifferEingeben 	= findViewById(R.id.btPruefziffernEingebenDefault);
			defaultButtonPruefzifferEingeben.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
			defaultButtonPruefzifferEingeben.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			defaultButtonPruefzifferEingeben.setTextColor(getResources().getColor(R.color.android_holo_blue));
			defaultButtonPruefzifferEingeben.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
			defaultButtonPruefzifferEingeben.setOnClickListener(this);

			/* Seekbar Größe des Buttons Pruefziffer Checkbutton - Standart Button */			
			seekBarPruefzifferCheckbutton 			= findViewById(R.id.seekBarPruefzifferCheckbutton);
			// The check button can grow up to the full display width.
			seekBarPruefzifferCheckbutton.setMax(ws.getDisplayWidth());
			seekBarPruefzifferCheckbutton.setOnSeekBarChangeListener(this);	
			seekBarPruefzifferCheckbutton.setPadding(ws.get_dialog_title_padding_left(),0,0,0);
			
			defaultButtonPruefzifferCheckbutton 	= findViewById(R.id.btPruefziffernCheckbuttonDefault);
			defaultButtonPruefzifferCheckbutton.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
			defaultButtonPruefzifferCheckbutton.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			defaultButtonPruefzifferCheckbutton.setTextColor(getResources().getColor(R.color.android_holo_blue));
			defaultButtonPruefzifferCheckbutton.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
			defaultButtonPruefzifferCheckbutton.setOnClickListener(this);
			
			/* SizeBeschreibung */
			txPruefzifferEingeben = findViewById(R.id.pruefziffernEingeben);
			txPruefzifferEingeben.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			txPruefzifferEingeben.setLayoutParams(ws.get_einstellungen_pruefziffern_pruefziffern_eingeben_layout());	
			txPruefzifferEingeben.setGravity(Gravity.CENTER_HORIZONTAL);

			/* Pruefzifferfelder */
			LinearLayout layoutPruefziffernGesamt = findViewById(R.id.layoutPruefziffernGesamt);
			layoutPruefziffernGesamt.setLayoutParams(ws.get_pruefziffern_layout());


			// Each preview digit gets its font, text size, min sizes and click listener before its
			// fixed sample text. These use the seekbar values read above, so those reads must come
			// first.
			txPruefziffer1 	= findViewById(R.id.txPruefziffer1);
			setPruefzifferButtonPrefs(txPruefziffer1);
			txPruefziffer1.setText("6");

			txPruefziffer2 	= findViewById(R.id.txPruefziffer2);
			setPruefzifferButtonPrefs(txPruefziffer2);
			txPruefziffer2.setText("4");

			txPruefziffer3 	= findViewById(R.id.txPruefziffer3);
			setPruefzifferButtonPrefs(txPruefziffer3);
			txPruefziffer3.setText("0");

			txPruefziffer4 	= findViewById(R.id.txPruefziffer4);
			setPruefzifferButtonPrefs(txPruefziffer4);
			txPruefziffer4.setText("8");

			txPruefziffer5 	= findViewById(R.id.txPruefziffer5);
			setPruefzifferButtonPrefs(txPruefziffer5);
			txPruefziffer5.setText("1");

			txPruefziffer6 	= findViewById(R.id.txPruefziffer6);
			setPruefzifferButtonPrefs(txPruefziffer6);
			txPruefziffer6.setText("2");

			// Check digit and result both show the same value, matching the green valid text set
			// further down.
			txPruefzifferCheck 		= findViewById(R.id.txPruefzifferCheck);
			setPruefzifferButtonPrefs(txPruefzifferCheck);
			txPruefzifferCheck.setText("5");
			
			txPruefzifferResult 	= findViewById(R.id.txPruefzifferResult);
			setPruefzifferButtonPrefs(txPruefzifferResult);
			txPruefzifferResult.setText("5");
			
			/*
			 * Anpassen des Ziffern und Datumwertes Check-Umrandung
			 */
			txZiffernDateCheckUmrandung = findViewById(R.id.txZiffernDateCheckUmrandung);
			// Starting size from WidgetScaler; replaced once the date row has been measured.
			txZiffernDateCheckUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
			txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			
			layoutZiffernDatum = findViewById(R.id.layoutZiffernDatum);
			ViewTreeObserver viewZiffernDatum = layoutZiffernDatum.getViewTreeObserver();  
			// Runs after every layout pass of the tree, and the listener is never removed. The
			// zero guard below makes it act only until a width is stored.
			viewZiffernDatum.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{  
			    @Override  
			    public void onGlobalLayout() 
			    {  
			       if(ziffernCheckUmrandung == 0)
			       {
				       int width = layoutZiffernDatum.getWidth();
				       // The border is 2% wider than the measured row: a width of 300 gives
				       // (int)306.0 = 306.
				       ziffernCheckUmrandung = (int)(width * 1.02);
				       txZiffernDateCheckUmrandung.setMinWidth(ziffernCheckUmrandung);
				       txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			       }
			    }  
			});  
			if(ziffernCheckUmrandung != 0)
			{
				txZiffernDateCheckUmrandung.setMinWidth(ziffernCheckUmrandung);
				txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			}
			
			/*
			 * Anpassen des Pruefzifferwertes Check-Umrandung
			 */
			txPruefzifferCheckUmrandung = findViewById(R.id.txPruefzifferCheckUmrandung);
			txPruefzifferCheckUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
			txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			
			txPruefzifferResultUmrandung = findViewById(R.id.txPruefzifferResultUmrandung);
			txPruefzifferResultUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
			txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			
			
			
			/*
			 * Anpassen des layout_marginRight innerhalb des Relativlayouts (Screen Mask) 
			 */
			layoutPruefzifferRechtsFuerMargin = findViewById(R.id.layoutPruefzifferRechtsFuerMargin);
			// Starts with a width argument of 10. The callback below calls
			// get_pruefziffer_rechts_layout again with the measured border width.
			layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(parentActivity,10));
			layoutPruefzifferRechts = findViewById(R.id.layoutPruefzifferRechts);
			ViewTreeObserver vto = layoutPruefzifferRechts.getViewTreeObserver();  
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
			{  
			    @Override  
			    public void onGlobalLayout() 
			    {  
			       // Unlike ziffernCheckUmrandung, this value is never reset after it is stored,
			       // so this column is measured only once per activity.
			       if(pruefzifferCheckUmrandung == 0)
			       {
				       int width = layoutPruefzifferRechts.getWidth();
				       // Both the check and the result borders get 1.02 times the measured column
				       // width, e.g. 250 gives 255.
				       pruefzifferCheckUmrandung = (int)(width * 1.02);
				       txPruefzifferCheckUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				       txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				       
				       txPruefzifferResultUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				       txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				       
				       // Rebuilds the right-hand layout from the measured border width instead of
				       // the starting 10.
				       layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(parentActivity, pruefzifferCheckUmrandung));
			       }
			    }  
			});  
			if(pruefzifferCheckUmrandung != 0)
			{
				txPruefzifferCheckUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				
				txPruefzifferResultUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				
				layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(parentActivity, pruefzifferCheckUmrandung));
			}


			
			/* Button Check Starten */
			btStartCheck = findViewById(R.id.btStartCheck);
			btStartCheck.setLayoutParams(ws.get_einstellungen_pruefziffer_button_start_layout(parentActivity));		


			/* Ergebnis - Beschreibung */
			txErgebnis = findViewById(R.id.txErgebnis);
			txErgebnis.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			txErgebnis.setLayoutParams(ws.get_ergebnis_layout());	
			// The preview shows the valid result in green.
			txErgebnis.setText(getResources().getString(R.string.pruefzifferErgebnisValid));
			txErgebnis.setTextColor(getResources().getColor(R.color.green));
			
			/* Ergebnis - Datum */
			txErgebnisDatum = findViewById(R.id.txErgebnisDatum);
			txErgebnisDatum.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			txErgebnisDatum.setLayoutParams(ws.get_ergebnis_datum_layout());	
			txErgebnisDatum.setTextColor(getResources().getColor(R.color.green));
			

			/* Setzen der Seekbarwerte */
			seekBarPruefzifferUeberschrift.setProgress(seekbarUeberschriftElementValue);
			seekBarPruefzifferEingeben.setProgress(seekbarPruefzifferEingabeMinSizeElementValue);
			seekBarPruefzifferCheckbutton.setProgress(seekbarCheckbuttonElementValue);
			
			
			/* Umrandungen aktiviert und ausgewaehlt darstellen */
			txPruefzifferCheckUmrandung.setEnabled(true);
			txPruefzifferResultUmrandung.setEnabled(true);
			txPruefzifferCheckUmrandung.setSelected(true);
			txPruefzifferResultUmrandung.setSelected(true);
			
			txZiffernDateCheckUmrandung.setSelected(true);
			txZiffernDateCheckUmrandung.setEnabled(true);

			
			String datumText = getResources().getString(R.string.datumGueltig);
			// Puts a fixed sample date in place of the ### marker in the resource text.
			datumText = datumText.replace("###", "12.08.64");
			txErgebnisDatum.setText(datumText);
		} 
		catch (Exception e) 
		{
			// The label names this class and method, so an error dialog shows where setup failed.
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenPruefzifferActivity.java - onCreate(Bundle savedInstanceState)");
		}	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		try
		{	
			// Clearing first keeps repeated menu creation from adding the entries twice.
			menu.clear();
			// Empty title: the submenu shows only its icon.
			SubMenu sub = menu.addSubMenu(MENU_CONTEXT, MENU_CONTEXT, MENU_CONTEXT, "").setIcon(R.drawable.optionsmenu);
			sub.add(MENU_CONTEXT, MENU_INFO , Menu.NONE, R.string.info);
			sub.add(MENU_CONTEXT, MENU_IMPRESSUM , Menu.NONE, R.string.impressum);
			sub.add(MENU_CONTEXT, MENU_DATENSCHUTZ, Menu.NONE, R.string.datenschutzTitel1);
			MenuItem subMenu = sub.getItem();
			// Keeps the submenu icon in the toolbar rather than the overflow menu.
			subMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} 
		catch (Exception e) 
		{
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenActivity.java - onCreateOptionsMenu(Menu menu)");
		}	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{

		// Returns true for every item, including ids not handled here.
		switch (item.getItemId()) 
		{
			case MENU_INFO:
				Intent intent = new Intent(this, InfoActivity.class); 
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER); 
				startActivity(intent);
				// Leaving through these entries stores the seekbar values too, as back does.
				save();
				finish();
				break;	
				case MENU_IMPRESSUM:
					Intent intentI = new Intent(this, ImpressumActivity.class);	
					intentI.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER);
					startActivity(intentI);
					save();
					finish();
					break;		
				case MENU_DATENSCHUTZ:
					Intent intentDaten = new Intent(this, DatenschutzActivity.class);	
					intentDaten.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER);
					startActivity(intentDaten);
					save();
					finish();
					break;
				// The home arrow goes through onBackPressed, so it also saves and opens the fonts
				// and graphics screen.
				case android.R.id.home:
					onBackPressed();
					break;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() 
	{		
		// Saves, then explicitly opens the fonts and graphics settings and finishes, without
		// calling the superclass.
		save();
	    Intent intentResult = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
	    startActivity(intentResult);
	    finish();
	}
	
	/*
	 * Sichern der Preferences
	 */
	private void save()
	{
		
		// Each setting is written only when its value is nonzero. A seekbar dragged to 0 keeps
		// whatever is already stored, including a 0 written by a default button.
		if(seekbarUeberschriftElementValue != 0)
			prefHelper.update_Pref_FontGraphics_PruefzifferUeberschrift(parentActivity, seekbarUeberschriftElementValue);
		if(seekbarCheckbuttonElementValue != 0)
			prefHelper.update_Pref_FontGraphics_PruefzifferButton(parentActivity, seekbarCheckbuttonElementValue);
		if(seekbarPruefzifferEingabeMinSizeElementValue != 0)
			prefHelper.update_Pref_FontGraphics_PruefzifferEingabe(parentActivity, seekbarPruefzifferEingabeMinSizeElementValue);
	}

	/**
	 * Applies the current heading size as text size and the input size as min width. Called for
	 * each digit in onCreate and again on every heading or input change.
	 */
	private void setPruefzifferButtonPrefs(TextView textview)
	{
		try 
		{
			textview.setOnClickListener(this);
			textview.setTypeface(typeface); 
			textview.setTextSize(ws.textSizeUnit, seekbarUeberschriftElementValue);
			textview.setMinWidth(seekbarPruefzifferEingabeMinSizeElementValue);
			// Height is 93% of the border min size: input 100 gives a border of 105 and a height
			// of (int)97.65 = 97.
			int height =  (int)(pruefzifferUmrandungMinsize * 0.93);
			textview.setMinHeight(height);
			
			// Only the check digit gets side margins, 3% of the input size each (input 100 gives
			// 3). This replaces its layout params with WRAP_CONTENT LinearLayout params.
			if(textview == txPruefzifferCheck)
			{
				int marginLeftRight = (int)(seekbarPruefzifferEingabeMinSizeElementValue * 0.03);
				LinearLayout.LayoutParams parmsLeftRight = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
				parmsLeftRight.leftMargin = marginLeftRight;
				parmsLeftRight.rightMargin = marginLeftRight;
				
				textview.setLayoutParams(parmsLeftRight);
			}
		}
		catch (Exception e) 
		{
			// Errors are caught per view, so one failing view does not stop the others.
			RunExceptionDialog.runAllianceExceptionDialog(parentActivity, e, "EinstellungenPruefzifferActivity.java - setPruefzifferButtonPrefs(TextView textview)");
		}
	}

	@Override
	public void onClick(View v)
	{
		// The three checks are independent, and v matches at most one default button.
		if(v == defaultButtonPruefzifferCheckbutton)
		{
			try
			{
				// Stores 0 for this setting, rereads the size from WidgetScaler and moves the
				// seekbar there. When that changes the progress, onProgressChanged updates the
				// field and the preview.
				prefHelper.update_Pref_FontGraphics_PruefzifferButton(parentActivity, 0);
				seekbarCheckbuttonElementValue = ws.get_pruefziffer_checkButton_size(parentActivity);
				seekBarPruefzifferCheckbutton.setProgress(seekbarCheckbuttonElementValue);
			}
			catch(Exception exc)
			{
				RunExceptionDialog.runAllianceExceptionDialog(this, exc, "Class: EinstellungenPruefzifferActivity.java - Method: onClick(View v) defaultButtonPruefzifferCheckbutton");
			}	
		}

		if(v == defaultButtonPruefzifferEingeben)
		{
			try
			{
				prefHelper.update_Pref_FontGraphics_PruefzifferEingabe(parentActivity, 0);
				seekbarPruefzifferEingabeMinSizeElementValue = ws.get_pruefziffer_eingabe_minSize(parentActivity);
				seekBarPruefzifferEingeben.setProgress(seekbarPruefzifferEingabeMinSizeElementValue);
			}
			catch(Exception exc)
			{
				RunExceptionDialog.runAllianceExceptionDialog(this, exc, "Class: EinstellungenPruefzifferActivity.java - Method: onClick(View v) defaultButtonPruefzifferEingeben");
			}	
		}
		if(v == defaultButtonPruefzifferUeberschrift)
		{
			try
			{
				prefHelper.update_Pref_FontGraphics_PruefzifferUeberschrift(parentActivity, 0);
				seekbarUeberschriftElementValue = ws.get_pruefziffer_ueberschrift_text_size(parentActivity);
				seekBarPruefzifferUeberschrift.setProgress(seekbarUeberschriftElementValue);
			}
			catch(Exception exc)
			{
				RunExceptionDialog.runAllianceExceptionDialog(this, exc, "Class: EinstellungenPruefzifferActivity.java - Method: onClick(View v) defaultButtonPruefzifferUeberschrift");
			}	
		}
	}

	/**
	 * fromUser is not checked, so progress set in onCreate or by a default button updates the
	 * fields just as dragging does, and save() later stores it.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		try
		{
			if (seekBar == seekBarPruefzifferUeberschrift)
			{		
				// Heading size applies to the description, result and date texts, then to every
				// digit through setNewPruefzifferWidgetState.
				seekbarUeberschriftElementValue = progress;
				txPruefzifferEingeben.setTextSize(ws.textSizeUnit, seekbarUeberschriftElementValue);
				txErgebnis.setTextSize(ws.textSizeUnit, seekbarUeberschriftElementValue);
				txErgebnisDatum.setTextSize(ws.textSizeUnit, seekbarUeberschriftElementValue);
				setNewPruefzifferWidgetState();
				Log.d("seekbarUeberschrift", "" + seekbarUeberschriftElementValue);
			}
			else if(seekBar == seekBarPruefzifferCheckbutton)
			{
				seekbarCheckbuttonElementValue = progress;
				// Width and height both take the progress, so 200 makes the start button 200 by
				// 200 pixels.
				LinearLayout.LayoutParams parmsButton = new LinearLayout.LayoutParams(seekbarCheckbuttonElementValue,  seekbarCheckbuttonElementValue);
				btStartCheck.setLayoutParams(parmsButton);
				
				// New layout params need a fresh layout pass before the size change is shown.
				btStartCheck.invalidate();
				btStartCheck.requestLayout();
			}
			else if(seekBar == seekBarPruefzifferEingeben)
			{
				// Clearing the date row width lets the next global layout pass measure the row
				// again at the new digit size.
				ziffernCheckUmrandung = 0;
				seekbarPruefzifferEingabeMinSizeElementValue = progress;
				
				
				setNewPruefzifferWidgetState();
				Log.d("seekBarPruefziffer", "" + seekbarPruefzifferEingabeMinSizeElementValue);
			}
		}
		catch(Exception exc)
		{
			RunExceptionDialog.runAllianceExceptionDialog(this, exc, "Class: FontSizeBeschreibungActivity.java - Method: onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)");
		}	
	}

	private void setNewPruefzifferWidgetState()
	{
		// Border size is 5% above the input size, and height equals width: input 100 gives
		// (int)105.0 = 105 for both.
		pruefzifferUmrandungMinsize = (int)(seekbarPruefzifferEingabeMinSizeElementValue*1.05);
		pruefzifferUmrandungMinsizeHeight = pruefzifferUmrandungMinsize;
		txPruefzifferCheckUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
		txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
		
		txPruefzifferResultUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
		txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
		
		// Reapplies sizes to all eight preview views, so they use the just-updated border size for
		// their height.
		setPruefzifferButtonPrefs(txPruefziffer1);
		setPruefzifferButtonPrefs(txPruefziffer2);
		setPruefzifferButtonPrefs(txPruefziffer3);
		setPruefzifferButtonPrefs(txPruefziffer4);
		setPruefzifferButtonPrefs(txPruefziffer5);
		setPruefzifferButtonPrefs(txPruefziffer6);
		setPruefzifferButtonPrefs(txPruefzifferCheck);
		setPruefzifferButtonPrefs(txPruefzifferResult);
	}

	/**
	 * Required by SeekBar.OnSeekBarChangeListener; all handling happens in onProgressChanged.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	/**
	 * Same as above: the value is stored in onProgressChanged, not when the drag ends.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}	
}
