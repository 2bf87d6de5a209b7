/*
 * Builds a styled alert dialog and sets up its title, message and button row in the constructor,
 * with sizes taken from the shared WidgetScaler. Callers pass the expected button count, then call
 * the set…Button methods in the order the buttons should appear. Each call appends one button to
 * layoutButtons and returns it, so the caller can attach its own click handling. The Back key
 * triggers the button at index onBackPressedButton, so that index follows this call order and must
 * exist when Back is pressed.
 */
package de.selvevan.dialoge;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.selvevan.helper.screensize.WidgetScaler;

import selvevan.de.id_cardscanner.R;

public class MyStandardAlertDialog extends Dialog implements View.OnClickListener {

	private Activity parentActivity;
	private WidgetScaler ws;
	
	private TextView lbTitle;	
	private TextView lbText;
	private LinearLayout layoutButtons;
	
	/**
	 * Declared button total; initNewButton compares its running count against it to choose weight
	 * and spacing.
	 */
	private int anzahlButtons;	
	private int buttonErzeugt=0;
	/**
	 * Zero-based child index in layoutButtons whose click the Back key triggers.
	 */
	private int onBackPressedButton;
	private String header;
	private String text;
	private boolean messageCenter;
	
	public MyStandardAlertDialog(Activity parentActivity, String header, String text, int anzahlButtons, int onBackPressedButton, boolean messageCenter) {		
		super(parentActivity, R.style.MyStandardAlertDialog);
		
		this.header=header;
		this.text=text;
		this.anzahlButtons=anzahlButtons;
		this.messageCenter=messageCenter;
		this.onBackPressedButton=onBackPressedButton;
		
		// The layout must be inflated before the findViewById calls below, otherwise those lookups
		// find nothing.
		setContentView(R.layout.mystandardalertdialog);

		
		this.parentActivity=parentActivity;
		
		ws = WidgetScaler.getInstance(parentActivity);

		// Fixes the window width at 90% of the display width and lets the height follow the
		// content.
		WindowManager.LayoutParams p = getWindow().getAttributes();
	    p.width = ws.get_displayWidth_90Percent();
	    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
	    getWindow().setAttributes(p);		
				
		lbTitle=findViewById(R.id.title);	
		lbTitle.setTextSize(ws.textSizeUnit, ws.get_dialog_title_TextSize());
		lbTitle.setPadding(ws.get_dialog_title_padding_left(), ws.get_dialog_title_padding_top_bottom(), 0, ws.get_dialog_title_padding_top_bottom());
		
		lbText=findViewById(R.id.text);
		lbText.setMovementMethod(new ScrollingMovementMethod());
		lbText.setTextSize(ws.textSizeUnit, ws.get_dialog_content_textSize());
		lbText.setTextColor(getContext().getResources().getColor(R.color.schwarz));
		lbText.setPadding(ws.get_dialog_title_padding_left(), 0, ws.get_dialog_title_padding_left(), 0);
		if(messageCenter)
			lbText.setGravity(Gravity.CENTER);
		else
			lbText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
		layoutButtons=findViewById(R.id.layoutButtons);

		
		befuelleFelder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
		
	private void befuelleFelder() {
		// header must not be null, because toUpperCase is called on it.
		lbTitle.setText(header.toUpperCase());
		// The surrounding newlines add one empty line above and one below the message.
		lbText.setText("\n"+text+"\n");			
	}	

	public Button setOkButton(){
		return initNewButton(R.string.dialogButtonOK);		
	}
	
	public Button setJaButton(){
		return initNewButton(R.string.dialogButtonJa);
	}
	
	public Button setNeinButton(){
		return initNewButton(R.string.dialogButtonNein);
	}

	public Button setAbbrechenButton(){
		return initNewButton(R.string.dialogButtonAbbrechen);
	}	
	
	public Button setSpaeterButton(){
		return initNewButton(R.string.dialogButtonSpaeter);
	}
	
	public Button setFehlerberichtButton(){
		return initNewButton(R.string.dialogButtonFehlerbericht);
	}
	
	public Button setSchliessenButton(){
		return initNewButton(R.string.dialogButtonSchliessen);
	}
	
	public Button setBewertenButton(){
		return initNewButton(R.string.dialogButtonBewerten);
	}
	
	public Button setKaufenButton(){
		return initNewButton(R.string.dialogButtonKaufen);
	}
	
	public Button setPlaystoreButton(){
		return initNewButton(R.string.playstore);
	}

	
	/**
	 * The count goes up before spacing is decided, so the last button can be recognized. With
	 * anzahlButtons 3, calls one and two get rightMargin 2, the third gets none, and all three get
	 * weight 1 so they share the row evenly. With anzahlButtons 1, no weight is set and the single
	 * button fills the width.
	 */
	public Button initNewButton(int idTextResource){
		buttonErzeugt++;
		Button b = new Button(getContext());
	    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
	    llp.topMargin=2;
	    
	    //Breite bei "mehrere Buttons" angleichen, bei einem immer die ganze Breite
	    if (anzahlButtons>1){
	    	llp.weight=new Float(1);
	    }
	    
	    //Platz zwischen den Buttons
	    if (buttonErzeugt<anzahlButtons){
	    	llp.rightMargin=2;
	    }
	    	    
	    b.setText(getContext().getResources().getString(idTextResource));
	    b.setTextSize(ws.get_dialog_content_textSize());
	    b.setTextColor(getContext().getResources().getColor(R.color.schwarz));
	    
	    b.setBackgroundDrawable(parentActivity.getResources().getDrawable(R.drawable.button) );
	    
	    b.setLayoutParams(llp);
	    // Appending keeps each child index equal to the creation order, which onBackPressed relies
	    // on.
	    layoutButtons.addView(b);
	    return b;
	}
	
	 @Override
	 public void onClick(View v){ 
		dismiss();
	 }
	 
	 @Override
	 public void onBackPressed(){ 
		 ((Button)layoutButtons.getChildAt(onBackPressedButton)).performClick();
		 dismiss();
	 }
	 
	 public static enum Icons{
		 CRITICAL, INFO
	 }
}
