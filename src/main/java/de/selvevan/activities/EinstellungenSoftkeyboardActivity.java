/*
 * Lets the user set the font size and the square size of the numeric soft-keyboard keys with two
 * seekbars, and previews the result live on twelve sample keys: digits 0 to 9, hide and clear.
 * onCreate reads the stored values into two int fields, styles the preview keys from them and then
 * sets both seekbars. The seekbar listener writes each change back into those fields and restyles
 * every key. The fields reach preferences only through save(), which runs when leaving by back,
 * home or a menu entry; the two reset buttons instead write 0 to preferences at once. A button
 * size of 0 means the keys wrap their content.
 */
package de.selvevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.gridlayout.widget.GridLayout;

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

public class EinstellungenSoftkeyboardActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener
{
	/**
	 * Screen scaler that supplies the text sizes, paddings, layouts and display width used
	 * throughout; it is set in onCreate before any other use.
	 */
	private WidgetScaler ws;
	private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
	/**
	 * Set to this activity in onCreate and passed as the Context to the preference and scaler
	 * calls.
	 */
	private Activity parentActivity;

	// AdMob
	private FrameLayout adViewMain;

	private SeekBar seekBarSchriftgroesse;
	private SeekBar seekBarButtongroesse;
	private Button defaultButtonSchriftgroesse;
	private Button defaultButtongroesse;

	private Button btSoftKeyboard_0;
	private Button btSoftKeyboard_1;
	private Button btSoftKeyboard_2;
	private Button btSoftKeyboard_3;
	private Button btSoftKeyboard_4;
	private Button btSoftKeyboard_5;
	private Button btSoftKeyboard_6;
	private Button btSoftKeyboard_7;
	private Button btSoftKeyboard_8;
	private Button btSoftKeyboard_9;

	private Button btSoftKeyboard_Hide;
	private Button btSoftKeyboard_Clear;

	/**
	 * Current preview font size in ws.textSizeUnit; it starts from the scaler's value and then
	 * follows the font seekbar.
	 */
	private int seekbarSchriftgroesseValue;
	/**
	 * Current key edge length in pixels, or 0 for wrap-content keys; it follows the button seekbar
	 * and save() stores it only when it is nonzero.
	 */
	private int seekbarButtongroesseValue;


	private GridLayout softkeyboardLayout;
	private Typeface typeface;

	/**
	 * Menu item ids; MENU_CONTEXT is the submenu that holds the other three.
	 */
	private static final int MENU_CONTEXT = 0;
	private static final int MENU_INFO = 1;
	private static final int MENU_IMPRESSUM = 2;
	private static final int MENU_DATENSCHUTZ = 3;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.einstellungen_softkeyboard);

		try 
		{
			ActivityRegister.register(this);
			
			parentActivity = this;
			this.ws = WidgetScaler.getInstance(this);
			typeface = MyTypeFace.getInstance().getTypefaceOCRB(parentActivity);
			
			// Set ToolbarHelper
			ToolbarHelper.HelpToolbar(this, getResources().getString(R.string.einstellungenSoftkeyboard), true, true);

			// Ads
			// BANNER ADVIEW Lade AdView in XML mit der Standard-Höhe
			adViewMain = this.findViewById(R.id.adLayoutMain);
			// Ads are loaded only under the SELVEVAN package name. Any other package empties
			// the container and drops its minimum height so it takes no space.
			if (getPackageName().equals(MyPackageNames.SELVEVAN))
				AdAdapter.getInstance().initAds(parentActivity, adViewMain);
			else
			{
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}

			seekbarSchriftgroesseValue = ws.get_softkeyboard_text_size(parentActivity);
			GridLayout.LayoutParams buttonLayout = ws.get_softkeyboard_button_layout(parentActivity);
			// A stored button size of 0 keeps the field at 0, so the keys wrap their content.
			// Otherwise the height of the scaler's key layout becomes the starting edge length;
			// for example, a layout 120 high gives 120x120 keys.
			if (PreferenceHelper.getInstance().getPref_FontGraphics_Softkeyboard_Button_Size(parentActivity) == 0 )
				this.seekbarButtongroesseValue = 0;
			else
				this.seekbarButtongroesseValue = buttonLayout.height;

			//Schriftgröße Seekbar
			seekBarSchriftgroesse = findViewById(R.id.seekBarSchriftgroesse);
			// Font sizes range from 0 to 100. A starting size above 100 is clamped when the
			// progress is set below, and the listener then replaces the field with 100.
			seekBarSchriftgroesse.setMax(100);
			seekBarSchriftgroesse.setOnSeekBarChangeListener(this);
			seekBarSchriftgroesse.setPadding(ws.get_dialog_title_padding_left(), 0, 0, 0);

			//Schriftgröße Default Button
			defaultButtonSchriftgroesse = findViewById(R.id.btSchriftgroesseDefault);
			// Both reset buttons share the scaler's default-button layout and heading text size,
			// with the same color and background.
			defaultButtonSchriftgroesse.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
			defaultButtonSchriftgroesse.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			defaultButtonSchriftgroesse.setTextColor(getResources().getColor(R.color.android_holo_blue));
			defaultButtonSchriftgroesse.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
			defaultButtonSchriftgroesse.setOnClickListener(this);

			//Buttongröße Seekbar
			seekBarButtongroesse = findViewById(R.id.seekBarButtongroesse);
			// Key size may go up to the full display width in pixels.
			seekBarButtongroesse.setMax(ws.getDisplayWidth());
			seekBarButtongroesse.setOnSeekBarChangeListener(this);
			seekBarButtongroesse.setPadding(ws.get_dialog_title_padding_left(), 0, 0, 0);

			//Buttongröße Default Button
			defaultButtongroesse = findViewById(R.id.btButtongroesseDefault);
			defaultButtongroesse.setLayoutParams(ws.get_fontSize_defaultButtonLayout());
			defaultButtongroesse.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());
			defaultButtongroesse.setTextColor(getResources().getColor(R.color.android_holo_blue));
			defaultButtongroesse.setBackgroundDrawable(getResources().getDrawable(R.drawable.button));
			defaultButtongroesse.setOnClickListener(this);

			// Layout für Beispiel Softkeyboard
			softkeyboardLayout = findViewById(R.id.softkeyboardLayout);

			//Softkeyboard
			btSoftKeyboard_0 = this.findViewById(R.id.bt0);
			// Each key is styled here from the fields computed above, before the seekbars are set,
			// so the preview is already right even if setting the progress later fires no change.
			setKeyboardButtonPrefs(btSoftKeyboard_0);
			btSoftKeyboard_1 = this.findViewById(R.id.bt1);
			setKeyboardButtonPrefs(btSoftKeyboard_1);
			btSoftKeyboard_2 = this.findViewById(R.id.bt2);
			setKeyboardButtonPrefs(btSoftKeyboard_2);
			btSoftKeyboard_3 = this.findViewById(R.id.bt3);
			setKeyboardButtonPrefs(btSoftKeyboard_3);
			btSoftKeyboard_4 = this.findViewById(R.id.bt4);
			setKeyboardButtonPrefs(btSoftKeyboard_4);
			btSoftKeyboard_5 = this.findViewById(R.id.bt5);
			setKeyboardButtonPrefs(btSoftKeyboard_5);
			btSoftKeyboard_6 = this.findViewById(R.id.bt6);
			setKeyboardButtonPrefs(btSoftKeyboard_6);
			btSoftKeyboard_7 = this.findViewById(R.id.bt7);
			setKeyboardButtonPrefs(btSoftKeyboard_7);
			btSoftKeyboard_8 = this.findViewById(R.id.bt8);
			setKeyboardButtonPrefs(btSoftKeyboard_8);
			btSoftKeyboard_9 = this.findViewById(R.id.bt9);
			setKeyboardButtonPrefs(btSoftKeyboard_9);

			btSoftKeyboard_Hide = this.findViewById(R.id.btHide);
			setKeyboardButtonPrefs(btSoftKeyboard_Hide);
			// Hide and clear get fixed labels; the digit keys keep the text from the layout.
			btSoftKeyboard_Hide.setText("X");
			btSoftKeyboard_Clear = this.findViewById(R.id.btClear);
			setKeyboardButtonPrefs(btSoftKeyboard_Clear);
			btSoftKeyboard_Clear.setText("<");

			softkeyboardLayout.setVisibility(View.VISIBLE);

			// Progress is set last, once all twelve keys are assigned. A SeekBar notifies its
			// listener only when the progress actually changes, and onProgressChanged restyles
			// every key.
			seekBarSchriftgroesse.setProgress(seekbarSchriftgroesseValue);
			seekBarButtongroesse.setProgress(seekbarButtongroesseValue);

		} 
		catch (Exception e) 
		{
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenPruefzifferActivity.java - onCreate(Bundle savedInstanceState)");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		try 
		{
			menu.clear();

			// An icon-only submenu, always shown in the action bar, that holds the info, imprint
			// and privacy entries.
			SubMenu optionsMenu = menu.addSubMenu(0, MENU_CONTEXT, 0, "").setIcon(R.drawable.optionsmenu);
			optionsMenu.add(0, MENU_INFO, 0, R.string.info);
			optionsMenu.add(0, MENU_IMPRESSUM, 0, R.string.impressum);
			optionsMenu.add(0, MENU_DATENSCHUTZ, 0, R.string.datenschutzTitel1);

			MenuItem subMenuItem = optionsMenu.getItem();
			subMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		}
		catch (Exception ex) 
		{
			RunExceptionDialog.runAllianceExceptionDialog(this, ex, "EinstellungenActivity.java - onCreateOptionsMenu(Menu menu)");
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Intent in;
		// Returns true for every item, so handled and unhandled items alike are consumed here.
		switch (item.getItemId()) 
		{
		// These menu targets are given NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD so their back
		// navigation reopens this screen. Like onBackPressed, these paths call save().
		case MENU_INFO:

				in = new Intent(EinstellungenSoftkeyboardActivity.this, InfoActivity.class);
				in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD);
				startActivity(in);
				save();
				finish();

			break;

		case MENU_IMPRESSUM:

				in = new Intent(EinstellungenSoftkeyboardActivity.this, ImpressumActivity.class);
				in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD);
				startActivity(in);
				save();
				finish();

			break;

		case MENU_DATENSCHUTZ:

				in = new Intent(EinstellungenSoftkeyboardActivity.this, DatenschutzActivity.class);
				in.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD);
				startActivity(in);
				save();
				finish();

			break;

		case android.R.id.home:

				// The toolbar's up arrow shares the back path, so it also saves.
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
		// Saves first, then explicitly starts the fonts-and-graphics settings screen, since this
		// activity finishes itself instead of relying on the back stack.
		save();

		Intent in = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
		startActivity(in);
		finish();
	}
	
	
	private void save()
	{
		// Only nonzero sizes are written. A field of 0, whether it comes from a reset button or
		// from dragging a seekbar to 0, leaves the stored preference as it is.
		if(seekbarSchriftgroesseValue != 0){
			prefHelper.update_Pref_FontGraphics_Softkeyboard_Font_Size(parentActivity, seekbarSchriftgroesseValue);
		}
		if (seekbarButtongroesseValue!=0){
			prefHelper.update_Pref_FontGraphics_Softkeyboard_Button_Size(parentActivity, seekbarButtongroesseValue);
		}

	}

	@Override
	public void onClick(View v) 
	{
		// The preview keys register this listener too, but only the two reset buttons match, so
		// clicks on keys do nothing.
		if (v == defaultButtonSchriftgroesse)
		{
			try 
			{
				// Stores 0 as the font size, asks the scaler again and moves the seekbar to its
				// answer; that progress change restyles the keys through onProgressChanged.
				prefHelper.update_Pref_FontGraphics_Softkeyboard_Font_Size(parentActivity, 0);
				seekbarSchriftgroesseValue = ws.get_softkeyboard_text_size(parentActivity);
				seekBarSchriftgroesse.setProgress(seekbarSchriftgroesseValue);
			} 
			catch (Exception e) 
			{
				RunExceptionDialog.runAllianceExceptionDialog(this, e, "Class: EinstellungenPruefzifferActivity.java - Method: onClick(View v) defaultButtonSchriftgroesse");
			}
		}
		if (v == defaultButtongroesse)
		{
			try 
			{
				// Stores 0 and sets both the field and the seekbar to 0, so the keys return to
				// wrap-content on the next restyle.
				prefHelper.update_Pref_FontGraphics_Softkeyboard_Button_Size(parentActivity, 0);
				seekbarButtongroesseValue = 0;
				seekBarButtongroesse.setProgress(0);
			} 
			catch (Exception e) 
			{
				RunExceptionDialog.runAllianceExceptionDialog(this, e, "Class: EinstellungenPruefzifferActivity.java - Method: onClick(View v) defaultButtongroesse");
			}
		}

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
	{
		try 
		{
			// fromUser is ignored, so the programmatic setProgress calls from onCreate and the
			// reset buttons update the fields just as dragging does.
			if (seekBar == seekBarSchriftgroesse)
			{
				seekbarSchriftgroesseValue = progress;
			}

			if (seekBar == seekBarButtongroesse)
			{
				seekbarButtongroesseValue = progress;
			}

			// Aktualisiere Softkeyboard

			setKeyboardButtonPrefs(btSoftKeyboard_0);
			setKeyboardButtonPrefs(btSoftKeyboard_1);
			setKeyboardButtonPrefs(btSoftKeyboard_2);
			setKeyboardButtonPrefs(btSoftKeyboard_3);
			setKeyboardButtonPrefs(btSoftKeyboard_4);
			setKeyboardButtonPrefs(btSoftKeyboard_5);
			setKeyboardButtonPrefs(btSoftKeyboard_6);
			setKeyboardButtonPrefs(btSoftKeyboard_7);
			setKeyboardButtonPrefs(btSoftKeyboard_8);
			setKeyboardButtonPrefs(btSoftKeyboard_9);
			setKeyboardButtonPrefs(btSoftKeyboard_Clear);
			setKeyboardButtonPrefs(btSoftKeyboard_Hide);


		} 
		catch (Exception e) 
		{
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "Class: FontSizeBeschreibungActivity.java - Method: onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)");
		}	
	}

	/**
	 * Each call builds fresh LayoutParams from the two fields, so an earlier size never lingers on
	 * a key.
	 */
	private void setKeyboardButtonPrefs(Button button)
	{
		try
		{
			int paddingTop = ws.get_keyboard_button_padding_topButton();
			int paddingLeftRight = ws.get_keyboard_button_padding_leftRight();

			GridLayout.LayoutParams params = new GridLayout.LayoutParams();

			// A size of 0 gives wrap-content keys with the scaler's padding and bottom-aligned
			// text. Any other value makes a square of that many pixels, for example 90 gives
			// 90x90, with zero padding and centered text so the label sits inside the fixed box.
			if (seekbarButtongroesseValue == 0)
			{

				params.width = GridLayout.LayoutParams.WRAP_CONTENT;
				params.height = GridLayout.LayoutParams.WRAP_CONTENT;
			}
			else
			{
				params.width = seekbarButtongroesseValue;
				params.height = seekbarButtongroesseValue;
			}

			button.setTypeface(typeface);
			button.setOnClickListener(this);
			button.setLayoutParams(params);
			// Schriftgröße aus der Seekbar
			button.setTextSize(ws.textSizeUnit, seekbarSchriftgroesseValue);
			if (seekbarButtongroesseValue == 0)
			{
				button.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingTop);
				button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			}
			else
			{
				button.setGravity(Gravity.CENTER);
				button.setPadding(0, 0, 0, 0);
			}
		}
		catch (Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(parentActivity, e, "EinstellungenSoftkeyboardActivity.java - setKeyboardButtonPrefs(Button button)");
		}
	}


	/**
	 * Only live progress changes matter; touch start and stop need no handling.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}


}
