/*
 * Checks an ID line that the user types field by field, with each part's check digit typed as its
 * last character. onCreateView builds and scales the views, then setInput fills the fields from
 * the VOPruefziffernExpertenModus singleton and attaches text watchers. Each edit goes through
 * setText into the singleton, and any shown result is then cleared. The start button runs
 * checkPruefziffern: eingabenPruefen gates it, then each check digit is computed by Check,
 * compared in vergleichePruefziffer and summed up by setErgebnis. The flag textAenderungIgnorieren
 * is shared by these methods so that text set by the code itself is not written back as user
 * input.
 */
package de.selvevan.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.selvevan.constants.MyPackageNames;
import de.selvevan.data.VOPruefziffernExpertenModus;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.enumerations.StatusCheck;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.Check;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.PreferenceHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Expert mode: checks a whole ID line typed on the system keyboard. Each field holds a part with
 * its check digit as last character: ID number, birth date and expiry date (YYMMDD), the optional
 * personal number, and the overall check digit. All entries and results live in the
 * VOPruefziffernExpertenModus singleton, so they survive recreation of this view.
 */
public class FragmentExpertenModus extends Fragment implements OnClickListener, OnFocusChangeListener {

	/**
	 * Entry fields. Each holds a part with its check digit as the last character, and only the
	 * overall field holds a single digit.
	 */
	private EditText txAusweisId;
	private EditText txGeburtsdatum;
	private EditText txAblaufdatum;
	private EditText txPersonalnummer;
	private EditText txGesamtpruefziffer;

	/**
	 * Show the computed check digit of each part next to its entry; they stay empty until a check
	 * has run.
	 */
	private TextView txAusweisIdPruefzifferCheck;
	private TextView txGeburtsdatumPruefzifferCheck;
	private TextView txAblaufdatumPruefzifferCheck;
	private TextView txPersonalnummerPruefzifferCheck;
	private TextView txGesamtpruefzifferCheck;

	/**
	 * Frames around the computed digits. resetErgebnis disables them, and vergleichePruefziffer
	 * enables them and selects the frame of each part that is valid.
	 */
	private TextView txAusweisIdPruefzifferCheckUmrandung;
	private TextView txGeburtsdatumPruefzifferCheckUmrandung;
	private TextView txAblaufdatumPruefzifferCheckUmrandung;
	private TextView txPersonalnummerPruefzifferCheckUmrandung;
	private TextView txGesamtpruefzifferCheckUmrandung;

	/**
	 * All three arrays keep one order: ID, birth date, expiry date, personal number, overall.
	 * setInput relies on this order to match the stored values to the fields.
	 */
	private EditText[] eingabefelder;
	private TextView[] umrandungen;
	private RelativeLayout[] layoutsRechtsFuerMargin;
	private LinearLayout layoutAusweisIdPruefzifferRechts;

	private TextView lbEingabehilfe;
	private ImageView imgEingabehilfeDE;
	private ImageView imgEingabehilfeUSA;

	private TextView txErgebnis;
	private TextView btStartCheck;
	private ScrollView scrollView;
	private FrameLayout adViewMain;

	private VOPruefziffernExpertenModus expertenVO;
	private Typeface typeface;
	private PreferenceHelper prefHelper = PreferenceHelper.getInstance();
	private WidgetScaler ws;

	private int pruefzifferMinSize;
	/**
	 * Gets the same value as pruefzifferMinSize; one sets the digits' minimum width, the other the
	 * minimum height of frames and fields.
	 */
	private int pruefzifferUmrandungMinsizeHeight;
	/**
	 * Frame width in pixels. 0 means the layout has not been measured yet, and the global layout
	 * listener keeps trying until it gets a width above 0.
	 */
	private int pruefzifferCheckUmrandung = 0;

	/**
	 * True while this class itself sets field texts (restore, colouring), so the text watchers
	 * neither write back nor clear the result.
	 */
	private boolean textAenderungIgnorieren = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		setHasOptionsMenu(true);
		View view = inflater.inflate(R.layout.fragment_expertenmodus, container, false);
		// Input goes through the system keyboard; it opens when a field is tapped.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Any failure while building shows the exception dialog, and the view is still returned as
		// far as it was set up.
		try{
			ws = WidgetScaler.getInstance(getActivity());
			typeface = MyTypeFace.getInstance().getTypefaceOCRB(view.getContext());
			expertenVO = VOPruefziffernExpertenModus.getInstance();

			adViewMain = view.findViewById(R.id.adLayoutMain);
			scrollView = view.findViewById(R.id.scrollView);
			view.findViewById(R.id.trennstrich).setLayoutParams(ws.get_trennstrich_linearLayout());

			pruefzifferMinSize = ws.get_pruefziffer_eingabe_minSize(getActivity());
			pruefzifferUmrandungMinsizeHeight = ws.get_pruefziffer_eingabe_minSize(getActivity());

			// EINGABEHILFE: takes no room while its preference is off
			boolean eingabehilfeAus = !prefHelper.getPref_ExpertenModusEingabehilfe(getActivity());
			lbEingabehilfe = view.findViewById(R.id.lbEingabehilfe);
			lbEingabehilfe.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
			// The label and both pictures get their layout parameters from the same preference
			// flag.
			lbEingabehilfe.setLayoutParams(ws.get_expertenModus_eingabehilfe_Label_layout(eingabehilfeAus));
			imgEingabehilfeDE = view.findViewById(R.id.imgEingabehilfeDE);
			// Each picture gets the id of the view placed before it: the DE picture that of the
			// label, the USA picture that of the DE picture.
			imgEingabehilfeDE.setLayoutParams(ws.get_expertenModus_eingabehilfe_layout(eingabehilfeAus, R.id.lbEingabehilfe));
			imgEingabehilfeUSA = view.findViewById(R.id.imgEingabehilfeUSA);
			imgEingabehilfeUSA.setLayoutParams(ws.get_expertenModus_eingabehilfe_layout(eingabehilfeAus, R.id.imgEingabehilfeDE));

			TableLayout layoutPruefziffernEingeben = view.findViewById(R.id.layoutPruefziffernEingeben);
			layoutPruefziffernEingeben.setPadding(0, ws.get_expertenModus_padding_Top(), 0, 0);

			// BESCHRIFTUNGEN
			setLabelPrefs(view.findViewById(R.id.lbAusweisId));
			setLabelPrefs(view.findViewById(R.id.lbGeburtsdatum));
			setLabelPrefs(view.findViewById(R.id.lbAblaufdatum));
			TextView lbPersonalnummer = view.findViewById(R.id.lbPersonalnummer);
			setLabelPrefs(lbPersonalnummer);
			lbPersonalnummer.setText(getResources().getString(R.string.personalnummer) + " "
					+ getResources().getString(R.string.optional));

			// EINGABEFELDER
			txAusweisId = view.findViewById(R.id.txAusweisId);
			txGeburtsdatum = view.findViewById(R.id.txGeburtsdatum);
			txAblaufdatum = view.findViewById(R.id.txAblaufdatum);
			txPersonalnummer = view.findViewById(R.id.txPersonalnummer);
			txGesamtpruefziffer = view.findViewById(R.id.txGesamtpruefziffer);
			// The order here must match the values array in setInput.
			eingabefelder = new EditText[] {txAusweisId, txGeburtsdatum, txAblaufdatum, txPersonalnummer, txGesamtpruefziffer};
			// The overall check digit has no label; its hint names it, small enough to fit.
			SpannableString hinweisGesamt = new SpannableString(getResources().getString(R.string.gesamtpruefziffer));
			hinweisGesamt.setSpan(new RelativeSizeSpan(0.6f), 0, hinweisGesamt.length(), 0);
			txGesamtpruefziffer.setHint(hinweisGesamt);

			// BERECHNETE PRÜFZIFFERN MIT UMRANDUNG
			txAusweisIdPruefzifferCheck = view.findViewById(R.id.txAusweisIdPruefzifferCheck);
			txGeburtsdatumPruefzifferCheck = view.findViewById(R.id.txGeburtsdatumPruefzifferCheck);
			txAblaufdatumPruefzifferCheck = view.findViewById(R.id.txAblaufdatumPruefzifferCheck);
			txPersonalnummerPruefzifferCheck = view.findViewById(R.id.txPersonalnummerPruefzifferCheck);
			txGesamtpruefzifferCheck = view.findViewById(R.id.txGesamtpruefzifferCheck);

			txAusweisIdPruefzifferCheckUmrandung = view.findViewById(R.id.txAusweisIdPruefzifferCheckUmrandung);
			txGeburtsdatumPruefzifferCheckUmrandung = view.findViewById(R.id.txGeburtsdatumPruefzifferCheckUmrandung);
			txAblaufdatumPruefzifferCheckUmrandung = view.findViewById(R.id.txAblaufdatumPruefzifferCheckUmrandung);
			txPersonalnummerPruefzifferCheckUmrandung = view.findViewById(R.id.txPersonalnummerPruefzifferCheckUmrandung);
			txGesamtpruefzifferCheckUmrandung = view.findViewById(R.id.txGesamtpruefzifferCheckUmrandung);
			umrandungen = new TextView[] {txAusweisIdPruefzifferCheckUmrandung, txGeburtsdatumPruefzifferCheckUmrandung,
					txAblaufdatumPruefzifferCheckUmrandung, txPersonalnummerPruefzifferCheckUmrandung, txGesamtpruefzifferCheckUmrandung};

			layoutsRechtsFuerMargin = new RelativeLayout[] {
					view.findViewById(R.id.layoutAusweisIdPruefzifferRechtsFuerMargin),
					view.findViewById(R.id.layoutGeburtsdatumPruefzifferRechtsFuerMargin),
					view.findViewById(R.id.layoutAblaufdatumPruefzifferRechtsFuerMargin),
					view.findViewById(R.id.layoutPersonalnummerPruefzifferRechtsFuerMargin),
					view.findViewById(R.id.layoutGesamtpruefzifferRechtsFuerMargin)};

			setPruefzifferPrefs(txAusweisIdPruefzifferCheck);
			setPruefzifferPrefs(txGeburtsdatumPruefzifferCheck);
			setPruefzifferPrefs(txAblaufdatumPruefzifferCheck);
			setPruefzifferPrefs(txPersonalnummerPruefzifferCheck);
			setPruefzifferPrefs(txGesamtpruefzifferCheck);

			// All check digit layouts have the same width, so the first one sizes every frame once
			// it is laid out (102% of its width, as in FragmentPruefziffern).
			layoutAusweisIdPruefzifferRechts = view.findViewById(R.id.layoutAusweisIdPruefzifferRechts);
			// The listener stays registered and runs on every layout pass, but the 0 guard applies
			// the size once. For example, a measured width of 200 px gives (int)(200*1.02) = 204.
			// A width of 0 gives 0 again, so the next pass tries again.
			layoutAusweisIdPruefzifferRechts.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					if (pruefzifferCheckUmrandung==0){
						pruefzifferCheckUmrandung = (int)(layoutAusweisIdPruefzifferRechts.getWidth()*1.02);
						setUmrandungSize();
					}
				}
			});
			// Runs before any measurement with width 0, so the margin layouts start with the
			// fallback of 10.
			setUmrandungSize();

			// BUTTON: PRÜFUNG STARTEN
			btStartCheck = view.findViewById(R.id.btStartCheck);
			btStartCheck.setOnClickListener(this);
			btStartCheck.setLayoutParams(ws.get_button_start_expertenModus_layout(getActivity()));

			// ERGEBNIS
			view.findViewById(R.id.layoutErgebnis).setLayoutParams(ws.get_ergebnis_layout_expert_mode());
			txErgebnis = view.findViewById(R.id.txErgebnis);
			txErgebnis.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());

			// Restores the entries; a check shown before is shown again.
			setInput();
			// Null matches none of the fields, so both empty pictures are shown until a field
			// gains focus.
			setEingabehilfe(null);
			// The overall status is only non-DEFAULT after a full check with no edit since,
			// because setText clears it on every change. So only a complete check is replayed.
			if (!expertenVO.getStatusGesamt_Pruefziffer().equals(StatusCheck.DEFAULT)){
				checkPruefziffern();
			}

			// The package name picks between loading ads and collapsing the ad container to zero
			// height.
			String appName = view.getContext().getPackageName();
			if (appName.equals(MyPackageNames.SELVEVAN)){
				AdAdapter.getInstance().initAds(getActivity(), adViewMain);
			}
			else {
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
		}

		return view;
	}

	/**
	 * Copies the stored entries into the fields, styles them and registers the listeners that
	 * write changes back.
	 */
	private void setInput(){
		try{
			// Must follow the order of eingabefelder.
			String[] werte = {expertenVO.getAusweisID(), expertenVO.getGeburtsdatum(), expertenVO.getAblaufdatum(),
					expertenVO.getPersonalnummer(), expertenVO.getGesamt()};
			for (int i = 0; i < eingabefelder.length; i++){
				final EditText feld = eingabefelder[i];
				feld.setTypeface(typeface);
				feld.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
				feld.setLayoutParams(ws.get_expertenModus_datum_input_layout());
				feld.setMinHeight(pruefzifferUmrandungMinsizeHeight);
				// The text is set before this field's watcher is added, so restoring does not call
				// setText or clear a stored result.
				feld.setText(werte[i]);
				feld.setOnFocusChangeListener(this);
				feld.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable s) {
						// Ignores changes made by checkPruefziffer, resetErgebnis and
						// clearAllTextWidgets, which set the flag while they write text.
						if (!textAenderungIgnorieren){
							setText(feld, s.toString());
						}
					}
				});
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - setInput()");
		}
	}

	/**
	 * Mirrors a changed field into the singleton. A result shown before no longer fits the entries,
	 * so it is cleared.
	 */
	private void setText(EditText feld, String text){
		try{
			// Matches the field by identity. Text from any other view changes no stored value, but
			// can still clear the result.
			if (feld==txAusweisId)
				expertenVO.setAusweisID(text);
			else if (feld==txGeburtsdatum)
				expertenVO.setGeburtsdatum(text);
			else if (feld==txAblaufdatum)
				expertenVO.setAblaufdatum(text);
			else if (feld==txPersonalnummer)
				expertenVO.setPersonalnummer(text);
			else if (feld==txGesamtpruefziffer)
				expertenVO.setGesamt(text);

			// Clears only when a check result exists, so ordinary typing with nothing to clear
			// does no work.
			if (!expertenVO.getStatusGesamt_Pruefziffer().equals(StatusCheck.DEFAULT)){
				resetErgebnis();
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - setText(EditText feld, String text)");
		}
	}

	@Override
	public void onClick(View v) {
		try {
			if (v==btStartCheck){
				// Hides the keyboard first so that the resized window has room for the result.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(btStartCheck.getWindowToken(), 0);

				checkPruefziffern();
				PreferenceHelper.getInstance().update_Pref_Playstore_Bewertung(getActivity());
				PreferenceHelper.getInstance().update_Pref_Pro_Version_Hinweis(getActivity());

				try { // Scrollt das ScrollView nach ganz unten
					// Posted so the scroll runs after the new result text has been laid out;
					// scrolling at once would stop short of the new height.
					scrollView.post(new Runnable() {
						@Override
						public void run() {
							scrollView.fullScroll(ScrollView.FOCUS_DOWN);
						}
					});
				}
				catch (Exception e) {
				}

				// Ads are loaded again after each check, but only in the SELVEVAN package.
				String appName = getActivity().getPackageName();
				if (appName.equals(MyPackageNames.SELVEVAN)){
					AdAdapter.getInstance().initAds(getActivity(), adViewMain);
				}
			}
		} catch (Exception e) {
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - onClick(View v)");
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus leaves the pictures unchanged; only the field that gains focus chooses
		// them.
		if (hasFocus){
			setEingabehilfe(v);
		}
	}

	/**
	 * Shows the focused field's part of a German and a US card; a card without that part, or no
	 * focused field, shows its empty picture.
	 */
	private void setEingabehilfe(View feld){
		try{
			int bildDE = R.drawable.eingabehilfe_de_empty;
			int bildUSA = R.drawable.eingabehilfe_usa_empty;
			if (feld==txAusweisId){
				bildDE = R.drawable.eingabehilfe_de_ausweisid;
				bildUSA = R.drawable.eingabehilfe_usa_ausweisid;
			}
			else if (feld==txGeburtsdatum){
				bildDE = R.drawable.eingabehilfe_de_geburtsdatum;
				bildUSA = R.drawable.eingabehilfe_usa_geburtsdatum;
			}
			else if (feld==txAblaufdatum){
				bildDE = R.drawable.eingabehilfe_de_ablaufdatum;
				bildUSA = R.drawable.eingabehilfe_usa_ablaufdatum;
			}
			else if (feld==txPersonalnummer){
				// Only the US card has this part, so the German picture stays empty.
				bildUSA = R.drawable.eingabehilfe_usa_personalnummer;
			}
			else if (feld==txGesamtpruefziffer){
				bildDE = R.drawable.eingabehilfe_de_gesamtpruefziffer;
				bildUSA = R.drawable.eingabehilfe_usa_gesamtpruefziffer;
			}
			imgEingabehilfeDE.setImageResource(bildDE);
			imgEingabehilfeUSA.setImageResource(bildUSA);
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - setEingabehilfe(View feld)");
		}
	}

	/**
	 * Runs the entry checks first; only when all hold, each part's check digit is computed and
	 * compared, the dates are checked and the result is shown.
	 */
	private void checkPruefziffern(){
		// The flag covers the whole run so that recolouring field text does not write back or
		// clear the result. The finally block drops it even when a step throws.
		textAenderungIgnorieren = true;
		try{
			// Starting from a clean state means that a run rejected by eingabenPruefen leaves the
			// overall status at DEFAULT. No later check is then replayed in onCreateView.
			resetErgebnis();
			if (eingabenPruefen()){
				String ausweisId = txAusweisId.getText().toString();
				// Drops the last character, the typed check digit. For example, "ABC1234567" gives
				// "ABC123456", and vergleichePruefziffer compares its typed "7" with the computed
				// digit. Because eingabenPruefen has passed, the field is non-empty.
				expertenVO.setPruefAusweisId(ausweisId.substring(0, ausweisId.length()-1));
				expertenVO.setPruefziffer_AusweisId(Check.berechnePruefziffer(expertenVO.getPruefAusweisId()));
				expertenVO.setStatusAusweisId_Pruefziffer(vergleichePruefziffer(txAusweisId,
						txAusweisIdPruefzifferCheck, txAusweisIdPruefzifferCheckUmrandung, expertenVO.getPruefziffer_AusweisId()));

				// Datum im Format JJMMTT, dahinter die Prüfziffer
				expertenVO.setPruefGeburtsdatum(txGeburtsdatum.getText().toString().substring(0, 6));
				expertenVO.setPruefziffer_geburtsdatum(Check.berechnePruefziffer(expertenVO.getPruefGeburtsdatum()));
				expertenVO.setStatusGeburtsdatum_Pruefziffer(vergleichePruefziffer(txGeburtsdatum,
						txGeburtsdatumPruefzifferCheck, txGeburtsdatumPruefzifferCheckUmrandung, expertenVO.getPruefziffer_geburtsdatum()));
				// Date validity is judged apart from the check digit, so a correct check digit on
				// an impossible date still gets INVALID here.
				Date geburtsdatum = checkDate(expertenVO.getPruefGeburtsdatum());
				expertenVO.setStatusGeburtsdatum_validDate(geburtsdatum!=null ? StatusCheck.VALID : StatusCheck.INVALID);
				Check.setInputDateColorValid(getActivity(), txGeburtsdatum, geburtsdatum!=null);

				expertenVO.setPruefAblaufdatum(txAblaufdatum.getText().toString().substring(0, 6));
				expertenVO.setPruefziffer_ablaufdatum(Check.berechnePruefziffer(expertenVO.getPruefAblaufdatum()));
				expertenVO.setStatusAblaufdatum_Pruefziffer(vergleichePruefziffer(txAblaufdatum,
						txAblaufdatumPruefzifferCheck, txAblaufdatumPruefzifferCheckUmrandung, expertenVO.getPruefziffer_ablaufdatum()));
				Date ablaufdatum = checkDate(expertenVO.getPruefAblaufdatum());
				expertenVO.setStatusAblaufdatum_validDate(ablaufdatum!=null ? StatusCheck.VALID : StatusCheck.INVALID);
				Check.setInputDateColorValid(getActivity(), txAblaufdatum, ablaufdatum!=null);

				// The card is valid through its expiry day.
				Calendar heute = Calendar.getInstance();
				heute.set(Calendar.HOUR_OF_DAY, 0);
				heute.set(Calendar.MINUTE, 0);
				heute.set(Calendar.SECOND, 0);
				heute.set(Calendar.MILLISECOND, 0);
				expertenVO.setAusweisAbgelaufen(ablaufdatum!=null && ablaufdatum.before(heute.getTime()));

				// Die Personalnummer ist optional und zählt nur, wenn sie ausgefüllt ist.
				String pruefPersonalnummer = null;
				// Here filled also means valid, because a non-empty entry whose last character is
				// not a digit already failed eingabenPruefen.
				if (personalnummerAusgefuellt()){
					String personalnummer = txPersonalnummer.getText().toString();
					expertenVO.setPruefPersonalnummer(personalnummer.substring(0, personalnummer.length()-1));
					expertenVO.setPruefziffer_personalnummer(Check.berechnePruefziffer(expertenVO.getPruefPersonalnummer()));
					expertenVO.setStatusPersonalnummer_Pruefziffer(vergleichePruefziffer(txPersonalnummer,
							txPersonalnummerPruefzifferCheck, txPersonalnummerPruefzifferCheckUmrandung, expertenVO.getPruefziffer_personalnummer()));
					pruefPersonalnummer = expertenVO.getPruefPersonalnummer();
				}

				// The overall digit is built from the computed part digits, not the typed ones, so
				// it can be right even when a typed part digit is wrong.
				expertenVO.setPruefziffer_gesamt(Check.berechneGesamtpruefziffer(
						expertenVO.getPruefAusweisId(), expertenVO.getPruefziffer_AusweisId(),
						expertenVO.getPruefGeburtsdatum(), expertenVO.getPruefziffer_geburtsdatum(),
						expertenVO.getPruefAblaufdatum(), expertenVO.getPruefziffer_ablaufdatum(),
						pruefPersonalnummer, expertenVO.getPruefziffer_personalnummer()));
				expertenVO.setStatusGesamt_Pruefziffer(vergleichePruefziffer(txGesamtpruefziffer,
						txGesamtpruefzifferCheck, txGesamtpruefzifferCheckUmrandung, expertenVO.getPruefziffer_gesamt()));

				setErgebnis();
			}
		}
		catch (Exception e){
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - checkPruefziffern()");
		}
		finally {
			textAenderungIgnorieren = false;
		}
	}

	/**
	 * Sets the entry statuses. Any failure shows one dialog listing the fields concerned and returns
	 * false.
	 */
	private boolean eingabenPruefen(){
		// Collects one line per failure, each starting with "\n", so that the dialog lists every
		// problem at once.
		String fehler = "";

		String ausweisId = txAusweisId.getText().toString();
		// Set to INVALID first and raised only on success. For the ID, only a final digit is
		// required; its length is not checked.
		expertenVO.setStatusAusweisId_LastCharIsDigit(StatusCheck.INVALID);
		if (ausweisId.isEmpty())
			fehler += "\n" + getResources().getString(R.string.eingabefehler_ausweisId_ausfuellen);
		else if (!Character.isDigit(ausweisId.charAt(ausweisId.length()-1)))
			fehler += "\n" + getResources().getString(R.string.eingabefehler_ausweisId_PZ);
		else
			expertenVO.setStatusAusweisId_LastCharIsDigit(StatusCheck.VALID);

		String fehlerGeburtsdatum = datumFehler(txGeburtsdatum, R.string.eingabefehler_geburtsdatum_ausfuellen,
				R.string.eingabefehler_geburtsdatum_PZ);
		expertenVO.setStatusGeburtsdatum_7Digits(fehlerGeburtsdatum.isEmpty() ? StatusCheck.VALID : StatusCheck.INVALID);
		fehler += fehlerGeburtsdatum;

		String fehlerAblaufdatum = datumFehler(txAblaufdatum, R.string.eingabefehler_ablaufdatum_ausfuellen,
				R.string.eingabefehler_ablaufdatum_PZ);
		expertenVO.setStatusAblaufdatum_7Digits(fehlerAblaufdatum.isEmpty() ? StatusCheck.VALID : StatusCheck.INVALID);
		fehler += fehlerAblaufdatum;

		String personalnummer = txPersonalnummer.getText().toString();
		// An empty personal number is no error and keeps the status at DEFAULT.
		if (personalnummer.isEmpty())
			expertenVO.setStatusPersonalnummer_LastCharIsDigit(StatusCheck.DEFAULT);
		else if (!personalnummerAusgefuellt()){
			expertenVO.setStatusPersonalnummer_LastCharIsDigit(StatusCheck.INVALID);
			fehler += "\n" + getResources().getString(R.string.eingabefehler_personalnummer_PZ);
		}
		else
			expertenVO.setStatusPersonalnummer_LastCharIsDigit(StatusCheck.VALID);

		String gesamt = txGesamtpruefziffer.getText().toString();
		// The overall check digit must be exactly one digit. An entry such as "12" or "X" adds an
		// error line.
		if (gesamt.length()==1 && Character.isDigit(gesamt.charAt(0)))
			expertenVO.setStatusGesamtpruefziffer_filled(StatusCheck.VALID);
		else {
			expertenVO.setStatusGesamtpruefziffer_filled(StatusCheck.INVALID);
			fehler += "\n" + getResources().getString(R.string.eingabefehler_gesamtpruefziffer_ausfuellen);
		}

		if (fehler.isEmpty())
			return true;

		final MyStandardAlertDialog fehlerDialog = new MyStandardAlertDialog(getActivity(),
				getResources().getString(R.string.eingabefehler_bitteausfuellen),
				getResources().getString(R.string.FollowingFieldsNotFilled) + "\n" + fehler,
				1,
				0,
				false);
		fehlerDialog.setOkButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				fehlerDialog.dismiss();
			}
		});
		fehlerDialog.show();
		return false;
	}

	/**
	 * A date entry is YYMMDD and its check digit: empty gives its fill-in text, anything but seven
	 * digits its check-digit text, a good entry "".
	 */
	private String datumFehler(EditText feld, int textLeer, int textPZ){
		String datum = feld.getText().toString();
		if (datum.isEmpty())
			return "\n" + getResources().getString(textLeer);
		// For example, "830812" (six characters) or "83O8127" (a letter inside) both give the
		// check-digit text, not the fill-in text.
		if (datum.length()!=7 || !TextUtils.isDigitsOnly(datum))
			return "\n" + getResources().getString(textPZ);
		return "";
	}

	/**
	 * Non-empty and ending in a digit. Both the validation and the result use this to decide
	 * whether the optional part takes part in the check.
	 */
	private boolean personalnummerAusgefuellt(){
		String personalnummer = txPersonalnummer.getText().toString();
		return !personalnummer.isEmpty() && Character.isDigit(personalnummer.charAt(personalnummer.length()-1));
	}

	/**
	 * Shows the computed check digit, compares it with the field's last character and colours the
	 * digit and the frame (enabled and selected means valid, as in FragmentPruefziffern).
	 */
	private StatusCheck vergleichePruefziffer(EditText feld, TextView pruefzifferCheck, TextView umrandung, int pruefziffer){
		// Needs a non-empty entry, since substring would otherwise throw; all callers run only
		// after eingabenPruefen has ensured one.
		String eingabe = feld.getText().toString();
		pruefzifferCheck.setText(String.valueOf(pruefziffer));
		// Compares the typed last character with the computed digit as text. For example, a typed
		// "7" and a computed 7 give "7".equals("7"), which is VALID.
		boolean gueltig = eingabe.substring(eingabe.length()-1).equals(String.valueOf(pruefziffer));
		Check.setInputPruefzifferColorValid(getActivity(), feld, pruefzifferCheck, gueltig);
		umrandung.setEnabled(true);
		umrandung.setSelected(gueltig);
		return gueltig ? StatusCheck.VALID : StatusCheck.INVALID;
	}

	/**
	 * Lists each part's result, green when all hold and red otherwise. The free package shows only
	 * the pro-version hint here; the fields still show their colours and check digits.
	 */
	private void setErgebnis(){
		// Returns before any status is read, so the result text is never shown in this package.
		if (getActivity().getPackageName().equals(MyPackageNames.SELVEVAN)){
			txErgebnis.setText(getResources().getString(R.string.ergebnisNurInProVersion));
			txErgebnis.setTextColor(getResources().getColor(R.color.schwarz));
			return;
		}

		boolean alleGueltig = true;
		String ergebnis = "";
		ergebnis += ergebnisZeile(expertenVO.getStatusAusweisId_Pruefziffer(),
				R.string.expertMode_ausweisId_pruefziffer_gueltig, R.string.expertMode_ausweisId_pruefziffer_ungueltig);
		ergebnis += ergebnisZeile(expertenVO.getStatusGeburtsdatum_Pruefziffer(),
				R.string.expertMode_geburtsdatum_pruefziffer_gueltig, R.string.expertMode_geburtsdatum_pruefziffer_ungueltig);
		ergebnis += ergebnisZeile(expertenVO.getStatusGeburtsdatum_validDate(),
				R.string.expertMode_geburtsdatum_gueltig, R.string.expertMode_geburtsdatum_ungueltig);
		ergebnis += ergebnisZeile(expertenVO.getStatusAblaufdatum_Pruefziffer(),
				R.string.expertMode_ablaufdatum_pruefziffer_gueltig, R.string.expertMode_ablaufdatum_pruefziffer_ungueltig);
		ergebnis += ergebnisZeile(expertenVO.getStatusAblaufdatum_validDate(),
				R.string.expertMode_ablaufdatum_gueltig, R.string.expertMode_ablaufdatum_ungueltig);
		// Expiry adds its own line outside ergebnisZeile, and it always turns the colour red.
		if (expertenVO.isAusweisAbgelaufen()){
			ergebnis += getResources().getString(R.string.expertMode_ablaufdatum_abgelaufen) + "\n";
			alleGueltig = false;
		}
		if (personalnummerAusgefuellt()){
			ergebnis += ergebnisZeile(expertenVO.getStatusPersonalnummer_Pruefziffer(),
					R.string.expertMode_personalnummer_pruefziffer_gueltig, R.string.expertMode_personalnummer_pruefziffer_ungueltig);
			// The personal number counts toward the colour only when it is filled, so an empty
			// optional part cannot make the result red.
			alleGueltig &= expertenVO.getStatusPersonalnummer_Pruefziffer().equals(StatusCheck.VALID);
		}
		ergebnis += ergebnisZeile(expertenVO.getStatusGesamt_Pruefziffer(),
				R.string.expertMode_gesamt_pruefziffer_gueltig, R.string.expertMode_gesamt_pruefziffer_ungueltig);

		// Uses &= so that a false set by expiry or the personal number survives. For example, all
		// statuses VALID but the card expired yields red.
		alleGueltig &= expertenVO.getStatusAusweisId_Pruefziffer().equals(StatusCheck.VALID)
				&& expertenVO.getStatusGeburtsdatum_Pruefziffer().equals(StatusCheck.VALID)
				&& expertenVO.getStatusGeburtsdatum_validDate().equals(StatusCheck.VALID)
				&& expertenVO.getStatusAblaufdatum_Pruefziffer().equals(StatusCheck.VALID)
				&& expertenVO.getStatusAblaufdatum_validDate().equals(StatusCheck.VALID)
				&& expertenVO.getStatusGesamt_Pruefziffer().equals(StatusCheck.VALID);

		// Trim removes the "\n" that every line, including the last, ends with.
		txErgebnis.setText(ergebnis.trim());
		txErgebnis.setTextColor(getResources().getColor(alleGueltig ? R.color.green : R.color.red));
	}

	private String ergebnisZeile(StatusCheck status, int textGueltig, int textUngueltig){
		return getResources().getString(status.equals(StatusCheck.VALID) ? textGueltig : textUngueltig) + "\n";
	}

	/**
	 * Clears the result: statuses back to DEFAULT, computed values, frames and field colours.
	 */
	private void resetErgebnis(){
		// Keeps the caller's flag. When called from checkPruefziffern it stays true afterwards;
		// when called from setText it goes back to false.
		boolean ignorieren = textAenderungIgnorieren;
		textAenderungIgnorieren = true;
		try{
			// All statuses go back to DEFAULT. The DEFAULT overall status is what onCreateView and
			// setText read as "no result shown".
			expertenVO.setStatusAusweisId_LastCharIsDigit(StatusCheck.DEFAULT);
			expertenVO.setStatusGeburtsdatum_7Digits(StatusCheck.DEFAULT);
			expertenVO.setStatusAblaufdatum_7Digits(StatusCheck.DEFAULT);
			expertenVO.setStatusPersonalnummer_LastCharIsDigit(StatusCheck.DEFAULT);
			expertenVO.setStatusGesamtpruefziffer_filled(StatusCheck.DEFAULT);
			expertenVO.setStatusAusweisId_Pruefziffer(StatusCheck.DEFAULT);
			expertenVO.setStatusGeburtsdatum_Pruefziffer(StatusCheck.DEFAULT);
			expertenVO.setStatusGeburtsdatum_validDate(StatusCheck.DEFAULT);
			expertenVO.setStatusAblaufdatum_Pruefziffer(StatusCheck.DEFAULT);
			expertenVO.setStatusAblaufdatum_validDate(StatusCheck.DEFAULT);
			expertenVO.setStatusPersonalnummer_Pruefziffer(StatusCheck.DEFAULT);
			expertenVO.setStatusGesamt_Pruefziffer(StatusCheck.DEFAULT);
			expertenVO.setAusweisAbgelaufen(false);

			expertenVO.setPruefAusweisId("");
			expertenVO.setPruefGeburtsdatum("");
			expertenVO.setPruefAblaufdatum("");
			expertenVO.setPruefPersonalnummer("");
			expertenVO.setPruefGesamt("");
			expertenVO.setPruefziffer_AusweisId(0);
			expertenVO.setPruefziffer_geburtsdatum(0);
			expertenVO.setPruefziffer_ablaufdatum(0);
			expertenVO.setPruefziffer_personalnummer(0);
			expertenVO.setPruefziffer_gesamt(0);

			txAusweisIdPruefzifferCheck.setText("");
			txGeburtsdatumPruefzifferCheck.setText("");
			txAblaufdatumPruefzifferCheck.setText("");
			txPersonalnummerPruefzifferCheck.setText("");
			txGesamtpruefzifferCheck.setText("");

			// Disabled and unselected frames show that no comparison has been made.
			for (TextView umrandung : umrandungen){
				umrandung.setEnabled(false);
				umrandung.setSelected(false);
			}
			// Setting the coloured text again moves the cursor, so it is put back.
			for (EditText feld : eingabefelder){
				// The selection start is -1 when there is no selection, and the range check then
				// skips restoring the cursor.
				int cursor = feld.getSelectionStart();
				Check.resetInputColor(getActivity(), feld);
				if (cursor >= 0 && cursor <= feld.length())
					feld.setSelection(cursor);
			}
			txErgebnis.setText("");
		}
		finally {
			textAenderungIgnorieren = ignorieren;
		}
	}

	/**
	 * Empties every field, the singleton and the result, and selects the first field.
	 */
	public void clearAllTextWidgets() {
		try{
			// Cleared before the texts are emptied. With the flag still false at this point, the
			// later setText calls would otherwise each clear again.
			resetErgebnis();

			// The stored values are emptied directly, so the watchers must not fire for the field
			// texts emptied below.
			textAenderungIgnorieren = true;
			expertenVO.setAusweisID("");
			expertenVO.setGeburtsdatum("");
			expertenVO.setAblaufdatum("");
			expertenVO.setPersonalnummer("");
			expertenVO.setGesamt("");
			for (EditText feld : eingabefelder){
				feld.setText("");
			}
			// Dropped before requesting focus, so the user's next typing is written back again.
			textAenderungIgnorieren = false;

			txAusweisId.requestFocus();
			// Called directly because requesting focus on a field that already has it triggers no
			// focus change.
			setEingabehilfe(txAusweisId);
		}
		catch (Exception e){
			// There is no finally block here, so the catch must drop the flag itself, or every
			// later edit would be ignored.
			textAenderungIgnorieren = false;
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e,
					"FragmentExpertenModus.java - clearAllTextWidgets()");
		}
	}

	private void setLabelPrefs(TextView label){
		label.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
	}

	private void setPruefzifferPrefs(TextView textview){
		textview.setTypeface(typeface);
		textview.setTextSize(ws.textSizeUnit, ws.get_pruefziffer_ueberschrift_text_size(getActivity()));
		// Gives every computed digit the same minimum width so that the columns line up.
		textview.setMinWidth(pruefzifferMinSize);
	}

	/**
	 * Applies the measured frame width to all frames and their margin layouts. Before the first
	 * layout pass the width is still 0 and the margin layouts get 10, as in FragmentPruefziffern.
	 */
	private void setUmrandungSize(){
		for (TextView umrandung : umrandungen){
			// Before measurement the width is 0, which sets no real minimum, and only the height
			// applies.
			umrandung.setMinWidth(pruefzifferCheckUmrandung);
			umrandung.setMinHeight(pruefzifferUmrandungMinsizeHeight);
		}
		for (RelativeLayout layout : layoutsRechtsFuerMargin){
			layout.setLayoutParams(ws.get_expertenModus_pruefziffer_rechts_layout(getActivity(),
					pruefzifferCheckUmrandung==0 ? 10 : pruefzifferCheckUmrandung));
		}
	}

	/**
	 * Checks six digits YYMMDD as a date, like FragmentPruefziffern.checkDate. Returns null for an
	 * impossible date.
	 */
	private Date checkDate(String jjmmtt) {
		// Strict parsing rejects impossible days. For example, "990231" becomes "31.02.99" and
		// throws, which returns null. With "yy", SimpleDateFormat places the two-digit year within
		// 80 years before and 20 years after the present.
		SimpleDateFormat f = new SimpleDateFormat("dd.MM.yy", Locale.US);
		f.setLenient(false);
		try {
			// Reorders YYMMDD into the day.month.year order of the pattern; the input must be at
			// least six characters long.
			return f.parse(jjmmtt.substring(4, 6) + "." + jjmmtt.substring(2, 4) + "." + jjmmtt.substring(0, 2));
		} catch (ParseException e) {
			return null;
		}
	}
}
