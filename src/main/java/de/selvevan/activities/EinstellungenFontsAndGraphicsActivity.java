/*
 * Sub-settings screen for fonts and graphics. It reuses the einstellungen layout to list three
 * further setting titles, and offers the same info, imprint and privacy submenu tagged
 * NAV_FROM_EINSTELLUNGEN_FONTS so those screens return here. Unlike the top-level settings screen,
 * it reads no origin tag. Back always restarts EinstellungenActivity and finishes this one.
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

public class EinstellungenFontsAndGraphicsActivity extends AppCompatActivity {

	/**
	 * These ids match the top-level settings screen, and onOptionsItemSelected below dispatches on
	 * the same values.
	 */
	private static final int MENU_CONTEXT = 0;
	private static final int MENU_INFO = 1;
	private static final int MENU_IMPRESSUM = 2;
	private static final int MENU_DATENSCHUTZ = 3;
	 
	private Activity parentActivity;
	private FrameLayout adViewMain;
	private WidgetScaler ws;
	private ListView listViewComp;
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.setContentView(R.layout.einstellungen);
	    // Everything after setContentView is guarded. An exception opens the error dialog with
	    // this file's location text, and the remaining setup is skipped.
	    try{
	    	ActivityRegister.register(this);
			this.parentActivity = this;
			ws = WidgetScaler.getInstance(this);
		    
			ToolbarHelper.HelpToolbar(this, this.getResources().getString(R.string.einstellungFontsAndGraphics), true, true);
		   
		    // Ads Adapter
		    adViewMain = findViewById(R.id.adLayoutMain);
		    // Ads load only in the SELVEVAN package. Otherwise the container is emptied and shrunk
		    // to zero minimum height.
		    if(this.getPackageName().equals(MyPackageNames.SELVEVAN)){
				AdAdapter.getInstance().initAds(this.parentActivity, adViewMain);
			} else {
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
		    
		    
			
			// ListView Init's
			listViewComp = findViewById(R.id.einstellungenListView);
			// Dividers are removed so entries are separated only by their item layout.
			listViewComp.setDivider(null);
			listViewComp.setDividerHeight(0);
			
				
			// This is called last, after listViewComp is found, because it sets the adapter on
			// that field.
			this.leseEinstellungenFuerAdapter();
	 	       	 
	    } catch(Exception e){
	    	RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenFontsAndGraphicsActivity.java - onCreate(Bundle savedInstanceState)");
	    } 	 
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
	    	// Clearing first keeps repeated menu creation from adding a second submenu.
	    	menu.clear();
			SubMenu optionsMenu = menu.addSubMenu(Menu.NONE, MENU_CONTEXT, Menu.NONE, "").setIcon(R.drawable.optionsmenu);
			optionsMenu.add(Menu.NONE, MENU_INFO, Menu.NONE, this.getResources().getString(R.string.info));
			optionsMenu.add(Menu.NONE, MENU_IMPRESSUM, Menu.NONE, this.getResources().getString(R.string.impressum));
			optionsMenu.add(Menu.NONE, MENU_DATENSCHUTZ, Menu.NONE, this.getResources().getString(R.string.datenschutzTitel1));
			// The header item of the submenu is forced into the toolbar so its icon is always
			// visible.
			MenuItem mi = optionsMenu.getItem();
		    mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		} catch(Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(this, e, "EinstellungenFontsAndGraphicsActivity.java - onCreateOptionsMenu(Menu menu)");
	    } 
	    return super.onCreateOptionsMenu(menu);
	}

	/*************** Android System Methodensteuerung *****************/
	
	public void leseEinstellungenFuerAdapter() {
		// The list shows, in order, check digit, soft keyboard and features settings. The adapter
		// gets only these titles.
		List<VOAppEinstellung> dataList = new ArrayList<VOAppEinstellung>();

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.einstellungPruefziffer)));

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.einstellungenSoftkeyboard)));

		dataList.add(new VOAppEinstellung(getResources().getString(
				R.string.einstellungenMerkmale)));

		AppEinstellungenListAdapter listAdapter = new AppEinstellungenListAdapter(this,
				R.layout.einstellungen_listitem, dataList);
		listViewComp.setAdapter(listAdapter);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Every branch tags the target with NAV_FROM_EINSTELLUNGEN_FONTS, so the privacy
			// screen's back maps to this activity. It then finishes itself so it is recreated
			// rather than resumed.
			case MENU_INFO:
				Intent myIntent = new Intent(this, InfoActivity.class);
				myIntent.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_FONTS);
				startActivity(myIntent);
				finish();
				break;
			case MENU_IMPRESSUM:
				Intent myIntent2 = new Intent(this, ImpressumActivity.class);
				myIntent2.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_FONTS);
				startActivity(myIntent2);
				finish();
				break;
			case MENU_DATENSCHUTZ:
				Intent myIntent3 = new Intent(this, DatenschutzActivity.class);
				myIntent3.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_FONTS);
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
		// No extra is set, so EinstellungenActivity's own back later opens MainActivity with no
		// tag.
		Intent intent = new Intent(this, EinstellungenActivity.class);
		startActivity(intent);
		finish();
	}
	
		
	
}
