/*
 * Displays one selected feature string, read from the intent extra named by
 * MerkmaleAdapter.selectedObject, in a large OCR-B button and in three smaller sample views that
 * each use another typeface. Sizes are applied twice. First, placeholder values are set during
 * onCreate. Then global-layout callbacks set them again once real heights are measured, and each
 * callback is guarded by a flag so it acts once. A transparent temp button supplies the height
 * later given to the three samples. Back always returns to MainActivity with the features tag,
 * while the options menu starts settings, info, imprint or privacy with the feature-detail tag and
 * finishes this screen.
 */
package de.selvevan.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.MainActivity;
import de.selvevan.adapter.MerkmaleAdapter;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.WidgetScaler;
import de.selvevan.widgets.BigTextButton;

import selvevan.de.id_cardscanner.R;

public class MerkmalDetailActivity extends AppCompatActivity {
	
	//Menuhelper
		private static final int MENU_CONTEXT = Menu.FIRST;
		/**
		 * The ids are 0 for the imprint and Menu.FIRST plus 1 to 3 for the others, so none
		 * collides with the submenu's Menu.FIRST. A new item needs an id outside these values.
		 */
		private static final int MENU_IMPRESSUM = 0;
		private static final int MENU_DATENSCHUTZ = Menu.FIRST + 1;
		private static final int MENU_EINSTELLUNGEN = Menu.FIRST + 2;
		private static final int MENU_INFO = Menu.FIRST + 3;
		
		//Typefaces
		private Typeface typefaceJakobdp, typefaceOCRB, typefaceDigital, typefaceCoolvetica, typefaceRoboto;
		
		//TextView-Felder und Buttons
		private Button tempButton;
		private BigTextButton txMerkmal;
		private TextView txGegenbeispiele, txGegenbeispiel1, txGegenbeispiel2, txGegenbeispiel3;
		
		private String selektiertesMerkmal;
		
		//Layouts
		private LinearLayout layerMerkmal;
		
		/**
		 * set guards the feature-size callback and setButton guards the sample-size callback.
		 * Global layout fires repeatedly, and without the flags each callback's setLayoutParams
		 * would trigger another layout pass and run it again.
		 */
		private boolean set = false, setButton = false;
		
		//Pixel
		private int gegenbeispielSize = 0;
		
		//Klassen
		private WidgetScaler ws;
		
		//Ads
		private FrameLayout adViewMain;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.merkmal_detail);
		
		try {

			ActivityRegister.register(this);

			//Setzt die Toolbar
			ToolbarHelper.HelpToolbar(this, "", true, true);
			
			ws = WidgetScaler.getInstance(this);

			//Ads
			adViewMain = findViewById(R.id.adLayoutMain);

			// Ads load only when the package name equals MyPackageNames.SELVEVAN. Otherwise the ad
			// container is emptied and its minimum height is set to 0 so it can collapse.
			if (getPackageName().equals(MyPackageNames.SELVEVAN)) {
				AdAdapter.getInstance().initAds(this, adViewMain);
			} else {
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
			
			//Initialiseren der Typefaces
			typefaceOCRB = MyTypeFace.getInstance().getTypefaceOCRB(this);
			typefaceRoboto = MyTypeFace.getInstance().getTypefaceRoboto(this);
			typefaceJakobdp = MyTypeFace.getInstance().getTypefaceJakobdp(this);
			typefaceDigital = MyTypeFace.getInstance().getTypefaceDigital(this);
			typefaceCoolvetica = MyTypeFace.getInstance().getTypefaceCoolvetica(this);
			
			// May be null, in which case befuelleFelder leaves all four views with their layout
			// text.
			selektiertesMerkmal = getIntent().getStringExtra(MerkmaleAdapter.selectedObject);
				
			//Merkmal
			txMerkmal = findViewById(R.id.merkmal);
			txMerkmal.setCustomTypeFace(typefaceOCRB);
			// The zero width and height are placeholders until the layout callback below has a
			// measured height.
			txMerkmal.setLayoutParams(ws.get_merkmal_detail_merkmal_layout_test(0, 0));

			ViewTreeObserver viewTreeObserver = txMerkmal.getViewTreeObserver();
			viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					if (!set) {
						// Example: a measured height of 400 px gives 280 px high and 210 px wide.
						// If the display is narrower than that width, the width becomes 90% of the
						// display width and the height 1.25 times that.
						int height_percentage = (int) (txMerkmal.getHeight() * 0.7);
						int width_percentage = (int) (height_percentage * 0.75);
						int maxWidth = ws.getDisplayWidth();
						
						// Fallback example: a display 200 px wide is narrower than 210, so the
						// width becomes 180 and the height 225.
						if (maxWidth < width_percentage) {
							width_percentage = (int) (maxWidth * 0.9);
							height_percentage = (int) (width_percentage * 1.25);
						}
						
						txMerkmal.setLayoutParams(ws.get_merkmal_detail_merkmal_layout_test(width_percentage, height_percentage));
						set = true;
					}
				}
			});

			//Gegenbeispiele
			txGegenbeispiele = findViewById(R.id.gegenbeispiele);
			txGegenbeispiele.setTextSize(ws.get_ueberschriften_text_size());

			LinearLayout layoutGegenbeispiele = findViewById(R.id.layoutGegenbeispiele);
			layoutGegenbeispiele.setLayoutParams(ws.get_merkmale_gegenbeispiele_layout());

			//Temp Button
			tempButton = findViewById(R.id.tempButton);
			tempButton.setLayoutParams(ws.get_merkmal_tempButtom_layout());
			// This button exists only to have its height measured.
			tempButton.setBackgroundColor(Color.TRANSPARENT);

			// gegenbeispielSize is still 0 at this point in onCreate, so the measuring listener is
			// always registered here.
			if (gegenbeispielSize == 0) {
				ViewTreeObserver vto1 = tempButton.getViewTreeObserver();

				vto1.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (!setButton) {
							gegenbeispielSize = tempButton.getHeight();

							setButton = true;

							// These fields are assigned further down in onCreate. The callback
							// reads them only on a layout pass, after they have been set, and
							// reapplies the settings with the measured height.
							setGegenbeispielPrefs(txGegenbeispiel1);
							setGegenbeispielPrefs(txGegenbeispiel2);
							setGegenbeispielPrefs(txGegenbeispiel3);

						}
					}
				});
			}

			//Gegenbeispiel1
			txGegenbeispiel1 = findViewById(R.id.gegenbeispiel1);
			// This first pass uses size 0. The typefaces are set after it, and
			// setGegenbeispielPrefs never touches them, so they survive the second pass.
			setGegenbeispielPrefs(txGegenbeispiel1);
			txGegenbeispiel1.setTypeface(typefaceRoboto);
				
			//Gegenbeispiel2
			txGegenbeispiel2 = findViewById(R.id.gegenbeispiel2);
			setGegenbeispielPrefs(txGegenbeispiel2);
			txGegenbeispiel2.setTypeface(typefaceDigital);
			
			//Gegenbeispiel3
			txGegenbeispiel3 = findViewById(R.id.gegenbeispiel3);	
			setGegenbeispielPrefs(txGegenbeispiel3);
			txGegenbeispiel3.setTypeface(typefaceCoolvetica);

			View myView = findViewById(R.id.trennstrich);
			myView.setLayoutParams(ws.get_trennstrich_linearLayout());

			befuelleFelder();

		} catch (Exception e) {

			RunExceptionDialog.runAllianceExceptionDialog(this, e, "MerkmalDetailActivity.java - onCreate(Bundle savedInstanceState)");

		}
	}
	
	@SuppressWarnings("deprecation")
	private void setGegenbeispielPrefs(TextView textView) {

		try {
			
			textView.setTextColor(getResources().getColor(R.color.android_holo_blue));
			textView.setBackgroundResource(R.drawable.button_holo_merkmal_selector);
			textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// The size in pixels is the temp button's measured height, or 0 before that
			// measurement.
			textView.setLayoutParams(ws.get_merkmal_gegenbeispiele_layout(gegenbeispielSize));
			textView.setTextSize(ws.get_merkmale_TextSize());

		} catch (Exception e) {

			RunExceptionDialog.runAllianceExceptionDialog(this, e, "FragmentPruefziffern.java - setGegenbeispielPrefs(TextView textView)");

		}

	}

	//Befuellt die Felder
	private void befuelleFelder() {

		try {

			// Without a selection nothing is overwritten. With one, the same string appears in the
			// large button and in all three samples.
			if (selektiertesMerkmal != null) {

				txMerkmal.setText(selektiertesMerkmal);
				txGegenbeispiel1.setText(selektiertesMerkmal);
				txGegenbeispiel2.setText(selektiertesMerkmal);
				txGegenbeispiel3.setText(selektiertesMerkmal);

			}

		} catch (Exception e) {

			RunExceptionDialog.runAllianceExceptionDialog(this, e, "FragmentPruefziffern.java - befuelleFelder()");

		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
					
		// Each menu entry starts its screen with the feature-detail tag and finishes this
		// activity. The submenu's own id has no case and just returns true.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
			break;
						
			case MENU_IMPRESSUM: //Impressum
				Intent intentImpressum = new Intent(this, ImpressumActivity.class);
				intentImpressum.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MERKMAL_DETAIL);
				startActivity(intentImpressum);	
				finish();
			break;
							
			case MENU_DATENSCHUTZ: //Datenschutz
				Intent intentDatenschutz = new Intent(this, DatenschutzActivity.class);
				intentDatenschutz.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MERKMAL_DETAIL);
				startActivity(intentDatenschutz);	
				finish();
			break;
			
			case MENU_EINSTELLUNGEN: //Einstellungen
				Intent intentEinstellungen = new Intent(this, EinstellungenActivity.class);
				intentEinstellungen.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MERKMAL_DETAIL);
				startActivity(intentEinstellungen);	
				finish();
			break;	
			
			case MENU_INFO: //Info
				Intent intentInfo = new Intent(this, InfoActivity.class);
				intentInfo.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MERKMAL_DETAIL);
				startActivity(intentInfo);	
				finish();
			break;
			
		}
		
		return true; 
	}
	
	@Override
	public void onBackPressed() {

		// Ignores how this screen was reached and always opens MainActivity on the features tag.
		Intent mainIntent = new Intent(this, MainActivity.class);
		mainIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
		startActivity(mainIntent);
		finish();
		
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean onCreateOptionsMenu(Menu menu) {
		
		try {
							
			// Clearing first keeps repeated calls from adding the submenu and its items twice.
			menu.clear();
	
			SubMenu subMenu = menu.addSubMenu(0, MENU_CONTEXT, 0, "").setIcon(R.drawable.optionsmenu);
	  
			subMenu.add(0, MENU_EINSTELLUNGEN, 0, R.string.einstellungen);
			subMenu.add(0, MENU_INFO, 0, R.string.info);	
			subMenu.add(0, MENU_IMPRESSUM, 0, R.string.impressum);
			subMenu.add(0, MENU_DATENSCHUTZ, 0, R.string.datenschutzTitel1);
			
			// The submenu shows as an always-visible toolbar icon that opens the four entries.
			subMenu.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		} catch (Exception e) {
			
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "MerkmalDetailActivity.java - onCreateOptionsMenu(Menu menu)");
			
		}
		
		// Returns the superclass result, which decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}
	
}
