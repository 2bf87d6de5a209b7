/*
 * Builds a grid of character buttons in the OCR-B font asset inside the merkmaleLayer layout. It
 * shows either all 36 characters from MerkmaleHelper or the distinct non-empty values held in
 * VOPruefziffern. onCreateView sets up the scaler, the ad area and the typeface, then picks one of
 * the two list builders by the MerkmaleHelper flag. Each builder stores the list and its size in
 * fields and then calls initGridView, which reads those fields to size the columns and the grid
 * width. Each step catches its own exceptions and hands them to RunExceptionDialog instead of
 * throwing.
 */
package de.selvevan.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.selvevan.adapter.MerkmaleAdapter;
import de.selvevan.constants.MyPackageNames;
import de.selvevan.data.VOPruefziffern;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.exception.RunExceptionDialog;
import de.selvevan.helper.AdAdapter;
import de.selvevan.helper.MerkmaleHelper;
import de.selvevan.helper.MyTypeFace;
import de.selvevan.helper.screensize.ScreenSizeHelper;
import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FragmentMerkmale extends Fragment{

	/**
	 * Root view inflated in onCreateView; every later lookup and context comes from it, so the
	 * public builders below work only after onCreateView has run.
	 */
	private View view;
	/**
	 * Size of alMerkmale, set by each list builder just before initGridView;
	 * berechneNumberOfColumns branches on it.
	 */
	private int anzahlMerkmale;
	private WidgetScaler ws;
	private List<String> alMerkmale;
	private Typeface typeface;
	
	private FrameLayout adViewMain;
	
	/**
	 * Any exception after inflation is shown in a dialog, and the inflated view is still returned,
	 * possibly only partly filled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_merkmale, container, false);
		
		try
		{
			setHasOptionsMenu(true);
			ws = WidgetScaler.getInstance(getActivity());

			adViewMain = view.findViewById(R.id.adLayoutMain);

			// Ads load only under the SELVEVAN package name. Otherwise the ad container is
			// emptied and its minimum height set to 0, so it takes no space.
			if (view.getContext().getPackageName().equals(MyPackageNames.SELVEVAN))
			{
				AdAdapter.getInstance().initAds(getActivity(), adViewMain);
			}
			else
			{
				adViewMain.removeAllViews();
				adViewMain.setMinimumHeight(0);
			}
			// Loaded before either builder runs, because initGridView applies it to the measuring
			// TextView.
			typeface = MyTypeFace.getInstance().getTypefaceOCRB(view.getContext());

			if (MerkmaleHelper.getInstance().getAlleMerkmaleAnzeigen())
			{
				zeigeAlleMerkmale();
			}
			else
			{
				berechneColumnsUndInput();
			}
		}
		catch(Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e, "FragmentMerkmale.java - onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)");
		}
		return view;
	}

	
	private void initGridView()
	{
		try
		{
			LinearLayout llTitle = view.findViewById(R.id.merkmaleLayer);
			// Cleared first so that a repeated call replaces the previous grid instead of adding a
			// second one.
			llTitle.removeAllViews();
			
			//Fontgröße ermitteln
			int fontsize = ws.get_merkmale_text_size(getActivity());

			//Schriftgröße der Buttons
			TextView textView = new TextView(view.getContext());
			// This TextView is never attached to a layout; it only measures the line height of one
			// character at the chosen font and size, and that height is then used as the button
			// size.
			textView.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.WRAP_CONTENT));
			textView.setTypeface(typeface);
			textView.setTextSize(ws.textSizeUnit, fontsize);
			//Von einem Button Beispiel immer die Höhe ermitteln
			int btnHeight = textView.getLineHeight();
			textView.setVisibility(View.GONE);

			//Paddings aus der WS zuweisen
			int btnPaddings = ws.get_merkmale_padding();
			//Horizontale Spacings
			int horizontal_spacing = ws.get_merkmale_spacing();
			//vertikale Spacings
			int vertical_spacing = ws.get_merkmale_spacing();
			//Margins berechnen links
			int marginleft = ws.get_merkmale_margins();
			//Margins berechnen rechts
			int marginright = ws.get_merkmale_margins();
			//Margins berechnen oben
			int margintop = ws.get_merkmale_margins();
			//Margins berechnen unten
			int marginbottom = ws.get_merkmale_margins();
			
			//Ermittle die Anzahl der Spalten
			int numberOfColumns = berechneNumberOfColumns(btnHeight);
			
			//Kalkuliere Gesamtbreite
			int myWidth = ((ws.get_column_width(btnHeight, numberOfColumns) + horizontal_spacing) * numberOfColumns + (marginleft + marginright));
			
			//GridView definieren
			GridView gvMerkmale = new GridView(view.getContext());

			//Layout berechnen
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(myWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The width set above is (column width + horizontal spacing) × columns + left and
			// right margin; for example, column width 100, spacing 10, 4 columns and margins of 8
			// give 110 × 4 + 16 = 456.
			layoutParams.setMargins(marginleft, margintop, marginright, marginbottom);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

			gvMerkmale.setLayoutParams(layoutParams);
			gvMerkmale.setNumColumns(numberOfColumns);
			// Columns stretch to fill the width left after spacing and padding.
			gvMerkmale.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gvMerkmale.setGravity(Gravity.CENTER);
			gvMerkmale.setCacheColorHint(Color.TRANSPARENT);
			gvMerkmale.setBackgroundColor(Color.TRANSPARENT);
			
			gvMerkmale.setVerticalSpacing(vertical_spacing);
			gvMerkmale.setHorizontalSpacing(horizontal_spacing);
			// The top padding is 10 pixels larger than the scaler's top padding value.
			gvMerkmale.setPadding(btnPaddings, (ws.get_merkmale_padding_Top() + 10), btnPaddings, btnPaddings);

			//Adapter für GridView
			MerkmaleAdapter adapter = new MerkmaleAdapter(view.getContext(), getActivity(), this.alMerkmale, btnHeight, fontsize, true);
			
			//Den Adapter zuweisen
			gvMerkmale.setAdapter(adapter);
			llTitle.addView(gvMerkmale);
		}
		catch(Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e, "FragmentMerkmale.java - initGridView()");
		}
	}
	

	/**
	 * Collects check values from the VOPruefziffern singleton. It needs view, ws and typeface from
	 * onCreateView, because it ends in initGridView.
	 */
	public void berechneColumnsUndInput()
	{
		try
		{
			VOPruefziffern vo = VOPruefziffern.getInstance();
			//Inputs anzeigen
			alMerkmale = new ArrayList<String>();
			// The TreeSet drops duplicates and sorts in string order, so 7, 3, 7 becomes [3, 7];
			// with eight fields the list never holds more than eight entries.
			Set<String> set=new TreeSet<String>(); 
			
			// Empty values are skipped, so they get no button.
			if (!vo.getPruefziffer1().isEmpty()) set.add(vo.getPruefziffer1());
			if (!vo.getPruefziffer2().isEmpty()) set.add(vo.getPruefziffer2());
			if (!vo.getPruefziffer3().isEmpty()) set.add(vo.getPruefziffer3());
			if (!vo.getPruefziffer4().isEmpty()) set.add(vo.getPruefziffer4());
			if (!vo.getPruefziffer5().isEmpty()) set.add(vo.getPruefziffer5());
			if (!vo.getPruefziffer6().isEmpty()) set.add(vo.getPruefziffer6());
			if (!vo.getPruefzifferCheck().isEmpty()) set.add(vo.getPruefzifferCheck());
			if (!vo.getPruefzifferResult().isEmpty()) set.add(vo.getPruefzifferResult());
			
			alMerkmale = new ArrayList<String>(set);
			
			// If every field was empty, the full 36-character list is shown instead.
			if (alMerkmale.size() == 0)
			{
				alMerkmale = MerkmaleHelper.getInstance().getAlMerkmale();
			}

			anzahlMerkmale = alMerkmale.size();
			initGridView();
		}
		catch(Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e, "FragmentMerkmale.java - berechneColumnsUndInput()");
		}
	}
	
	/**
	 * Shows every character; the list is the single instance MerkmaleHelper keeps, not a copy.
	 */
	public void zeigeAlleMerkmale()
	{
		try
		{
			//Übliche 36 Merkmale anzeigen
			alMerkmale = MerkmaleHelper.getInstance().getAlMerkmale();
			anzahlMerkmale = alMerkmale.size();
			initGridView();
		}
		catch(Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e, "FragmentMerkmale.java - zeigeAlleMerkmale()");
		}
	}
	

	/**
	 * Ermittele die Anzahl der Spalten anhand der grösse des Gerätes und anhand der Button Höhe
	 */
	private int berechneNumberOfColumns(int btnHeight)
	{
		// Starts at 1, which is also the result if an exception is caught below.
		int anzahlColumns = 1;
		try
		{
			//Wenn alle Merkmale angezeigt werden, Spalten anhand der Displaygröße bestimmen
			if (anzahlMerkmale == 36)
			{
				// The column count comes from the width-to-density ratio: 3.4 or more gives 6,
				// from 1.9 up to 3.4 gives 4, and below 1.9 gives 3.
				double screenwidth = ScreenSizeHelper.getInstance().getDisplayWidth(getActivity());
				//Dichte
				double dichte = ScreenSizeHelper.getInstance().getDensity(getActivity());
				//Breite im Verhältnis zur Dichte
				double screensize = screenwidth / dichte;
				if (screensize >= 3.4)
				{
					anzahlColumns = 6;
				}
				else if (screensize < 3.4 && screensize >= 1.9)
				{
					anzahlColumns = 4;
				}
				else
				{
					anzahlColumns = 3;
				}
				
				//Gesamtbreite der Buttons mit der Screenwidth vergleichen
				//Spalten verringern, wenn mehr als 90% der Screenwidth benötigt werden (höchstens 6)
				double calcColummnsToFit = btnHeight * anzahlColumns;
				if (calcColummnsToFit > (screenwidth * 0.9))
				{
					// The cast applies to the product before the integer division. For example,
					// width 600 and button height 150 with 6 columns give 6 × 150 = 900 > 540, so
					// the count becomes 540 / 150 = 3.
					anzahlColumns = (int) (screenwidth * 0.9) / btnHeight;
					if (anzahlColumns > 6) anzahlColumns = 6;
				}
			}
			else
			{
				// For short lists, 1 entry gives 1 column, 2 to 5 give 2, and 6 or 7 give 3; any
				// other count, such as 0 or 8, falls to the default of 1.
				switch (anzahlMerkmale)
				{
					case 1:
					{
						anzahlColumns = 1;
						break;
					}
					case 2:
					{
						anzahlColumns = 2;
						break;
					}
					case 3:
					{
						anzahlColumns = 2;
						break;
					}
					case 4:
					{
						anzahlColumns = 2;
						break;
					}
					case 5:
					{
						anzahlColumns = 2;
						break;
					}
					case 6:
					{
						anzahlColumns = 3;
						break;
					}
					case 7:
					{
						anzahlColumns = 3;
						break;
					}
					default:
					{
						anzahlColumns = 1;
					}
				}
			}
		}
		catch (Exception e)
		{
			RunExceptionDialog.runAllianceExceptionDialog(getActivity(), e, "FragmentMerkmale.java - berechneNumberOfColumns()");
		}
		return anzahlColumns;
	}
	

	/**
	 * Must be called while the fragment is attached, since the strings and the dialog come through
	 * getActivity(); the OK button only closes the dialog.
	 */
	public void runMerkmaleInfoDialog()
	{
	       final String dialogTitle = getActivity().getResources().getString(R.string.info).toUpperCase();
	       String contentText = getActivity().getResources().getString(R.string.merkmaleInfoDialogText);
	       
	       final MyStandardAlertDialog merkmaledialog = new MyStandardAlertDialog(getActivity(),dialogTitle, contentText, 1, 0, false);
	 	   merkmaledialog.setOkButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					merkmaledialog.dismiss();
				}
			});
	 	   merkmaledialog.show();
	}
}
