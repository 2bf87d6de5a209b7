/*
 * Shows a screen where the user enters six digits and a check digit with an on-screen numeric
 * keypad, then checks both the check digit and the date those digits form. Every entry is written
 * to the shared VOPruefziffern instance as well as to its field, so setInput can refill the fields
 * when the view is built again. onClick sends each keypad press through setText, then through
 * setTextSelection, which moves the selection to the first empty field and shows or hides the
 * keypad; allFieldsFilled runs after every click to enable the start button or reset the statuses.
 * checkPruefsummen computes the check digit, compares it with the entered one and reads the six
 * digits as a YYMMDD date through checkDate, and setPruefsummenCheck turns both statuses into
 * border states and result texts. Sizes come from WidgetScaler, and the widths of the bordered
 * boxes are measured once, on the first layout that gives a non-zero width.
 */
package de.selvevan.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import de.selvevan.activities.EinstellungenActivity;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.data.VOPruefziffern;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.dialoge.PersoInfoDialog;
import de.selvevan.enumerations.StatusCheck;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.Check;
import de.selvevan.helper.MerkmaleHelper;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.Navigation;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.screensize.ScreenLayoutEnum;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The fragment is the click listener for the digit fields, the keypad buttons, the start button
 * and both result texts. The expert-mode image and the dialog OK buttons get their own anonymous
 * listeners instead.
 */
public class FragmentPruefziffern extends Fragment implements  OnClickListener {
	
	private TextView txPruefziffer1;
	private TextView txPruefziffer2;
	private TextView txPruefziffer3;
	private TextView txPruefziffer4;
	private TextView txPruefziffer5;
	private TextView txPruefziffer6;
	private TextView txPruefzifferCheck;
	private TextView txPruefzifferResult;

	private TextView txPruefzifferCheckUmrandung;
	private TextView txPruefzifferResultUmrandung;
	/**
	 * Measured width of the check and result border boxes; 0 means the layout listener has not yet
	 * measured a non-zero width.
	 */
	private int pruefzifferCheckUmrandung = 0;
	private TextView txZiffernDateCheckUmrandung;
	/**
	 * Measured width of the date border box, with the same 0 = not yet measured rule as
	 * pruefzifferCheckUmrandung.
	 */
	private int ziffernCheckUmrandung = 0;
	
	
	private TextView txErgebnis;
	private TextView txErgebnisDatum;
	private TextView btStartCheck;


	private TextView txPruefzifferEingeben;
	/**
	 * Field that digit keys write into through setText; null when every field is filled, in which
	 * case digit presses change nothing.
	 */
	private TextView selectedTextWidget;
	/**
	 * Shared value object that mirrors every field; setInput reads it and setText,
	 * clearAllTextWidgets and checkPruefsummen write it.
	 */
	private VOPruefziffern pruefzifferVO;
	private Typeface typeface;
	
	private int pruefzifferMinSize;
	private int pruefzifferUmrandungMinsize;
	private int pruefzifferUmrandungMinsizeHeight;
	
    private FrameLayout adViewMain;
	private ScrollView scrollViewPruefziffer;
	private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
	private WidgetScaler ws;
	private LinearLayout layoutPruefzifferRechts;
	private RelativeLayout layoutPruefzifferRechtsFuerMargin;
	private LinearLayout layoutZiffernDatum;
	private ImageView ivExpertenModus;
	/**
	 * Result holder for the recursive setSelectedTextWidget: the deepest call sets it, and every
	 * level returns the field rather than the return value of the call it made.
	 */
	private boolean openSoftwareKeyboard;

	private GridLayout softkeyboardLayout;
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
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Lets the fragment take part in the host activity's options menu.
		setHasOptionsMenu(true);
	    View view = inflater.inflate(R.layout.fragment_pruefziffern, container, false);
	    // Keeps the system keyboard hidden, because digits are entered only through the GridLayout
	    // keypad inside this layout.
	    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		try{
			ws = WidgetScaler.getInstance(getActivity());
			// The OCR-B typeface is loaded before setPruefzifferButtonPrefs and
			// setKeyboardButtonPrefs run, because both apply it to their views.
			typeface = MyTypeFace.getInstance().getTypefaceOCRB(view.getContext());


			adViewMain = view.findViewById(R.id.adLayoutMain);
			scrollViewPruefziffer = view.findViewById(R.id.scrollViewPruefziffer);

			// These three sizes must be read before the digit fields are set up, because
			// setPruefzifferButtonPrefs uses pruefzifferMinSize and pruefzifferUmrandungMinsize.
			pruefzifferMinSize = ws.get_pruefziffer_eingabe_minSize(getActivity());
			pruefzifferUmrandungMinsize = ws.get_pruefziffer_umrandung_minsize(getActivity());
			// The border height reuses the same scaler value as the digit fields' minimum width.
			pruefzifferUmrandungMinsizeHeight = ws.get_pruefziffer_eingabe_minSize(getActivity());


			softkeyboardLayout = view.findViewById(R.id.softkeyboardLayout);

			// ÜBERSCHRIFT
			txPruefzifferEingeben = view.findViewById(R.id.pruefziffernEingeben);
			txPruefzifferEingeben.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
			txPruefzifferEingeben.setLayoutParams(ws.get_pruefziffern_eingeben_layout());
			txPruefzifferEingeben.setGravity(Gravity.CENTER_HORIZONTAL);

			view.findViewById(R.id.trennstrich).setLayoutParams(ws.get_trennstrich_linearLayout());
			
			LinearLayout layoutPruefziffernGesamt = view.findViewById(R.id.layoutPruefziffernGesamt);
			layoutPruefziffernGesamt.setLayoutParams(ws.get_pruefziffern_layout());
			

			// ZAHLEN REIHE 1
			txPruefziffer1 = view.findViewById(R.id.txPruefziffer1);
			setPruefzifferButtonPrefs(txPruefziffer1);

			txPruefziffer2 = view.findViewById(R.id.txPruefziffer2);
			setPruefzifferButtonPrefs(txPruefziffer2);

			txPruefziffer3 = view.findViewById(R.id.txPruefziffer3);
			setPruefzifferButtonPrefs(txPruefziffer3);

			txPruefziffer4 = view.findViewById(R.id.txPruefziffer4);
			setPruefzifferButtonPrefs(txPruefziffer4);

			txPruefziffer5 = view.findViewById(R.id.txPruefziffer5);
			setPruefzifferButtonPrefs(txPruefziffer5);

			txPruefziffer6 = view.findViewById(R.id.txPruefziffer6);
			setPruefzifferButtonPrefs(txPruefziffer6);

			txPruefzifferCheck = view.findViewById(R.id.txPruefzifferCheck);
			setPruefzifferButtonPrefs(txPruefzifferCheck);

			txPruefzifferResult = view.findViewById(R.id.txPruefzifferResult);
			setPruefzifferButtonPrefs(txPruefzifferResult);


			// ZIFFER FUER CHECK MIT UMRANDUNG
			txZiffernDateCheckUmrandung = view.findViewById(R.id.txZiffernDateCheckUmrandung);
			// Starting size for the date border box, used until the layout listener below measures
			// the date row.
			txZiffernDateCheckUmrandung.setMinWidth(pruefzifferUmrandungMinsize);
			txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			
			layoutZiffernDatum = view.findViewById(R.id.layoutZiffernDatum);
			ViewTreeObserver vtoZiffern = layoutZiffernDatum.getViewTreeObserver();


			// The width of the date row is only known after layout. The first callback that gives
			// a non-zero width stores 102% of it, for example 200 px gives 204, so the border box
			// reaches a little past the digits. A width of 0 gives 0 and the next layout tries
			// again. The listener stays registered, but once the value is non-zero each later call
			// does nothing.
			vtoZiffern.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (ziffernCheckUmrandung==0){
						ziffernCheckUmrandung = (int)(layoutZiffernDatum.getWidth()*1.02);
						txZiffernDateCheckUmrandung.setMinWidth(ziffernCheckUmrandung);
						txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
					}
				}
			});

			// If this fragment instance already measured the width while building an earlier view,
			// the stored value is applied at once instead of waiting for layout.
			if (ziffernCheckUmrandung!=0){
				txZiffernDateCheckUmrandung.setMinWidth(ziffernCheckUmrandung);
				txZiffernDateCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
			}

			// CHECKSUMME MIT UMRANDUNG
			txPruefzifferCheckUmrandung = view.findViewById(R.id.txPruefzifferCheckUmrandung);
			// On the first creation pruefzifferCheckUmrandung is still 0, so these boxes have no
			// minimum width until the listener below sets one.
			txPruefzifferCheckUmrandung.setMinWidth(pruefzifferCheckUmrandung);
			txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);			

			// ERGEBNIS SUMME MIT UMRANDUNG
			txPruefzifferResultUmrandung = view.findViewById(R.id.txPruefzifferResultUmrandung);
			txPruefzifferResultUmrandung.setMinWidth(pruefzifferCheckUmrandung);
			txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);			

			layoutPruefzifferRechtsFuerMargin = view.findViewById(R.id.layoutPruefzifferRechtsFuerMargin);
			// The right-hand margin layout starts with the value 10 and is replaced by the
			// measured border width once layout runs.
			layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(getActivity(),10));

			layoutPruefzifferRechts = view.findViewById(R.id.layoutPruefzifferRechts);
			ViewTreeObserver vto = layoutPruefzifferRechts.getViewTreeObserver();

			// Same measure-once rule as the date listener, for the right-hand column. The column
			// width times 1.02 becomes the minimum width of both the check border and the result
			// border, and it is also passed to get_pruefziffer_rechts_layout so the margin layout
			// matches the borders.
			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (pruefzifferCheckUmrandung==0){
						pruefzifferCheckUmrandung = (int)(layoutPruefzifferRechts.getWidth()*1.02);
						txPruefzifferCheckUmrandung.setMinWidth(pruefzifferCheckUmrandung);
						txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);

						txPruefzifferResultUmrandung.setMinWidth(pruefzifferCheckUmrandung);
						txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
						layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(getActivity(),
								pruefzifferCheckUmrandung));
					}
				}
			});

			
			// Reapplies a width measured for an earlier view of this same instance, just as the
			// date block above does.
			if (pruefzifferCheckUmrandung!=0){
				txPruefzifferCheckUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				txPruefzifferCheckUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				
				txPruefzifferResultUmrandung.setMinWidth(pruefzifferCheckUmrandung);
				txPruefzifferResultUmrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
	
				layoutPruefzifferRechtsFuerMargin.setLayoutParams(ws.get_pruefziffer_rechts_layout(getActivity(),
						pruefzifferCheckUmrandung));
			}

			// BUTTON: ERGEBNIS PRÜFZIFFER
			btStartCheck = view.findViewById(R.id.btStartCheck);
			btStartCheck.setOnClickListener(this);
			btStartCheck.setLayoutParams(ws.get_button_start_layout(getActivity()));


			// TEXTWIDGET: ERGEBNIS PRÜFZIFFER

			txErgebnis = view.findViewById(R.id.txErgebnis);
			txErgebnis.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
			txErgebnis.setLayoutParams(ws.get_ergebnis_layout());
			// Tapping either result text opens the PersoInfoDialog through onClick.
			txErgebnis.setOnClickListener(this);

			// TEXTWIDGET: DATUM

			txErgebnisDatum = view.findViewById(R.id.txErgebnisDatum);
			txErgebnisDatum.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
			txErgebnisDatum.setLayoutParams(ws.get_ergebnis_datum_layout());
			txErgebnisDatum.setOnClickListener(this);
			
			// IMAGE BUTTON: EINSTELLUNG EXPERTEN MODUS

			ivExpertenModus = view.findViewById(R.id.imageExpertenModus);
			// The expert-mode image starts hidden; only setPruefsummenCheck can show it.
			ivExpertenModus.setVisibility(View.INVISIBLE);

			// SOFTKEYBOARD

			btSoftKeyboard_0 = view.findViewById(R.id.bt0);
			setKeyboardButtonPrefs(btSoftKeyboard_0);

			btSoftKeyboard_1 = view.findViewById(R.id.bt1);
			setKeyboardButtonPrefs(btSoftKeyboard_1);

			btSoftKeyboard_2 = view.findViewById(R.id.bt2);
			setKeyboardButtonPrefs(btSoftKeyboard_2);

			btSoftKeyboard_3 = view.findViewById(R.id.bt3);
			setKeyboardButtonPrefs(btSoftKeyboard_3);

			btSoftKeyboard_4 = view.findViewById(R.id.bt4);
			setKeyboardButtonPrefs(btSoftKeyboard_4);

			btSoftKeyboard_5 = view.findViewById(R.id.bt5);
			setKeyboardButtonPrefs(btSoftKeyboard_5);

			btSoftKeyboard_6 = view.findViewById(R.id.bt6);
			setKeyboardButtonPrefs(btSoftKeyboard_6);

			btSoftKeyboard_7 = view.findViewById(R.id.bt7);
			setKeyboardButtonPrefs(btSoftKeyboard_7);

			btSoftKeyboard_8 = view.findViewById(R.id.bt8);
			setKeyboardButtonPrefs(btSoftKeyboard_8);

			btSoftKeyboard_9 = view.findViewById(R.id.bt9);
			setKeyboardButtonPrefs(btSoftKeyboard_9);

			btSoftKeyboard_Hide = view.findViewById(R.id.btHide);
			setKeyboardButtonPrefs(btSoftKeyboard_Hide);
			// The hide and clear keys get symbol labels after setKeyboardButtonPrefs, so the
			// styling applies to these labels as well.
			btSoftKeyboard_Hide.setText("X");

			btSoftKeyboard_Clear = view.findViewById(R.id.btClear);
			setKeyboardButtonPrefs(btSoftKeyboard_Clear);
			btSoftKeyboard_Clear.setText("<");

			// Order matters: setInput fills the fields first, then setTextSelection looks for the
			// first empty field to choose the selection and keypad state, and only then can
			// checkPruefsummen compute a result when all fields are already filled.
			setInput();
			setTextSelection(null);
			checkPruefsummen();
			
			// Wenn die App nicht von ID-Card Scanner gestartet wird, wird kein AdMob geladen
			
			String appName = view.getContext().getPackageName();
			// Ads load only when running under the SELVEVAN package name. Otherwise the ad
			// container is emptied and its height collapsed so it takes no space.
			if (appName.equals(MyPackageNames.SELVEVAN)){
				AdAdapter.getInstance().initAds(getActivity(), adViewMain);
			}
			else {
				// Removing the children and setting the minimum height to 0 lets the empty ad
				// container collapse.
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
		}
		catch (Exception e){
			// Any failure during setup is shown through the exception dialog, and the view is
			// still returned, possibly only partly set up.
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
		}

	    return view;
	}

	/**
	 * Copies all eight stored strings, including the computed result, from the shared value object
	 * into their fields.
	 */
	private void setInput(){
		try{
			pruefzifferVO = VOPruefziffern.getInstance();

			txPruefziffer1.setText(pruefzifferVO.getPruefziffer1());
			txPruefziffer2.setText(pruefzifferVO.getPruefziffer2());
			txPruefziffer3.setText(pruefzifferVO.getPruefziffer3());
			txPruefziffer4.setText(pruefzifferVO.getPruefziffer4());
			txPruefziffer5.setText(pruefzifferVO.getPruefziffer5());
			txPruefziffer6.setText(pruefzifferVO.getPruefziffer6());
			txPruefzifferCheck.setText(pruefzifferVO.getPruefzifferCheck());
			txPruefzifferResult.setText(pruefzifferVO.getPruefzifferResult());
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setInput()");
		}
	}

	/**
	 * Sends the boolean from setTextSelection to showKeyboard or hideKeyboard.
	 */
	private void initSoftKeyboard(boolean showKeyboard){
		try{
			if (showKeyboard)
				showKeyboard();
			else
				hideKeyboard();
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - initSoftKeyboard(boolean showKeyboard)");
		}
	}

	/**
	 * Hiding the keypad enables the start button. allFieldsFilled, which runs at the end of each
	 * click, disables it again if a field is empty.
	 */
	public void hideKeyboard(){
		try{
			softkeyboardLayout.setVisibility(View.GONE);
			btStartCheck.setEnabled(true);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - hideKeyboard()");
		}
	}

	/**
	 * The start button stays disabled while the keypad is visible, so the check cannot start in
	 * the middle of an entry.
	 */
	public void showKeyboard(){
		try{
			softkeyboardLayout.setVisibility(View.VISIBLE);
			btStartCheck.setEnabled(false);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - showKeyboard()");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			System.out.print("click");
			// Each digit key writes its digit into the selected field and then searches again from
			// field 1 for the first empty field. Example: fields 1 to 3 are filled and field 4 is
			// selected; pressing 5 fills field 4 and selects field 5. If the user tapped field 2
			// while field 1 was empty, the next digit fills field 2 and the selection goes back to
			// field 1.
			if (v==btSoftKeyboard_0){
				setText("0");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_9){
				setText("9");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_8){
				setText("8");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_7){
				setText("7");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_6){
				setText("6");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_5){
				setText("5");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_4){
				setText("4");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_3){
				setText("3");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_2){
				setText("2");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_1){
				setText("1");
				setTextSelection(null);
			}
			else if (v==btSoftKeyboard_Hide){
				// Hides the keypad but leaves selectedTextWidget and the field contents unchanged.
				hideKeyboard();
			}
			else if (v==btSoftKeyboard_Clear){
				// The back-arrow key empties every field and resets the whole state, not just the
				// last digit.
				clearAllTextWidgets();
			}
			
			else if (v==txPruefziffer1){
				// Tapping a field makes it the target, empties it (which also empties the result
				// through setText), highlights only that field and opens the keypad.
				selectedTextWidget = txPruefziffer1;
				setText("");
				pruefzifferVO.setPruefziffer1("");
				setTextSelection(txPruefziffer1);
				showKeyboard();
			}	
			else if (v==txPruefziffer2){
				selectedTextWidget = txPruefziffer2;
				setText("");
				setTextSelection(txPruefziffer2);
				showKeyboard();
			}
			else if (v==txPruefziffer3){
				selectedTextWidget = txPruefziffer3;
				setText("");
				setTextSelection(txPruefziffer3);
				showKeyboard();
			}	
			else if (v==txPruefziffer4){
				selectedTextWidget = txPruefziffer4;
				setText("");
				setTextSelection(txPruefziffer4);
				showKeyboard();
			}	
			else if (v==txPruefziffer5){
				selectedTextWidget = txPruefziffer5;
				setText("");
				setTextSelection(txPruefziffer5);
				showKeyboard();
			}	
			else if (v==txPruefziffer6){
				selectedTextWidget = txPruefziffer6;
				setText("");
				setTextSelection(txPruefziffer6);
				showKeyboard();
			}	
			else if (v==txPruefzifferCheck){
				selectedTextWidget = txPruefzifferCheck;
				setText("");
				setTextSelection(txPruefzifferCheck);
				showKeyboard();
			}	
			else if (v==btStartCheck){
				// Runs the check on what is currently entered. checkPruefsummen does nothing
				// unless allFieldsFilled returns true.
				checkPruefsummen();
				PreferenceHelper.getInstance().update_Pref_Playstore_Bewertung(getActivity());
				PreferenceHelper.getInstance().update_Pref_Pro_Version_Hinweis(getActivity());

				try { // Scrollt das ScrollView nach ganz unten
				    // The scroll is posted so that it runs after the pending layout of the new
				    // result texts; otherwise fullScroll could use the old content height. Any
				    // exception from posting is caught here, so the ad reload below still runs.
				    scrollViewPruefziffer.post(new Runnable() {        
				        @Override
				        public void run() { 
				        	scrollViewPruefziffer.fullScroll(ScrollView.FOCUS_DOWN);
				        } 
				    });

				}
				catch (Exception e) {
					}			

				// Wenn die App nicht von ID-Card Scanner gestartet wird, wird kein AdMob geladen
					
				String appName = getActivity().getPackageName();
				// Ads are reloaded only under the SELVEVAN package name. Unlike onCreateView,
				// nothing is removed in the other case.
				if (appName.equals(MyPackageNames.SELVEVAN)){
					AdAdapter.getInstance().initAds(getActivity(), adViewMain);
				}
					
			}
			else if (v==txErgebnisDatum || v==txErgebnis){
				// Tapping either result text opens the PersoInfoDialog, whether or not a result is
				// shown.
				PersoInfoDialog dialog = new PersoInfoDialog(getActivity());
				dialog.show();
			}
	
			// Runs after every click and updates the start button; if any field is empty it also
			// resets both statuses and clears the result display.
			allFieldsFilled();
			
		} catch (Exception e) {
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - onClick(View v)");
		}
	}

	/**
	 * Works only when all seven fields are filled. It joins fields 1 to 6 into one string, gets
	 * the computed digit from Check.berechnePruefziffer and marks the status VALID when the
	 * entered check digit has the same text as that result, otherwise INVALID.
	 */
	private void checkPruefsummen(){
		try{
			if (allFieldsFilled()){
				String t1 = txPruefziffer1.getText().toString();
				String t2 = txPruefziffer2.getText().toString();
				String t3 = txPruefziffer3.getText().toString();
				String t4 = txPruefziffer4.getText().toString();
				String t5 = txPruefziffer5.getText().toString();
				String t6 = txPruefziffer6.getText().toString();

				// Each field holds at most one digit, because the keypad writes single characters,
				// so this is a six-character string in field order.
				String pruefsummeFeld = t1+t2+t3+t4+t5+t6; 

				int pruefsumme = Check.berechnePruefziffer(pruefsummeFeld); 
				txPruefzifferResult.setText(String.valueOf(pruefsumme));
				
				// The comparison is between the two texts, not between numbers.
				if (txPruefzifferCheck.getText().toString().equals(txPruefzifferResult.getText().toString())){
					pruefzifferVO.setStatusPruefziffer(StatusCheck.VALID);	
				}
				else
					pruefzifferVO.setStatusPruefziffer(StatusCheck.INVALID);	


				// Datum im Format JJMMTT
				String tag = t5+t6;
				String monat = t3+t4;			
				String jahr = t1+t2;			

				// The same six digits are read as YYMMDD. For example, 9,0,0,1,3,1 gives year 90,
				// month 01 and day 31, which is passed on as 31.01.90.
				checkDate(jahr, monat, tag);

				// Both statuses must be set before this call, because setPruefsummenCheck only
				// reads them from the value object.
				setPruefsummenCheck();
				pruefzifferVO.setPruefzifferResult(String.valueOf(pruefsumme));

			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - checkPruefsummen()");
		}
	}


	/**
	 * Clears the highlight on all seven input fields, then highlights the given field, or if null,
	 * the first empty one. It returns nothing; it sets the keypad visibility instead. A given
	 * field always opens the keypad, but callers must set selectedTextWidget themselves. If any
	 * field reference is still null, the keypad is hidden.
	 */
	private void setTextSelection(TextView textView){
		try{
			boolean showKeyboard=false;
			if (this.txPruefziffer1!=null && 
					this.txPruefziffer2!=null && 
					this.txPruefziffer3!=null && 
					this.txPruefziffer4!=null && 
					this.txPruefziffer5!=null && 
					this.txPruefziffer6!=null && 
					this.txPruefzifferCheck!=null){
				
				this.txPruefziffer1.setSelected(false);
				this.txPruefziffer2.setSelected(false);
				this.txPruefziffer3.setSelected(false);
				this.txPruefziffer4.setSelected(false);
				this.txPruefziffer5.setSelected(false);
				this.txPruefziffer6.setSelected(false);
				this.txPruefzifferCheck.setSelected(false);
				
				if (textView!=null){
					showKeyboard = true;
					textView.setSelected(true);
				}
				else {
					// nächstes leeres Feld auswählen
					showKeyboard = setSelectedTextWidget(null);
				}
			}
			initSoftKeyboard(showKeyboard);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setTextSelection(TextView textView)");
		}
	}

	/**
	 * Walks the chain field 1 to field 6 and then the check field by recursion. It selects the
	 * first empty field and sets openSoftwareKeyboard to true, or, when the check field is filled
	 * as well, sets selectedTextWidget to null and the flag to false. Only null or one of the
	 * fields 2 to 6 or the check field should be passed in; field 1 itself matches no branch.
	 */
	private boolean setSelectedTextWidget(TextView textWidget){
		try {
			if (textWidget==null){
				if (txPruefziffer1.getText().length()!=0){
					setSelectedTextWidget(txPruefziffer2);
				}
				else{
					this.selectedTextWidget = txPruefziffer1;
					this.openSoftwareKeyboard = true;
					selectedTextWidget.setSelected(true);
				}
			}
			else{
				if (textWidget==txPruefziffer2){
					if (txPruefziffer2.getText().length()!=0){
						setSelectedTextWidget(txPruefziffer3);
					}
					else{
						this.selectedTextWidget = txPruefziffer2;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
				if (textWidget==txPruefziffer3){
					if (txPruefziffer3.getText().length()!=0){
						setSelectedTextWidget(txPruefziffer4);
					}
					else{
						this.selectedTextWidget = txPruefziffer3;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
				if (textWidget==txPruefziffer4){
					if (txPruefziffer4.getText().length()!=0){
						setSelectedTextWidget(txPruefziffer5);
					}
					else{
						this.selectedTextWidget = txPruefziffer4;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
				if (textWidget==txPruefziffer5){
					if (txPruefziffer5.getText().length()!=0){
						setSelectedTextWidget(txPruefziffer6);
					}
					else{
						this.selectedTextWidget = txPruefziffer5;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
				if (textWidget==txPruefziffer6){
					if (txPruefziffer6.getText().length()!=0){
						setSelectedTextWidget(txPruefzifferCheck);
					}
					else{
						this.selectedTextWidget = txPruefziffer6;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
				if (textWidget==txPruefzifferCheck){
					if (txPruefzifferCheck.getText().length()!=0){
						// Every field is filled, so no field is selected and the keypad closes.
						this.selectedTextWidget = null;
						this.openSoftwareKeyboard = false;
					}
					else{
						this.selectedTextWidget = txPruefzifferCheck;
						this.openSoftwareKeyboard = true;
						selectedTextWidget.setSelected(true);
					}
				}
			}
		}
		catch (Exception e) {
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setSelectedTextWidget(TextView textWidget)");
		}

		// Returns the field value set by the deepest recursive call. If an exception was caught,
		// it returns whatever the field held before.
		return openSoftwareKeyboard;
	}


	
	/**
	 * Writes the text into the selected field and into the matching value-object slot. Does
	 * nothing when no field is selected.
	 */
	private void setText(String text){
		try{
			if (this.selectedTextWidget!=null){
				this.selectedTextWidget.setText(text);


				if (this.selectedTextWidget==this.txPruefziffer1){
					this.pruefzifferVO.setPruefziffer1(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefziffer2){
					this.pruefzifferVO.setPruefziffer2(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefziffer3){
					this.pruefzifferVO.setPruefziffer3(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefziffer4){
					this.pruefzifferVO.setPruefziffer4(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefziffer5){
					this.pruefzifferVO.setPruefziffer5(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefziffer6){
					this.pruefzifferVO.setPruefziffer6(text);
				}        			
				else if (this.selectedTextWidget==this.txPruefzifferCheck){
					this.pruefzifferVO.setPruefzifferCheck(text);
				}

				// An emptied field makes the stored result out of date, so the result is cleared
				// both in its view and in the value object.
				if (text.isEmpty()){
					txPruefzifferResult.setText("");
					pruefzifferVO.setPruefzifferResult("");
				}
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setText(String value)");
		}
	}
	
	/**
	 * True only when all six date digits and the check digit are non-empty. A false result
	 * disables the start button, resets both statuses to DEFAULT and calls setPruefsummenCheck,
	 * which blanks the result texts.
	 */
	private boolean allFieldsFilled() {
		// Prüfen, ob alle Checkfelder befüllt sind
		// +	falls nicht, wird der Start-Button deaktiviert und der Status zurückgesetzt
		Boolean allFieldsAreFilled = false;
		try{
			
			if (txPruefziffer1.getText().length()==0 ||
				txPruefziffer2.getText().length()==0 ||
				txPruefziffer3.getText().length()==0 ||
				txPruefziffer4.getText().length()==0 ||
				txPruefziffer5.getText().length()==0 ||
				txPruefziffer6.getText().length()==0)  {
				allFieldsAreFilled=false;
			}
			
			else if  (txPruefzifferCheck.getText().length()==0)  {
				allFieldsAreFilled=false;
			}
			else 
				allFieldsAreFilled=true;
			
			if (allFieldsAreFilled)
				btStartCheck.setEnabled(true);
			else {
				btStartCheck.setEnabled(false);
				// Resetting here means the VALID or INVALID marks disappear as soon as the user
				// taps a field, because that tap empties the field.
				pruefzifferVO.setStatusPruefziffer(StatusCheck.DEFAULT);
				pruefzifferVO.setStatusDatum(StatusCheck.DEFAULT);
				setPruefsummenCheck();
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - allFieldsFilled()");
		}

		return allFieldsAreFilled;
	}

	/**
	 * Clears the value object and the views, including the result. setTextSelection(null) then
	 * selects field 1 and opens the keypad. After that the statuses are reset and the display is
	 * redrawn.
	 */
	public void clearAllTextWidgets() {
		try{
			
			pruefzifferVO.setPruefziffer1("");
			pruefzifferVO.setPruefziffer2("");
			pruefzifferVO.setPruefziffer3("");
			pruefzifferVO.setPruefziffer4("");
			pruefzifferVO.setPruefziffer5("");
			pruefzifferVO.setPruefziffer6("");
			pruefzifferVO.setPruefzifferCheck("");
			pruefzifferVO.setPruefzifferResult("");

			txPruefziffer1.setText("");
			txPruefziffer2.setText("");
			txPruefziffer3.setText("");
			txPruefziffer4.setText("");
			txPruefziffer5.setText("");
			txPruefziffer6.setText("");
			txPruefzifferCheck.setText("");
			txPruefzifferResult.setText("");
			
			setTextSelection(null);


	    	// These statuses are reset after setTextSelection, so setPruefsummenCheck below sees
	    	// DEFAULT for both and hides the borders and texts.
	    	this.pruefzifferVO.setStatusPruefziffer(StatusCheck.DEFAULT);
	    	this.pruefzifferVO.setStatusDatum(StatusCheck.DEFAULT);
			
			ivExpertenModus.setVisibility(View.INVISIBLE);
			setPruefsummenCheck();
			// Also sets the MerkmaleHelper flag through setAlleMerkmaleAnzeigen(false).
			MerkmaleHelper.getInstance().setAlleMerkmaleAnzeigen(false);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - clearAllTextWidgets()");
		}
	}

	/**
	 * Styles one keypad key and registers this fragment as its listener. Padding and gravity
	 * depend on the stored key-size preference.
	 */
	private void setKeyboardButtonPrefs(Button button){
		try{
			int topButton = ws.get_keyboard_button_padding_topButton();
			int leftRightButton = ws.get_keyboard_button_padding_leftRight();
			button.setTypeface(typeface);
			button.setOnClickListener(this);
			button.setLayoutParams(ws.get_softkeyboard_button_layout(getActivity()));
			button.setTextSize(ws.textSizeUnit, ws.get_softkeyboard_text_size(getActivity()));


			int buttonSize = PreferenceHelper.getInstance().getPref_FontGraphics_Softkeyboard_Button_Size(getActivity());
			// A preference value of 0 keeps the scaler's padding with the label at the bottom; any
			// other value removes the padding and centers the label.
			if (buttonSize==0){
				button.setPadding(leftRightButton,
						topButton,
						leftRightButton,
						topButton);
				button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			}
			else {		
				button.setPadding(0,
						0,
						0,
						0);
				button.setGravity(Gravity.CENTER);
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setKeyboardButtonPrefs(Button button)");
		}
	}

	/**
	 * Styles one digit field and makes it clickable through onClick. All fields share the minimum
	 * width pruefzifferMinSize and the minimum height derived below.
	 */
	private void setPruefzifferButtonPrefs(final TextView textview) {
		try{
			textview.setOnClickListener(this);
			textview.setTypeface(typeface);
			textview.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
			textview.setMinWidth(pruefzifferMinSize);
			
			// The minimum height is 93% of the border size, truncated (100 px gives 93).
			int minHeight = (int)(pruefzifferUmrandungMinsize*0.93);
			textview.setMinHeight(minHeight);			
			// Only the check field gets new wrap-content LayoutParams, which replace those from
			// the layout file. Its left and right margins are 3% of the minimum width, truncated;
			// for example, 100 px gives 3 px on each side.
			if (textview==txPruefzifferCheck){
				int margin = (int)(pruefzifferMinSize*0.03);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin = margin;
				params.rightMargin = margin;
																   
				textview.setLayoutParams(params);
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setPruefzifferButtonPrefs(TextView textview)");
		}
	}

	/**
	 * Turns the two statuses in the value object into border enabled and selected states and
	 * result texts. The checksum is handled first, then the date, then the expert-mode image, and
	 * this order matters because the image test reads txErgebnis as left by the steps above it.
	 */
	private void setPruefsummenCheck(){
		try{
			// DEFAULT disables both borders and clears both texts. INVALID enables the borders
			// without selecting them and shows red text. VALID enables and selects them and shows
			// green text.
			if (pruefzifferVO.getStatusPruefziffer().equals(StatusCheck.DEFAULT)){
				txPruefzifferCheckUmrandung.setEnabled(false);
				txPruefzifferResultUmrandung.setEnabled(false);
				txPruefzifferCheckUmrandung.setSelected(false);
				txPruefzifferResultUmrandung.setSelected(false);

				txErgebnis.setText("");
				txErgebnisDatum.setText("");
			}
			else if (pruefzifferVO.getStatusPruefziffer().equals(StatusCheck.INVALID)){
				txPruefzifferCheckUmrandung.setEnabled(true);
				txPruefzifferResultUmrandung.setEnabled(true);
				txPruefzifferCheckUmrandung.setSelected(false);
				txPruefzifferResultUmrandung.setSelected(false);

				txErgebnis.setText(getResources().getString(R.string.pruefzifferErgebnisInvalid));
				txErgebnis.setTextColor(getResources().getColor(R.color.red));
			}
			else if (pruefzifferVO.getStatusPruefziffer().equals(StatusCheck.VALID)){
				txPruefzifferCheckUmrandung.setEnabled(true);
				txPruefzifferResultUmrandung.setEnabled(true);
				txPruefzifferCheckUmrandung.setSelected(true);
				txPruefzifferResultUmrandung.setSelected(true);
				txErgebnis.setText(getResources().getString(R.string.pruefzifferErgebnisValid));
				txErgebnis.setTextColor(getResources().getColor(R.color.green));
			}
			
			
			// A DEFAULT date status also clears txErgebnis, even if the checksum branch above had
			// set it.
			if (pruefzifferVO.getStatusDatum().equals(StatusCheck.DEFAULT)){
				txZiffernDateCheckUmrandung.setEnabled(false);
				txZiffernDateCheckUmrandung.setSelected(false);
				txErgebnis.setText("");
				txErgebnisDatum.setText("");	
			}
			else if (pruefzifferVO.getStatusDatum().equals(StatusCheck.VALID)){
				// The "###" placeholder in the string resource is replaced by the date that
				// checkDate stored, in the form dd.MM.yy.
				String pattern = getResources().getString(R.string.datumGueltig);
				String showDatum = pattern.replace("###", pruefzifferVO.getPruefDatum());
				txErgebnisDatum.setText(showDatum);	
				txErgebnisDatum.setTextColor(getResources().getColor(R.color.green));
				txZiffernDateCheckUmrandung.setEnabled(true);
				txZiffernDateCheckUmrandung.setSelected(true);
			}
			
			else if (pruefzifferVO.getStatusDatum().equals(StatusCheck.INVALID)){
				txErgebnisDatum.setText(getResources().getString(R.string.datumUnGueltig));
				txErgebnisDatum.setTextColor(getResources().getColor(R.color.red));
				txZiffernDateCheckUmrandung.setEnabled(true);
				txZiffernDateCheckUmrandung.setSelected(false);
			}

			// The expert-mode button appears only under the SELVEVAN package name, only while
			// a result text is shown, and only while its hint preference is false.
			if (getActivity().getPackageName().equals(MyPackageNames.SELVEVAN)){
				// The image only shows when a checksum result text is present and the expert-mode
				// hint preference is false.
				if (txErgebnis.getText().toString().isEmpty() == false){
					if (prefHelper.getPref_ExpertenModusHinweisButton(getActivity()) == false){
		
						ivExpertenModus.setVisibility(View.VISIBLE);
						int resid = R.drawable.expertenmodus_button_de;
						// English artwork is used for any default language other than German.
						if (!Locale.getDefault().getLanguage().equals(Locale.GERMAN.toString()))
							resid = R.drawable.expertenmodus_button_en;
						
						ivExpertenModus.setImageDrawable(getResources().getDrawable(resid));
						
						ivExpertenModus.setLayoutParams(ws.get_expertenModus_image_layout());
						// Tapping the image opens EinstellungenActivity with the navigation extra
						// for this screen and finishes the current activity.
						ivExpertenModus.setOnClickListener(new OnClickListener() {							
							@Override
							public void onClick(View v) {
								Intent einstellungenActivity = new Intent(getActivity(),  EinstellungenActivity.class);
								einstellungenActivity.putExtra(Navigation.NAVIGATION_INTENT, Navigation.NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER);
								startActivity(einstellungenActivity);
								getActivity().finish();			                
							}
						});
					}
		            else 
						ivExpertenModus.setVisibility(View.INVISIBLE);
				}
				else
					ivExpertenModus.setVisibility(View.INVISIBLE);
			}
			else 
				ivExpertenModus.setVisibility(View.INVISIBLE);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentPruefziffern.java - setPruefsummenCheck(PruefsummenCheck status)");
		}

	}

	
	/**
	 * Parses the digits as dd.MM.yy with lenient parsing turned off, so impossible dates such as
	 * 31.02.90 or month 13 throw a ParseException. That exception sets INVALID and clears the
	 * stored date. On success the date is formatted again and stored, then VALID is set.
	 */
	private void checkDate(String jahr, String monat, String tag) {
		// A fixed Locale.US keeps the parsing of digits independent of the device language.
		SimpleDateFormat f = new SimpleDateFormat("dd.MM.yy", Locale.US);
		f.setLenient(false);
		try {
			// Two-digit years are mapped to a full year by SimpleDateFormat's own century rule;
			// only the validity of day and month comes from this check.
			Date d = f.parse(tag+"."+monat+"."+jahr);
			pruefzifferVO.setPruefDatum(f.format(d));
			pruefzifferVO.setStatusDatum(StatusCheck.VALID);
		} catch (ParseException e) {
			pruefzifferVO.setStatusDatum(StatusCheck.INVALID);
			pruefzifferVO.setPruefDatum(null);
		}
	}
	

	/**
	 * Shows the welcome text, with the cookie hint added when AddCookieLawHint applies, in a
	 * dialog whose OK button only dismisses it.
	 */
	public void runWelcomeDialog(){
		// The title is converted to upper case with the default locale's rules.
		String titel = getResources().getString(R.string.welcomeTitel).toUpperCase();
		String text = AddCookieLawHint(getResources().getString(R.string.welcomeValue));

		final MyStandardAlertDialog welcomeDialog = new MyStandardAlertDialog(getActivity(),
				titel,
				text,
				1,
				0,
				false);
		// The OK button's listener is set on the button returned by setOkButton, and the dialog is
		// shown only after that.
		Button button =  welcomeDialog.setOkButton();
			button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	welcomeDialog.dismiss();
                }
            });
       	welcomeDialog.show();

                   	
	}
	
	/**
	 * The cookie hint is appended, after a blank line, only under the SELVEVAN package name.
	 */
	private String AddCookieLawHint(String text){
		if (getActivity().getPackageName().equals(MyPackageNames.SELVEVAN)){
			text += "\n\n" + getResources().getString(R.string.cookieLaw);
		}
		return text;
	}
	
	/**
	 * Shows the tip dialog only when the scaler reports the small screen layout; on any other size
	 * the method does nothing.
	 */
	public void runTippDialog(){
		if (ws.getLayoutSize().equals(ScreenLayoutEnum.LAYOUT_SIZE_SMALL)==true){
			String titel = getResources().getString(R.string.tipp).toUpperCase();
			String text = getResources().getString(R.string.tippValue);
			
			final MyStandardAlertDialog tippDialog = new MyStandardAlertDialog(getActivity(),
					titel,
					text,
					1,
					0,
					false);
			Button button =  tippDialog.setOkButton();
			button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	tippDialog.dismiss();
                }
            });
			tippDialog.show();
		}
	}
}
