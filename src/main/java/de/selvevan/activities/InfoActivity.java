/*
 * Shows an info screen with the app version, a website button, a support button and a debug button
 * that responds only to a long press. onCreate binds the views and stores the navigation tag from
 * the launching intent. onBackPressed later reads that tag to pick which screen to start before
 * finishing this one. onClick handles the website and support taps and picks each target by
 * whether the default locale's language is German. The support path builds a prefilled mail from
 * device, app and screen details read from the shared WidgetScaler.
 */
package de.selvevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.MainActivity;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.Locale;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Tag read from the Navigation.NAVIGATION_INTENT extra. It is null when the launcher sent
	 * none, and onBackPressed then simply returns to MainActivity.
	 */
	private String navigationEnumValue;
	private Button btAppVersion;
	private Button btWebsite;
	private Button btSupport;
	private Button btDebug;
	private WidgetScaler ws;
	private Activity parentActivity;
	private FrameLayout adViewMain;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.info);
		
		try {
			
			ActivityRegister.register(this);
			
			// Kept so the anonymous listeners can use this activity as a context, since inside
			// them "this" refers to the listener.
			parentActivity = this;
			ws = WidgetScaler.getInstance(this);
			
			//Setzt die Toolbar
			ToolbarHelper.HelpToolbar(this, getResources().getString(R.string.info), true, true);
			
			navigationEnumValue = getIntent().getStringExtra(Navigation.NAVIGATION_INTENT);
			
			btAppVersion = findViewById(R.id.infobtVersion);
			btAppVersion.setText(getResources().getString(R.string.infoVersion) + ": " + getResources().getString(R.string.appVersion));
			// The version button only displays text: it is made non-clickable and gets no click
			// listener.
			btAppVersion.setClickable(false);
			
			btWebsite = findViewById(R.id.infobtWebsite);
			btWebsite.setOnClickListener(this);
			
			btSupport = findViewById(R.id.infobtSupport);
			btSupport.setOnClickListener(this);

			btDebug = findViewById(R.id.btDebug);

			// The debug button's size comes from WidgetScaler's dev layout. It gets only a
			// long-click listener, so a normal tap does nothing.
			btDebug.setLayoutParams(ws.getDevLayout());

			btDebug.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View view) {
					WidgetScaler ws = WidgetScaler.getInstance(parentActivity);
					// The dialog text has three lines: the layout-and-density value, the density,
					// and the resolution as width x height, for example 1080x1920.
					final String info = ws.getLayoutAndDensity() + "\n" + ws.getDensity() + "\n" + ws.getDisplayWidth() + "x" + ws.getDisplayHeight();

					//Entwickler-Dialog einblenden
					final MyStandardAlertDialog devDialog = new MyStandardAlertDialog(parentActivity, "Developer-Info", info, 1, 0, false);
					devDialog.setOkButton().setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							devDialog.dismiss();

						}
					});
					devDialog.show();
					// Returning true consumes the long press.
					return true;
				}
			});
			
		} catch (Exception e) {
			
			// Any exception while binding views is reported under this location label. Fields
			// after the failing step stay null.
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "InfoActivity.java - onCreate(Bundle savedInstanceState)");
										
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Only the toolbar home item is handled, but every item returns true and is treated as
		// consumed.
		switch (item.getItemId()) {
		
			case android.R.id.home:
				onBackPressed();
			break;

		}

		return true; 
	}

	
	@Override
	public void onBackPressed() {
		
		Intent mainIntent;
				
		// A tag from a settings screen returns to that settings activity. The feature-detail tag
		// opens MainActivity with the features tag. The three main-screen tags are passed through
		// unchanged. Any other non-null tag opens MainActivity with no extra.
		if (navigationEnumValue != null) {
			
			if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN)) {				
				mainIntent = new Intent(this, EinstellungenActivity.class);
			
			}else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_FONTS)) {
				mainIntent = new Intent(this, EinstellungenFontsAndGraphicsActivity.class);
			
			}else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER)) {
				mainIntent = new Intent(this, EinstellungenPruefzifferActivity.class);
			
			}else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD)) {
				mainIntent = new Intent(this, EinstellungenSoftkeyboardActivity.class);
				
			}else if (navigationEnumValue.equals(Navigation.NAV_FROM_EINSTELLUNGEN_MERKMALE)) {
				mainIntent = new Intent(this, EinstellungenMerkmaleActivity.class);
			
			}else if (navigationEnumValue.equals(Navigation.NAV_FROM_MERKMAL_DETAIL)) {
				mainIntent = new Intent(this, MainActivity.class);
				mainIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
				
			} else {
				mainIntent = new Intent(this, MainActivity.class);
				
				if (navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER)) {
					mainIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_PRUEFZIFFER);
				
				}else if (navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_MERKMALE)) {				
					mainIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
				
				}else if (navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_FAELSCHUNGEN)) {
					mainIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN);
				}
					
			}
			
		} else {
			mainIntent = new Intent(this, MainActivity.class);
		
		}
		
		startActivity(mainIntent);
		// Finishing after starting the target takes this screen off the back stack, so Back from
		// the target does not return here.
		finish();
		
	}
	
	@Override
	@SuppressWarnings("deprecation")
	public void onClick(View v) {
				
		try {

			// The two checks compare references against the stored button fields, so a view that
			// is neither button does nothing.
			if (v == btSupport) {
				
				try {
					
					String email;

					Locale currentLocale = Locale.getDefault();
					// German selects the first address; every other language, including an empty
					// one, selects the second.
					String languageCode = currentLocale.getLanguage();

					if (languageCode.equals(Locale.GERMAN.toString())) {
						email = "support@vendor-de.example";
					} else {
						email = "support@vendor-com.example";
					}

					// The body leaves blank lines for the user's text, followed by model, Android
					// release and codename, app version, layout size, resolution, density and
					// country.
					String device = "Modell: " + Build.MODEL + "\n";
					String androidversion = "Android Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.CODENAME + ")\n";
					String appVersion = "App-Version: " + parentActivity.getResources().getString(R.string.appVersion) + "\n\n";

					String screen = "LayoutSize: " + ws.getLayoutAndDensity() + "\n";
					screen += "Resolution: " + ws.getDisplayWidth() + "x" + ws.getDisplayHeight() + "\n";
					screen += "Density: " + ws.getDensity() + "\n";

					// The country comes from the resources configuration locale. The address is
					// chosen with Locale.getDefault, so the two can differ.
					String country = "Country: " + parentActivity.getResources().getConfiguration().locale.getDisplayCountry() + "\n";
					String message = "Message: \n\n\n\n\n\n\n\n\n\n" + device + androidversion + appVersion + screen + country;

					String mailWirdGesendet = getResources().getString(R.string.mailWirdGesendet);
					String subject = getResources().getString(R.string.infoSupportKey) + " " + getResources().getString(R.string.app_name);

					Intent sendIntent = new Intent(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
					sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
					sendIntent.putExtra(Intent.EXTRA_TEXT, message);
					sendIntent.setType("plain/text");
					startActivity(Intent.createChooser(sendIntent, mailWirdGesendet));

				} catch (Exception e) {
					// Any exception while building or starting the mail chooser shows a
					// not-supported toast instead of the exception dialog.
					Toast.makeText(this, getResources().getString(R.string.funktionNichtUnterstuetzt), Toast.LENGTH_SHORT).show();					
				}

			}
			
			if (v == btWebsite) {

				String url;
				Locale currentLocale = Locale.getDefault();
				String languageCode = currentLocale.getLanguage();

				if (languageCode.equals(Locale.GERMAN.toString())) {
					url = "http://www.vendor-de.example";
				} else {
					url = "http://www.vendor-com.example";
				}

				// The browser intent has no catch of its own, so a failure here reaches the outer
				// handler and the exception dialog.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				this.startActivity(browserIntent);

			}
			
		} catch (Exception ex) {
			
			RunExceptionDialog.runAllianceExceptionDialog(this, ex, "InfoActivity.java - onClick(View v)");		
			
		}
		
	}
	
}
