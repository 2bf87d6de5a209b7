/*
 * Shows an input example dialog: a title, an explanatory text, an example picture and a result
 * text, followed by two buttons, one for detail information and one OK. All views are set up and
 * filled in the constructor, and this dialog is the click listener for both buttons. onClick tells
 * the buttons apart by their label text. The detail button opens PersoInfoDialog on the same
 * activity before this dialog closes itself.
 */
package de.selvevan.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

public class PersoEingabebeispielDialog extends Dialog implements View.OnClickListener {

	private Activity parentActivity;
	private WidgetScaler ws;
	
	private TextView lbTitle;	
	private TextView lbText;
	private TextView lbText2;
	private ImageView ivPerso;
	private LinearLayout layoutButtons;
	
	/**
	 * Number of buttons created so far; initNewButton uses it so that only the first button gets a
	 * gap after it.
	 */
	private int buttonErzeugt=0;
		
	public PersoEingabebeispielDialog(Activity parentActivity) {		
		super(parentActivity, R.style.MyStandardAlertDialog);
		setContentView(R.layout.persoeingabebeispieldialog);

		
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
		ivPerso.setImageResource(R.drawable.perso_eingabebeispiel);
		// The picture's size comes entirely from the layout params that WidgetScaler returns.
		ivPerso.setLayoutParams(ws.getPersoEingabebeispielBildLayout());
		
		lbText2=findViewById(R.id.text2);
		lbText2.setMovementMethod(new ScrollingMovementMethod());
		lbText2.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText2.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText2.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		layoutButtons=findViewById(R.id.layoutButtons);

		
		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
		
	private void befuelleFelder() {
		lbTitle.setText(parentActivity.getResources().getString(R.string.eingabebeispiel).toUpperCase());
		
		String s1 = parentActivity.getResources().getString(R.string.eingabebeispielText);
		lbText.setText(s1);
		
		String s2 = parentActivity.getResources().getString(R.string.dialogResultText);
		// The trailing newline adds an empty line under the result text.
		lbText2.setText(s2+"\n");
		
		// Creation order sets the order in layoutButtons: detail first, then OK.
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
		// Buttons are matched by their displayed text, so the detail label must stay different
		// from the OK label, or both buttons would open the info dialog.
		String clickedButton=((Button)v).getText().toString();
		String s =parentActivity.getResources().getString(R.string.buttonDetailInformation);
		if (clickedButton.equals(s)){
			// The new dialog is shown before dismiss, so it stays on screen after this one closes.
			new PersoInfoDialog(parentActivity).show();
		}		
		dismiss();
	 } 
}
