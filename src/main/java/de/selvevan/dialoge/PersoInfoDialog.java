/*
 * Shows an explanation dialog with a title, a large picture, one long combined text and a single
 * full-width OK button that only closes it. Inflating, sizing and filling all happen in the
 * constructor, so show() can be called right after construction, as PersoEingabebeispielDialog
 * does.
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

public class PersoInfoDialog extends Dialog implements View.OnClickListener {

	private Activity parentActivity;
	private WidgetScaler ws;
	
	private TextView lbTitle;	
	private TextView lbText;
	private ImageView ivPerso;
	private LinearLayout layoutButtons;
		
	public PersoInfoDialog(Activity parentActivity) {		
		super(parentActivity, R.style.MyStandardAlertDialog);
		setContentView(R.layout.persoinfodialog);

		
		this.parentActivity=parentActivity;
		
		ws = WidgetScaler.getInstance(parentActivity);

		lbTitle=findViewById(R.id.title);	
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());
		
		lbText=findViewById(R.id.text);
		lbText.setMovementMethod(new ScrollingMovementMethod());
		lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_text_padding_bottom(), ws.get_dialog_title_padding_left(), 0);
		
		ivPerso=findViewById(R.id.perso);
		ivPerso.setImageResource(R.drawable.perso);
		// The picture fills the width, and its height is set to 90% of the display width
		// regardless of the image's own proportions.
		ivPerso.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,ws.get_displayWidth_90Percent()));
		
		layoutButtons=findViewById(R.id.layoutButtons);

		
		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
		
	private void befuelleFelder() {
		lbTitle.setText(parentActivity.getResources().getString(R.string.howItWorks).toUpperCase());
		
		// Each '#' in the resource text is replaced by a < enclosed in double quotes.
		String infotext = parentActivity.getResources().getString(R.string.pruefzifferInfoDialogText).replace("#", "\"<\"");
		String s2 = parentActivity.getResources().getString(R.string.dialogResultText);
		String s3 = parentActivity.getResources().getString(R.string.dialogVerdachtsmomente);
		String s4 = parentActivity.getResources().getString(R.string.dialogSichtzonePruefen);
		String s5 = parentActivity.getResources().getString(R.string.pruefzifferInfoDialogTextEnde);		
		// Paragraphs are separated by blank lines in the order infotext, s2, s4, s3, s5, so s4
		// comes before s3.
		lbText.setText(infotext+"\n\n"+s2+"\n\n"+s4+"\n\n"+s3+"\n\n"+s5+"\n");
		
		initOKButton(R.string.dialogButtonOK);
	}

	/**
	 * Unlike the two-button dialogs, no weight or side margin is set, so the single button takes
	 * the whole row.
	 */
	public Button initOKButton(int idTextResource){
		Button b = new Button(getContext());
	    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
	    llp.topMargin=2;	    
	   	    	    
	    b.setText(getContext().getResources().getString(idTextResource));
	    b.setTextSize(ws.get_dialog_content_textSize());
	    b.setTextColor(getContext().getResources().getColor(R.color.schwarz));
	    
	    b.setBackgroundDrawable(parentActivity.getResources().getDrawable(R.drawable.button) );
	    
        // With this dialog as listener, a tap reaches onClick, which dismisses it.
        b.setOnClickListener(this);
	    
	    b.setLayoutParams(llp);
	    layoutButtons.addView(b);
	    return b;
	}

	 @Override
	 public void onClick(View v){ 		
		dismiss();
	 }
}
