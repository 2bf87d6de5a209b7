/*
 * Shows a modal dialog that explains the expert mode, built from a layout resource with a title,
 * four text blocks and two images. The constructor sets the layout and sizes and pads each view
 * through the shared WidgetScaler. It then calls befuelleFelder, which loads string resources into
 * the views and adds one OK button. The OK button uses the dialog itself as its click listener, so
 * clicking it dismisses the dialog. Everything is built during construction, so a caller only has
 * to call show().
 */
package de.selvevan.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.selvevan.helper.screensize.WidgetScaler;
import de.selvevan.widgets.CustomImageView;

import selvevan.de.id_cardscanner.R;

public class PersoInfoDialogExpertenModusDetail extends Dialog implements View.OnClickListener {

	private TextView lbTitle, lbText, lbText2, lbText3, lbText4;
	private LinearLayout layoutButtons;
	private Activity parentActivity;
    private WidgetScaler ws;
    private CustomImageView ivPerso, ivPerso2;

    /**
     * Passed with both drawables to CustomImageView.setDrawable, so the two images get the same
     * factor.
     */
    private float eingabehilfe_scaleFactor = 1.7f;

	public PersoInfoDialogExpertenModusDetail(Activity parentActivity) {
        super(parentActivity, R.style.MyStandardAlertDialog);
		// The layout has to be set before any findViewById call below, or those lookups would find
		// nothing.
		setContentView(R.layout.persoinfo_expertenmodus_dialog);

		this.parentActivity = parentActivity;

        // Widgetscaler
        ws = WidgetScaler.getInstance(parentActivity);


        // ---- Header
        lbTitle = findViewById(R.id.title);
        // Title size and padding come from WidgetScaler so they follow the screen size; the right
        // padding is zero.
        lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
        lbTitle.setPadding(ws.get_dialog_title_padding_left(),
                ws.get_dialog_title_padding_top_bottom(),
                0,
                ws.get_dialog_title_padding_top_bottom());


        lbText = findViewById(R.id.text);
        // ScrollingMovementMethod lets the text scroll inside the view when it is taller than the
        // space it gets.
        lbText.setMovementMethod(new ScrollingMovementMethod());
        lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
        lbText.setTextColor(getContext().getResources().getColor(R.color.schwarz));
        // The top padding uses WidgetScaler's text bottom-padding value, while the later blocks
        // use the title's top/bottom value.
        lbText.setPadding(ws.get_dialog_title_padding_left(),
                ws.get_dialog_text_padding_bottom(),
                ws.get_dialog_title_padding_left(),
                0);

        // perso bild 1
        ivPerso = findViewById(R.id.perso);
        ivPerso.setDrawable(parentActivity, R.drawable.perso_expertenmodus_gross, eingabehilfe_scaleFactor);

        lbText2 = findViewById(R.id.text2);
        lbText2.setMovementMethod(new ScrollingMovementMethod());
        lbText2.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
        lbText2.setTextColor(getContext().getResources().getColor(R.color.schwarz));
        lbText2.setPadding(ws.get_dialog_title_padding_left(),
                ws.get_dialog_title_padding_top_bottom(),
                ws.get_dialog_title_padding_left(),
                0);

        // perso bild 2
        ivPerso2 = findViewById(R.id.perso2);
        ivPerso2.setDrawable(parentActivity, R.drawable.perso_expertenmodus_klein_usa, eingabehilfe_scaleFactor);

		lbText3 = findViewById(R.id.text3);
        lbText3.setMovementMethod(new ScrollingMovementMethod());
        lbText3.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
        lbText3.setTextColor(getContext().getResources().getColor(R.color.schwarz));
        // Only this third block, which holds the bitteBeachtenSie text, is set bold.
        lbText3.setTypeface(null, Typeface.BOLD);
        lbText3.setPadding(ws.get_dialog_title_padding_left(),
                ws.get_dialog_title_padding_top_bottom(),
                ws.get_dialog_title_padding_left(),
                0);

        lbText4 = findViewById(R.id.text4);
        lbText4.setMovementMethod(new ScrollingMovementMethod());
        lbText4.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
        lbText4.setTextColor(getContext().getResources().getColor(R.color.schwarz));
        lbText4.setPadding(ws.get_dialog_title_padding_left(),
                ws.get_dialog_title_padding_top_bottom(),
                ws.get_dialog_title_padding_left(),
                0);

		// Must be looked up before befuelleFelder runs, because initOKButton adds its button to
		// this layout.
		layoutButtons = findViewById(R.id.layoutButtons);

		// Runs last, after ws and every view field are set, because it writes text into those
		// views and sizes the button with ws.
		befuelleFelder();

	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	}

	
	// befuelle alle Widgets
		private void befuelleFelder() {

			// Ueberschrift
			lbTitle.setText(parentActivity.getResources().getString(R.string.howItWorks).toUpperCase());

            String infoText = parentActivity.getResources().getString(R.string.expertenModus_info_detail);
            // Each '#' becomes the three characters quote, less-than, quote; for example 'ends
            // with #' becomes 'ends with "<"'.
            infoText = infoText.replace("#", "\"<\"");

			// The trailing newline leaves an empty line below the block.
			lbText.setText(infoText + "\n");

            lbText2.setText(parentActivity.getResources().getString(R.string.expertenModus_info_personalnummer));
            String infoText2 = parentActivity.getResources().getString(R.string.bitteBeachtenSie);
            // The same '#' replacement as for the first block, applied to the bold notice text.
            infoText2 = infoText2.replace("#", "\"<\"");
            lbText3.setText(infoText2);

            // Two resources joined by a newline fill the fourth block, which also gets a trailing
            // newline.
            String infoText3 = parentActivity.getResources().getString(R.string.expertenModus_info3_personalnummer) + "\n" + parentActivity.getResources().getString(R.string.expertenModus_info_detail3);
            lbText4.setText(infoText3 + "\n");

			// Standardbutton
			initOKButton(R.string.dialogButtonOK);
		}
	
	/**
	 * Only the OK button registers this dialog as its listener, so any click that arrives here
	 * closes the dialog.
	 */
	@Override
	public void onClick(View v) {
					
					this.dismiss();
	}
	
	
	// StandardButton
	public Button initOKButton(int textLabel) {

		Button btOK = new Button(getContext());

		// The button fills the button row; the top margin of 2 is in raw pixels and is not passed
		// through WidgetScaler.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.topMargin = 2;

		btOK.setText(getContext().getResources().getString(textLabel));
		btOK.setTextSize(ws.get_dialog_content_textSize());
		btOK.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		btOK.setBackgroundDrawable(parentActivity.getResources().getDrawable(R.drawable.button));
		btOK.setOnClickListener(this);

		btOK.setLayoutParams(params);

		// Each call adds another button to the row; the constructor calls this once, through
		// befuelleFelder.
		layoutButtons.addView(btOK);

		// The button is returned to the caller; befuelleFelder does not use it.
		return btOK;
	}


}
