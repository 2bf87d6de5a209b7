/*
 * Shows sixteen document images one at a time in a zoomable view, with back and next buttons and a
 * headline that matches the image. The index selektiertesBild is the shared state. onClick moves
 * it and loads the image from alFaelschungen; initUeberschrift then sets the headline, and
 * initButtons greys out any button that would leave the range. The two public dialog methods read
 * the same index to show feature text, or show a general info text. When the package name equals
 * MyPackageNames.SELVEVAN, an ad banner is loaded, and one fullscreen ad may be shown when the
 * user reaches a randomly chosen image.
 */
package de.selvevan.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.selvevan.constants.MyPackageNames;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FragmentFaelschungen extends Fragment implements View.OnClickListener {

	
	private View view;
	private Button btZurueck, btNaechster;
	private FrameLayout adViewMain;
	private List<Integer> alFaelschungen;
	private ImageViewTouch ivFaelschungen;
	private TextView ueberschriftFaelschungen;
	private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
	private WidgetScaler ws;
    /**
     * Index at which the fullscreen ad is shown; onCreateView sets it to 1..4 with randInt, so it
     * never matches the first image.
     */
    private int ShowFullscreenAt = 0;

	/**
	 * Static, so one flag serves every instance of this fragment; this class only ever sets it to
	 * true.
	 */
	public static boolean FullscreenBannerIsShown;

	private boolean prefFaelschungenFirstStart;
	
	/**
	 * Index into alFaelschungen of the image on screen, kept within 0..size-1 by onClick; it also
	 * selects the headline and the feature text.
	 */
	private int selektiertesBild = 0;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setHasOptionsMenu(true);
		this.view = inflater.inflate(R.layout.fragment_faelschungen, container, false);

		// Filled before the try block, so the list exists when the first image is set below.
		initFaelschungen();
		
		// A failure while setting up views or ads is reported in a dialog, and the inflated view
		// is still returned.
		try {
			ws = WidgetScaler.getInstance(getActivity());

			// Get the ad view from the fragment layout
			adViewMain = view.findViewById(R.id.adLayoutMain);
			// Only the package named by MyPackageNames.SELVEVAN loads ads; in any other package
			// the ad frame is emptied and allowed to shrink to zero height.
			if(view.getContext().getPackageName().equals(MyPackageNames.SELVEVAN)) {
				AdAdapter.getInstance().initAds(getActivity(), adViewMain);
			} else {
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}

			LinearLayout linearLayoutUeberschrift = view.findViewById(R.id.layout_top);
			// Layout params for the header and the divider come from WidgetScaler and replace
			// those from the layout resource.
			RelativeLayout.LayoutParams params = ws.get_faelschungen_ueberschrift_layout();
			linearLayoutUeberschrift.setLayoutParams(params);


			View trennstrich = view.findViewById(R.id.trennstrich);
			LinearLayout.LayoutParams params2 = ws.get_trennstrich_linearLayout();
			trennstrich.setLayoutParams(params2);


			// ---- Ueberschrift
			ueberschriftFaelschungen = view.findViewById(R.id.ueberschriftFaelschungen);
			ueberschriftFaelschungen.setTextSize(ws.textSizeUnit, ws.get_ueberschriften_text_size());




			ivFaelschungen = view.findViewById(R.id.faelschungImage);
			// Shows the image at the current index, which is 0 for a new fragment but keeps its
			// value if the view is created again.
			ivFaelschungen.setImageResource(alFaelschungen.get(selektiertesBild));
			// FIT_TO_SCREEN makes the zoom view scale each newly set image to fit the view at
			// first.
			ivFaelschungen.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
			ivFaelschungen.setScaleType(ImageView.ScaleType.FIT_CENTER);

			
			// ---- button naechster
			btNaechster = view.findViewById(R.id.btNaechster);
			btNaechster.setText(">");
			btNaechster.setOnClickListener(this);
			btNaechster.setTextSize(ws.textSizeUnit, ws.get_faelschungen_navigation_text_size());
			btNaechster.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			// ---- button zurueck
			btZurueck = view.findViewById(R.id.btZurueck);
			btZurueck.setText("<");
			btZurueck.setOnClickListener(this);
			btZurueck.setTextSize(ws.textSizeUnit, ws.get_faelschungen_navigation_text_size());
			btZurueck.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

			AdAdapter.getInstance().initFullscreen(getActivity());
            // randInt(1, 4) gives 1 to 4 inclusive, so the ad can fire on the second to fifth
            // image but never at startup.
            ShowFullscreenAt = randInt(1, 4);

		} catch (Exception ex) {
			//Parentklasse,  Exception, String getozierterUmfang
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), ex,
					"FragmentFaelschungen.java - onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
		}
		
		
		// Called after the try block because both use the views and the list set up above.
		initButtons();
		initUeberschrift();

		return view;
	}
	
	// ---- Ueberschrift dynamisch setzen
	private void initUeberschrift() {
        // The ad check runs on every call, both at startup and after each click, before the
        // headline is set.
        if(getActivity().getPackageName().equals(MyPackageNames.SELVEVAN)) {
            // Fires at most once: for example, with ShowFullscreenAt at 3 the ad shows when the
            // index first reaches 3, and the static flag blocks any later visit.
            if (!FullscreenBannerIsShown && this.selektiertesBild == ShowFullscreenAt) {
                FullscreenBannerIsShown = true;
                AdAdapter.getInstance().showFullscreen(getActivity());
            }
        }
        // This chain must follow the order of alFaelschungen; an index outside 0..15 leaves the
        // headline unchanged.
        if (selektiertesBild == 0) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_de_perso1));
		} else if (selektiertesBild == 1) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_xb_deutschland));
		} else if (selektiertesBild == 2) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_xc_usa));
		} else if (selektiertesBild == 3) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_xd_tuerkei));
		} else if (selektiertesBild == 4) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_j_slovenien_reisepass));
		} else if (selektiertesBild == 5) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_k_slovenien_ausweis));
		} else if (selektiertesBild == 6) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_de_perso2));
		} else if (selektiertesBild == 7) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_a_rumaenien_ausweis));
		} else if (selektiertesBild == 8) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_b_lithauen_ausweis));
		} else if (selektiertesBild == 9) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_c_bulgarien_ausweis));
		} else if (selektiertesBild == 10) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_d_frankreich_ausweis));
		} else if (selektiertesBild == 11) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_e_griechenland_reisepass));
		} else if (selektiertesBild == 12) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_f_griechenland_reisepass));
		} else if (selektiertesBild == 13) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_g_frankreich_reisepass));
		} else if (selektiertesBild == 14) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_h_polen_reisepass));
		} else if (selektiertesBild == 15) {
			ueberschriftFaelschungen.setText(getResources().getString(R.string.faelschung_i_irak_ausweis));
		}
	}
	
	
	private void initButtons() {
		
		// Exactly one branch runs: the first image disables back, the last image disables next,
		// and any other image enables both; disabled buttons turn grey and enabled ones blue.
		try {
		
		// ---- beim ersten Bild ist button zurueck inaktiv
		if (selektiertesBild == 0) {
			btZurueck.setEnabled(false);
			btZurueck.setTextColor(getResources().getColor(R.color.android_holo_light_grey));
			// button naechster
			btNaechster.setEnabled(true);
			btNaechster.setTextColor(getResources().getColor(R.color.android_holo_blue));
		} else if (selektiertesBild == alFaelschungen.size() - 1) {
			btZurueck.setEnabled(true);
			btZurueck.setTextColor(getResources().getColor(R.color.android_holo_blue));
			// beim letzten Bild ist button naechster inaktiv
			btNaechster.setEnabled(false);
			btNaechster.setTextColor(getResources().getColor(R.color.android_holo_light_grey));
		} else {
			btZurueck.setEnabled(true);
			btZurueck.setTextColor(getResources().getColor(R.color.android_holo_blue));
			// ---- button naechster
			btNaechster.setEnabled(true);
			btNaechster.setTextColor(getResources().getColor(R.color.android_holo_blue));
		}
		
		
		} catch (Exception ex) {
			//Parentklasse,  Exception, String getozierterUmfang
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), ex, "FragmentFaelschungen.java - initButtons()");
		}
	
	}
	
	private void initFaelschungen() {
		// The list is built once per fragment instance, and a view created again reuses it.
		if (alFaelschungen == null) {
			alFaelschungen = new ArrayList<Integer>();
			// This order defines the index used by the headline and feature-text chains, so
			// reordering here means reordering both chains too.
			alFaelschungen.add(R.drawable.de_perso1_final);
			alFaelschungen.add(R.drawable.xb_deutschland_neu_final);
			alFaelschungen.add(R.drawable.xc_usa_passport_final);
			alFaelschungen.add(R.drawable.xd_tuerkei_passport_final);
			alFaelschungen.add(R.drawable.j_slovenien_idcard_final);
			alFaelschungen.add(R.drawable.k_slovenien_idcard_final);
			alFaelschungen.add(R.drawable.de_perso2_final);
			alFaelschungen.add(R.drawable.a_romaenien_idcard_final);
			alFaelschungen.add(R.drawable.b_litauen_idcard_final);
			alFaelschungen.add(R.drawable.c_bulgarien_idcard_final);
			alFaelschungen.add(R.drawable.d_frankreich_idcard_final);
			alFaelschungen.add(R.drawable.e_griechenland_passport_final);
			alFaelschungen.add(R.drawable.f_griechenland_passport_final);
			alFaelschungen.add(R.drawable.g_frankreich_passport_final);
			alFaelschungen.add(R.drawable.h_polen_passport_final);
			alFaelschungen.add(R.drawable.i_irak_passport_final);
		}
	}
	
	@Override
	public void onClick(View v) {
	
		try {
		
		if (v == btNaechster) {
			selektiertesBild++;
			// Clamp at the top: at index 15 of 16, next gives 16, which is set back to 15; the
			// button disabled by initButtons normally keeps this from happening.
			if (selektiertesBild > alFaelschungen.size() - 1) {
				selektiertesBild = alFaelschungen.size() - 1;
			}
			// Drops the cached drawing before the next image is loaded.
			ivFaelschungen.destroyDrawingCache();

			// This inner catch reports a failed image load and still lets the headline and button
			// update below run.
			try {
				ivFaelschungen.setImageResource(alFaelschungen.get(selektiertesBild));

			} catch (Exception ex) {
				ivFaelschungen.destroyDrawingCache();
				//Parentklasse,  Exception, String getozierterUmfang
				RunExceptionDialog.runAllianceExceptionDialog(getActivity(), ex, "FragmentFaelschungen.java - onClick(View v)");
			}
		}

		if (v == btZurueck) {
			selektiertesBild--;
			// Clamp at the bottom, mirroring the next case: back from index 0 gives -1, which is
			// set back to 0.
			if (selektiertesBild < 0) {
				selektiertesBild = 0;
			}
			ivFaelschungen.destroyDrawingCache();

			try {
				ivFaelschungen.setImageResource(alFaelschungen.get(selektiertesBild));

			} catch (Exception ex) {
				ivFaelschungen.destroyDrawingCache();
				//Parentklasse,  Exception, String getozierterUmfang
				RunExceptionDialog.runAllianceExceptionDialog(getActivity(), ex, "FragmentFaelschungen.java - onClick(View v)");
			}
		}


		// Runs for either button after the index has moved, so the headline, the fullscreen ad
		// check and the button states follow the new image.
		initUeberschrift();
		initButtons();
		
		} catch (Exception ex) {
			//Parentklasse,  Exception, String getozierterUmfang
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), ex, "FragmentFaelschungen.java - onClick(View v)");
		}
	
	}
	
	/**
	 * Shows the feature text for the current image in an alert dialog whose OK button closes it;
	 * an index outside 0..15 leaves the text empty.
	 */
	public void runFaelschungenMerkmaleDialog() {

		String title = getActivity().getResources().getString(R.string.faelschungsmerkmale).toUpperCase();
		String text = "";
		if (selektiertesBild == 0) {
			text = getActivity().getResources().getString(R.string.faelschung_de_perso1_merkmale);
		} else if (selektiertesBild == 1) {
			text = getActivity().getResources().getString(R.string.faelschung_xb_merkmale);
		} else if (selektiertesBild == 2) {
			text = getActivity().getResources().getString(R.string.faelschung_xc_merkmale);
		} else if (selektiertesBild == 3) {
			text = getActivity().getResources().getString(R.string.faelschung_xd_merkmale);
		} else if (selektiertesBild == 4) {
			text = getActivity().getResources().getString(R.string.faelschung_j_merkmale);
		} else if (selektiertesBild == 5) {
			text = getActivity().getResources().getString(R.string.faelschung_k_merkmale);
		} else if (selektiertesBild == 6) {
			text = getActivity().getResources().getString(R.string.faelschung_de_perso2_merkmale);
		} else if (selektiertesBild == 7) {
			text = getActivity().getResources().getString(R.string.faelschung_a_merkmale);
		} else if (selektiertesBild == 8) {
			text = getActivity().getResources().getString(R.string.faelschung_b_merkmale);
		} else if (selektiertesBild == 9) {
			text = getActivity().getResources().getString(R.string.faelschung_c_merkmale);
		} else if (selektiertesBild == 10) {
			text = getActivity().getResources().getString(R.string.faelschung_d_merkmale);
		} else if (selektiertesBild == 11) {
			text = getActivity().getResources().getString(R.string.faelschung_e_merkmale);
		} else if (selektiertesBild == 12) {
			text = getActivity().getResources().getString(R.string.faelschung_f_merkmale);
		} else if (selektiertesBild == 13) {
			text = getActivity().getResources().getString(R.string.faelschung_g_merkmale);
		} else if (selektiertesBild == 14) {
			text = getActivity().getResources().getString(R.string.faelschung_h_merkmale);
		} else if (selektiertesBild == 15) {
			text = getActivity().getResources().getString(R.string.faelschung_i_merkmale);
		}

		final MyStandardAlertDialog faelschungenDialog = new MyStandardAlertDialog(getActivity(), title, text, 1, 0, false);
		// button ok
		Button btOK = faelschungenDialog.setOkButton();
		btOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				faelschungenDialog.dismiss();
			}
		});
		faelschungenDialog.show();
	
	}
	
	// --------------------------------------------------------------------------------------------------
	// Faelschungen Info
	public void runFaelschungenInfoDialog() {

		// Uses the same dialog pattern as above, but with a fixed info text that does not depend
		// on the image on screen.
		String title = getActivity().getResources().getString(R.string.info).toUpperCase();
		String text = getActivity().getResources().getString(R.string.faelschungenInfoDialogText);

		final MyStandardAlertDialog faelschungenDialog = new MyStandardAlertDialog(getActivity(), title, text, 1, 0, false);
		// button ok
		Button btOK = faelschungenDialog.setOkButton();
		btOK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
	
				faelschungenDialog.dismiss();
			}
		});
		faelschungenDialog.show();
	
	}

    /**
     * Returns a uniform value from min to max inclusive; for example, randInt(1, 4) calls
     * nextInt(4), which gives 0..3, and adding 1 gives 1..4. It needs max >= min, because nextInt
     * rejects a bound of zero or less.
     */
    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

}
