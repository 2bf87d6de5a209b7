/*
 * Top-level settings screen. It lists three setting titles, and a toolbar overflow submenu opens
 * the info, imprint and privacy screens. Each of those is tagged NAV_FROM_EINSTELLUNGEN so it
 * returns here. The origin tag read in onCreate is kept in a field and used only by onBackPressed,
 * which sends the user back to MainActivity with the right tag. Every navigation starts the next
 * activity and finishes this one, so only one settings screen stays on the stack.
 */
package de.selvevan.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import de.selvevan.MainActivity;
import de.selvevan.adapter.AppEinstellungenListAdapter;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.data.VOAppEinstellung;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.ActivityRegister;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.ToolbarHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.ArrayList;
import java.util.List;

public class EinstellungenActivity extends AppCompatActivity {

	/**
	 * MENU_CONTEXT identifies the submenu header itself. The values 1 to 3 are the ids matched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_CONTEXT = 0;
	private static final int MENU_INFO = 1;
	private static final int MENU_IMPRESSUM = 2;
	private static final int MENU_DATENSCHUTZ = 3;

	private Activity parentActivity;
	private FrameLayout adViewMain;
	private WidgetScaler ws;
	private ListView listViewComp;
	private String navigationEnumValue = null;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.einstellungen);
	    // setContentView runs outside the try. Any exception from the setup below is shown through
	    // RunExceptionDialog with a location text, and the rest of the setup is skipped.
	    try{
	    	ActivityRegister.register(this);
			this.parentActivity = this;
			// This is null when the caller passed no extra. For example, the privacy screen's back
			// path starts this activity without one.
			this.navigationEnumValue = this.getIntent().getStringExtra(Navigation.NAVIGATION_INTENT);
			ws = WidgetScaler.getInstance(this);
		    
			ToolbarHelper.HelpToolbar(this, this.getResources().getString(R.string.einstellungen), true, true);
		   
		    // Ads Adapter
		    adViewMain = findViewById(R.id.adLayoutMain);
		    // Ads are loaded only in the SELVEVAN package. Otherwise the container is emptied and
		    // collapsed to zero minimum height.
		    if(this.getPackageName().equals(MyPackageNames.SELVEVAN)){
				AdAdapter.getInstance().initAds(this.parentActivity, adViewMain);
			} else {
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
		    
		    
			
			// ListView Init's
			listViewComp = findViewById(R.id.einstellungenListView);
			// Both calls remove the list dividers so only the item layout separates entries.
			listViewComp.setDivider(null);
			listViewComp.setDividerHeight(0);
			
				
			// This must run after listViewComp is assigned above, because the method sets the
			// adapter on that field.
			this.leseEinstellungenFuerAdapter();
	 	       	 
	    } catch(Exception e){
	    	RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenActivity.java - onCreate(Bundle savedInstanceState)");
	    } 	 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			// The menu is cleared first so that rebuilding it does not add the submenu a second
			// time.
			menu.clear();
			SubMenu optionsMenu = menu.addSubMenu(Menu.NONE, MENU_CONTEXT, Menu.NONE, "").setIcon(R.drawable.optionsmenu);
			optionsMenu.add(Menu.NONE, MENU_INFO, Menu.NONE,
					this.getResources().getString(R.string.info));
			optionsMenu.add(Menu.NONE, MENU_IMPRESSUM, Menu.NONE,
					this.getResources().getString(R.string.impressum));
			optionsMenu.add(Menu.NONE, MENU_DATENSCHUTZ, Menu.NONE,
					this.getResources().getString(R.string.datenschutzTitel1));
			// getItem returns the submenu's own header item, and SHOW_AS_ACTION_ALWAYS keeps its
			// icon in the toolbar instead of the overflow.
			MenuItem mi = optionsMenu.getItem();
			mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} catch (Exception e) {
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenActivity.java - onCreateOptionsMenu(Menu menu)");
		}
		return super.onCreateOptionsMenu(menu);
	}

	/*************** Android System Methodensteuerung *****************/
	
	public void leseEinstellungenFuerAdapter() {
		// The entries are built from string resources, and their order here is their position in
		// the list: fonts and graphics, expert mode, then the expert-mode input help.
		List<VOAppEinstellung> dataList = new ArrayList<VOAppEinstellung>();

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.einstellungFontsAndGraphics)));

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.expertenModus)));

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.expertenModus_eingabehilfe)));

		AppEinstellungenListAdapter listAdapter = new AppEinstellungenListAdapter(this,
				R.layout.einstellungen_listitem, dataList);
		listViewComp.setAdapter(listAdapter);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each submenu choice passes NAV_FROM_EINSTELLUNGEN, so the target's back returns to a
		// fresh EinstellungenActivity. That new instance gets no extra, so a tag this screen
		// received from MainActivity is not carried back.
		switch (item.getItemId()) {
			case MENU_INFO:
				Intent myIntent = new Intent(this, InfoActivity.class);
				myIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN);
				startActivity(myIntent);
				finish();
				break;
			case MENU_IMPRESSUM:
				Intent myIntent2 = new Intent(this, ImpressumActivity.class);
				myIntent2.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN);
				startActivity(myIntent2);
				finish();
				break;
			case MENU_DATENSCHUTZ:
				Intent myIntent3 = new Intent(this, DatenschutzActivity.class);
				myIntent3.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN);
				startActivity(myIntent3);
				finish();
				break;
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// MainActivity is always the target. NAV_FROM_MERKMAL_DETAIL is turned into
		// NAV_FROM_MAIN_MERKMALE, and the three main tags are passed on unchanged. A null or
		// unmatched value opens MainActivity with no extra.
		Intent intent = new Intent(this, MainActivity.class);
		if(this.navigationEnumValue != null){
			if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MERKMAL_DETAIL)){
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
			}  else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_PRUEFZIFFER)){
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_PRUEFZIFFER);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_MERKMALE)){
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_MERKMALE);
			} else if(this.navigationEnumValue.equals(Navigation.NAV_FROM_MAIN_FAELSCHUNGEN)){
				intent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_MAIN_FAELSCHUNGEN);
			} 
		}
		startActivity(intent);
		finish();
	}
	
		
	
}
