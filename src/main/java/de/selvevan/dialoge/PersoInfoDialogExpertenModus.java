/*
 * Explains expert mode in a dialog with a title, four text blocks and two example pictures, ending
 * with a detail-information button and an OK button. Views are inflated, styled and filled in the
 * constructor, and both pictures go through CustomImageView.setDrawable with a shared scale
 * factor. This dialog is the click listener for both buttons, and onClick identifies them by
 * label. The detail button opens PersoInfoDialogExpertenModusDetail before this dialog dismisses
 * itself, while OK only dismisses it.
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

public class PersoInfoDialogExpertenModus extends Dialog implements View.OnClickListener {

	private Activity parentActivity;
	private WidgetScaler ws;
	
	private TextView lbTitle;	
	private TextView lbText;
	private TextView lbText2;
	private TextView lbText3;
	private TextView lbText4;
	private CustomImageView ivPerso;
	private CustomImageView ivPerso2;
	private LinearLayout layoutButtons;
	
	/**
	 * Number of buttons created so far; initNewButton uses it to place the gap only after the
	 * first button.
	 */
	private int buttonErzeugt=0;

	/**
	 * Scale factor passed to both setDrawable calls, so the two pictures are scaled alike.
	 */
	private float eingabehilfe_scaleFactor = 1.4f;
	
	public PersoInfoDialogExpertenModus(Activity parentActivity) {		
		super(parentActivity, R.style.MyStandardAlertDialog);
		setContentView(R.layout.persoeingabebeispiel_expertenmodus_dialog);

		
		this.parentActivity=parentActivity;
		
		ws = WidgetScaler.getInstance(parentActivity);

		lbTitle=findViewById(R.id.title);	
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());
		
		lbText=findViewById(R.id.text);
		lbText.setMovementMethod(new ScrollingMovementMethod());
		lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		ivPerso=findViewById(R.id.perso);
		// First picture; the second one below uses a different drawable with the same factor.
		ivPerso.setDrawable(parentActivity, R.drawable.perso_expertenmodus_klein, eingabehilfe_scaleFactor);
		
		lbText2=findViewById(R.id.text2);
		lbText2.setMovementMethod(new ScrollingMovementMethod());
		lbText2.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText2.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText2.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		ivPerso2=findViewById(R.id.perso2);
		ivPerso2.setDrawable(parentActivity, R.drawable.perso_expertenmodus_klein_usa, eingabehilfe_scaleFactor);
		
		lbText3=findViewById(R.id.text3);
		lbText3.setMovementMethod(new ScrollingMovementMethod());
		lbText3.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText3.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		// Only the third text block is bold; it holds the bitteBeachtenSie text.
		lbText3.setTypeface(null, Typeface.BOLD);
		lbText3.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		lbText4=findViewById(R.id.text4);
		lbText4.setMovementMethod(new ScrollingMovementMethod());
		lbText4.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText4.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText4.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		layoutButtons=findViewById(R.id.layoutButtons);

		
		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	

	
	private void befuelleFelder() {
		lbTitle.setText(parentActivity.getResources().getString(R.string.howItWorks).toUpperCase());
		
		String s1 = parentActivity.getResources().getString(R.string.expertenModus_info1);
		lbText.setText(s1);
		String s2_1=parentActivity.getResources().getString(R.string.expertenModus_info2);
		String s2_2=parentActivity.getResources().getString(R.string.expertenModus_info_personalnummer);
		// Two resources are joined with a single line break in one view.
		lbText2.setText(s2_1+"\n"+s2_2);
		
		String s3_1=parentActivity.getResources().getString(R.string.bitteBeachtenSie);
		// Each '#' becomes a < in double quotes, the same substitution PersoInfoDialog applies to
		// its info text.
		s3_1=s3_1.replace("#", "\"<\"");
		lbText3.setText(s3_1);
		
		String s3_2=parentActivity.getResources().getString(R.string.expertenModus_info3_personalnummer);
		lbText4.setText(s3_2);
				
		// The detail button is created first, so it is the one that gets the right margin.
		initNewButton(R.string.buttonDetailInformation);
		initNewButton(R.string.dialogButtonOK);
	}
	
	
	public Button initNewButton(int idTextResource){
		buttonErzeugt++;
		Button b = new Button(getContext());
	    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
	    llp.topMargin=2;	    
	    llp.weight=new Float(1);
	    
	    //Platz zwischen den Buttons
	    if (buttonErzeugt<2){
	    	llp.rightMargin=2;
	    }
	    	    
	    b.setText(getContext().getResources().getString(idTextResource));
	    b.setTextSize(ws.get_dialog_content_textSize());
	    b.setTextColor(getContext().getResources().getColor(R.color.schwarz));
	    
	    b.setBackgroundDrawable(parentActivity.getResources().getDrawable(R.drawable.button) );
	    
        b.setOnClickListener(this);
	    
	    b.setLayoutParams(llp);
	    layoutButtons.addView(b);
	    return b;
	}
	
	 @Override
	 public void onClick(View v){
		// The comparison uses the current label text, so the detail button's resource must differ
		// from the OK label.
		String clickedButton=((Button)v).getText().toString();
		String s =parentActivity.getResources().getString(R.string.buttonDetailInformation);
		if (clickedButton.equals(s)){
			// Shown before dismiss, so the detail dialog stays on screen once this one closes.
			new PersoInfoDialogExpertenModusDetail(parentActivity).show();
		}
		dismiss();
	 }
}
