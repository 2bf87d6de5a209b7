/*
 * Shows the privacy text screen, with ads only in the SELVEVAN package. Back navigation rebuilds
 * the screen the user came from. onCreate stores the NAVIGATION_INTENT extra in a field, and
 * onBackPressed maps that value to a target activity and, where needed, a forwarded extra. It then
 * starts the target and finishes this screen.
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

public class DatenschutzActivity extends AppCompatActivity  {
	
	private FrameLayout adViewMain;
	private WidgetScaler ws;
	private TextView lbTitel1, lbValue1;
	/**
	 * Holds the origin tag from the starting intent. It stays null when the caller passed no
	 * NAVIGATION_INTENT extra, which onBackPressed handles by going to MainActivity.
	 */
	private String navigationEnumValue = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.datenschutz);
		ActivityRegister.register(this);
		ToolbarHelper.HelpToolbar(this, this.getResources().getString(R.string.datenschutzTitel1), true, true);
		ws = WidgetScaler.getInstance(this);
		this.navigationEnumValue = this.getIntent().getStringExtra(Navigation.NAVIGATION_INTENT);

		// Ads Adapter
		adViewMain = findViewById(R.id.adLayoutMain);
		// In any other package the ad container is emptied and its minimum height set to 0, so it
		// takes no space.
		if (this.getPackageName().equals(MyPackageNames.SELVEVAN)) {
			AdAdapter.getInstance().initAds(this, adViewMain);
		} else {
			adViewMain.removeAllViews();
			adViewMain.setMinimumHeight(0);
		}

		// TextView Init's
		lbTitel1 = findViewById(R.id.titel1);
		lbTitel1.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());

		lbValue1 = findViewById(R.id.value1);
		// The value text is sized with the dialog title size, the same as the heading above it.
		lbValue1.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home/up arrow is routed to the same logic as the back key. The method
		// returns true for every item, including ids it does not handle.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}

	/***** TECHNISCHE METHODEN *******/
	@Override
	public void onBackPressed() {
		// Settings origins go back to their own settings screen, for example
		// NAV_FROM_EINSTELLUNGEN_FONTS goes to EinstellungenFontsAndGraphicsActivity.
		// NAV_FROM_MERKMAL_DETAIL goes to MainActivity tagged NAV_FROM_MAIN_MERKMALE. The three
		// main-screen tags are passed on unchanged. Any other non-null value opens MainActivity
		// with no extra.
		Intent intent = null;
		if(this.navigationEnumValue != null){
			if(this.navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN)){
				// EinstellungenActivity is started without a navigation extra, so its own back
				// then goes to MainActivity with no tag.
				intent = new Intent(this, EinstellungenActivity.class);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_FONTS)){
				intent = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER)){
				intent = new Intent(this, EinstellungenPruefzifferActivity.class);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD)){
				intent = new Intent(this, EinstellungenSoftkeyboardActivity.class);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE)){
				intent = new Intent(this, EinstellungenMerkmaleActivity.class);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MERKMAL_DETAIL)){
				intent = new Intent(this, MainActivity.class);
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
			} else {
				intent = new Intent(this, MainActivity.class);
				if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER)){
					intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_PRUEFZIFFER);
				} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_MERKMALE)){
					intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
				} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_FAELSCHUNGEN)){
					intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN);
				} 
			}
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		// finish() after startActivity removes this screen, so back from the target does not
		// return here.
		startActivity(intent);
		finish();
	}
	
	
}
