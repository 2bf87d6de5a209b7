/*
 * Computes text sizes, pixel dimensions and layout parameter objects for the app's views from the
 * current screen's width, height, density and size class. One shared instance is created lazily in
 * getInstance, and every call to getInstance reloads the display metrics from ScreenSizeHelper
 * into static fields, so all later results follow the activity passed most recently. Most values
 * are either a fixed fraction of display height or width, or a per-bucket lookup on the combined
 * size-and-density enum with a capped fraction-of-height fallback. Several getters first read a
 * stored preference through PreferenceHelper, treat a stored 0 as unset, and then fall back to the
 * computed size.
 */
package de.selvevan.helper.screensize;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import androidx.gridlayout.widget.GridLayout;

import de.selvevan.helper.PreferenceHelper;

import selvevan.de.id_cardscanner.R;

public class WidgetScaler {

	/**
	 * Created on the first getInstance call and reused by every later call; the fields below are
	 * static, so they are shared regardless of instance.
	 */
	private static WidgetScaler instance = null ;

	/**
	 * Boxed Integers stay null until getInstance has run; any getter that uses them in arithmetic
	 * or returns them as int unboxes them and throws NullPointerException before that.
	 */
	private static Integer displayWidth;
	private static Integer displayHeight;

	/**
	 * Raw density value as reported by ScreenSizeHelper; only getDensity reads it, matching it
	 * against the DisplayMetrics density constants.
	 */
	private static int density;
	/**
	 * Combined screen-size and density bucket that drives the switch tables in the text and icon
	 * size getters; a null value makes those switches throw NullPointerException.
	 */
	private static ScreenDensityEnum screenLayoutAndDensity;
    /**
     * Size class alone, without density; it chooses the example image size and is returned by
     * getLayoutSize.
     */
    private static ScreenLayoutEnum screenLayoutSize;

	/**
	 * Public unit constant, set to density-independent pixels, kept alongside the computed text
	 * sizes.
	 */
	public int textSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
	
	/**
	 * Taken once, when the shared instance is constructed, and reused for every preference lookup
	 * below.
	 */
	private   PreferenceHelper prefHelper = PreferenceHelper.getInstance();
	    
    /**
     * Must run before any other method, because it is the only place that fills the static display
     * fields; the activity argument is passed straight to ScreenSizeHelper.
     */
    public static WidgetScaler getInstance(Activity activity)  {
		if (  instance == null ){
			instance = new WidgetScaler();
		}

		// The metrics are refreshed on every call, not only when the instance is first made, so
		// calling this again with another activity changes what every getter returns afterwards.
		ScreenSizeHelper screenInfoUtility = ScreenSizeHelper.getInstance();

		displayHeight = screenInfoUtility.getDisplayHeight(activity);
		displayWidth  = screenInfoUtility.getDisplayWidth(activity);

		density = screenInfoUtility.getDensity(activity);
		screenLayoutAndDensity = screenInfoUtility.getScreenLayoutAndDensity(activity);
        screenLayoutSize = screenInfoUtility.getScreenLayoutSize(activity);
		
		return instance;
	
	}
    

	/**
	 * Returns the enum constant's name, for example LAYOUT_SIZE_NORMAL_HDPI.
	 */
	public String getLayoutAndDensity(){
		return screenLayoutAndDensity.toString();
	}

	/**
	 * The label starts as "n/a" and is replaced only when density equals one of the five listed
	 * DisplayMetrics constants; any other value, such as 400, gives "n/a (400)". The raw number is
	 * always appended in parentheses.
	 */
	public String getDensity(){
		String densityString = "n/a (" + density +")";
		switch (density) {
			case DisplayMetrics.DENSITY_MEDIUM: 
					densityString = "mdpi ("+density+")";
					break;
			case DisplayMetrics.DENSITY_LOW    : 
					densityString = "ldpi ("+density+")";
					break;
			case DisplayMetrics.DENSITY_HIGH   : 
					densityString = "hdpi ("+density+")";
					break;
			case DisplayMetrics.DENSITY_XHIGH  : 
					densityString = "xhdpi ("+density+")";
					break;
			case DisplayMetrics.DENSITY_XXHIGH: 
					densityString = "xxhdpi ("+density+")";
					break;
		}
		return densityString;
	}


	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * Eingabebeispiel Personalausweis wird verkleinert
	 */
	public LinearLayout.LayoutParams getPersoEingabebeispielBildLayout(){
		// WRAP_CONTENT is kept for both sides unless the screen is small or short, so on most
		// screens the image keeps its own size.
		int width  = RelativeLayout.LayoutParams.WRAP_CONTENT;
		int height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Small screens always get a box 90% of display width wide and half that high; for example
        // a width of 480 gives 432 by 216.
        switch(screenLayoutSize){
            case LAYOUT_SIZE_SMALL:
                width  = get_displayWidth_90Percent();
                height = get_displayWidth_90Percent() / 2;
                break;
            default:
                // Other size classes use the same 90% box only when the display height is under
                // 650, otherwise both sides stay WRAP_CONTENT.
                if (displayHeight < 650){
                    width  = get_displayWidth_90Percent();
                    height = get_displayWidth_90Percent() / 2;
                }
        }
        return new LinearLayout.LayoutParams(width, height);
	}

	/**
	 * Ninety percent of the dialog title size, truncated; a title size of 15 gives 13, because
	 * 13.5 is cut down.
	 */
	public int get_dialog_content_textSize(){
		return (int) (get_dialog_title_TextSize() * 0.9);
	}

	/**
	 * Wenn Einstellungen noch nicht gesetzt wurden: Errechne TextSize abhaengig zur Bildschirgroesse.
	 */
	public int  get_softkeyboard_text_size( Activity activity ){
		// A stored value of 0 means no preference has been set; any other value is returned as is.
		int textSize = prefHelper.getPref_FontGraphics_Softkeyboard_Font_Size(activity);

        if ( textSize == 0){
            // Fallback is 1.3 times the heading size, truncated; a heading size of 16 gives 20
            // (from 20.8).
            textSize = (int) (get_ueberschriften_text_size() * 1.3) ;
        }

        return textSize;
	}

	/**
	 * Wenn Einstellungen noch nicht gesetzt wurden: Errechne ButtonSize abhaengig zur Bildschirgroesse.
	 */
	public GridLayout.LayoutParams get_softkeyboard_button_layout( Activity activity ){
		// Square params: both sides get the stored button size, or WRAP_CONTENT when the stored
		// size is 0.
		GridLayout.LayoutParams params = new GridLayout.LayoutParams();

		int button_size = prefHelper.getPref_FontGraphics_Softkeyboard_Button_Size(activity);

		if ( button_size == 0 ){
            params.width  = RelativeLayout.LayoutParams.WRAP_CONTENT;
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        }else{
            params.width  = button_size;
            params.height = button_size;
        }

		return params;
	}

	/**
	 * Padding Top Spalte oben (Button ueber Column)
	 */
	public int get_keyboard_button_padding_topButton(){
		// Display height times 0.027, truncated; a height of 1280 gives 34.
		return (int) (displayHeight * 0.027);
	}

	/**
	 * Padding links und Rechts
	 */
	public int get_keyboard_button_padding_leftRight(){
		// Display height times 0.038, truncated; a height of 1280 gives 48.
		return (int) (displayHeight * 0.038);
	}

	public int get_pruefziffer_ueberschrift_text_size( Activity activity ){
		// A stored size of 0 falls back to the shared heading size from
		// get_ueberschriften_text_size.
		int textSize = prefHelper.getPref_FontGraphics_PruefzifferUeberschrift(activity);

        if ( textSize == 0){
            textSize = get_ueberschriften_text_size();
        }

        return textSize;
	}

	public int get_pruefziffer_text_size( Activity activity ){
		// Reads the same stored preference and uses the same heading-size fallback as
		// get_pruefziffer_ueberschrift_text_size, so both methods return the same value.
		int textSize = prefHelper.getPref_FontGraphics_PruefzifferUeberschrift(activity);

        if ( textSize == 0){
            textSize = get_ueberschriften_text_size();
        }

        return textSize;
	}

    public int get_pruefziffer_eingabe_minSize( Activity activity ){
		// A stored size of 0 falls back to the per-bucket table in get_pruefziffern_minSize.
		int size = prefHelper.getPref_FontGraphics_PruefzifferEingabe(activity);

        if ( size == 0){
            size = get_pruefziffern_minSize();
        }

        return size;
	}


	public int get_pruefziffer_checkButton_size( Activity activity ){
		// A stored size of 0 falls back to 15% of display height; a height of 1280 gives 192.
		int size = prefHelper.getPref_FontGraphics_PruefzifferButton(activity);

		if ( size == 0  ){
			size = (int) (displayHeight * 0.15);
		}
		
		return size;
	}

	/**
	 * Wenn Einstellungen noch nicht gesetzt wurden: Errechne TextSize für Merkmale.
	 */
	public int  get_merkmale_text_size( Activity activity ){
		// A stored size of 0 falls back to the per-bucket table in get_merkmale_TextSize.
		int textSize = prefHelper.getPref_FontGraphics_Merkmale_Font_Size(activity);

        if ( textSize == 0){
            textSize = get_merkmale_TextSize() ;
        }

        return textSize;
	}

	public int get_pruefziffer_umrandung_minsize( Activity activity ){
		// Five percent larger than the input minimum size, truncated, so the border exceeds the
		// input; a minimum of 55 gives 57.
		return (int) ( get_pruefziffer_eingabe_minSize(activity) * 1.05);
	}

	public LinearLayout.LayoutParams get_pruefziffer_rechts_layout(Activity activity, int minsize ) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Left margin is a tenth of the given minimum size, truncated; a minimum of 55 gives 5.
		params.leftMargin = (int) (minsize * 0.1);
		return params;
	}
	
	public LinearLayout.LayoutParams get_button_start_layout(Activity activity) {
		// Square params whose side comes from get_pruefziffer_checkButton_size, so the stored
		// preference or the 15%-of-height fallback applies; the top margin is 30% of that side,
		// for example 192 gives 57.
		int buttonSize = get_pruefziffer_checkButton_size(activity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
		params.topMargin = (int) (buttonSize * 0.3);
		return params;
	}

	public RelativeLayout.LayoutParams get_button_start_expertenModus_layout(Activity activity) {
		int buttonSize = get_pruefziffer_checkButton_size(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		// RelativeLayout.BELOW only takes effect when the view with this id is a sibling in the
		// same RelativeLayout as the button.
		params.addRule(RelativeLayout.BELOW, R.id.layoutGesamtpruefzifferInput);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.topMargin = (int) (buttonSize * 0.3);
		return params;
	}



	public RelativeLayout.LayoutParams get_expertenModus_eingabehilfe_layout(boolean is_Invisible, int make_visible_below_rid) {
		int val_height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// When hidden, the height is 0 rather than WRAP_CONTENT, so the view takes no vertical
		// space while still keeping its BELOW rule; width always wraps content.
		if ( is_Invisible ){
			val_height = 0;
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, val_height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.BELOW, make_visible_below_rid);
		return params;
	}

	public RelativeLayout.LayoutParams get_expertenModus_eingabehilfe_Label_layout(boolean is_Invisible) {
		int val_height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Same collapse-to-zero-height rule as get_expertenModus_eingabehilfe_layout, but pinned
		// to the top of the parent instead of below another view.
		if ( is_Invisible ){
			val_height = 0;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, val_height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		return params;
	}

	public LinearLayout.LayoutParams get_einstellungen_pruefziffer_button_start_layout(Activity activity) {
		// get_button_start_layout builds new params on every call, so zeroing the top margin here
		// does not affect params handed out elsewhere.
		LinearLayout.LayoutParams params = get_button_start_layout(activity);
		params.topMargin = 0;
		return params;
	}

	public int  get_ueberschriften_text_size() {
        // Default of 20 is overwritten by every branch of the switch.
        int textSize = 20;

        // Each listed bucket returns a fixed size; buckets without a case here, such as
        // LAYOUT_SIZE_NORMAL_XXXHDPI, which the other tables do list, go to the default branch.
        switch (screenLayoutAndDensity) {
            case LAYOUT_SIZE_SMALL_LDPI:
                textSize = 16;
                break;
            case LAYOUT_SIZE_SMALL_MDPI:
                textSize = 18;
                break;
            case LAYOUT_SIZE_SMALL_HDPI:
                textSize = 16;
                break;
            case LAYOUT_SIZE_SMALL_XHDPI:
                textSize = 11;
                break;
            case LAYOUT_SIZE_SMALL_XXHDPI:
                textSize = 10;
                break;
            case LAYOUT_SIZE_NORMAL_LDPI:
                textSize = 20;
                break;
            case LAYOUT_SIZE_NORMAL_MDPI:
                textSize = 18;
                break;
            case LAYOUT_SIZE_NORMAL_HDPI:
                textSize = 16;
                break;
            case LAYOUT_SIZE_NORMAL_XHDPI:
                textSize = 18;
                break;
            case LAYOUT_SIZE_NORMAL_XXHDPI:
                textSize = 15;
                break;
            case LAYOUT_SIZE_LARGE_LDPI:
                textSize = 25;
                break;
            case LAYOUT_SIZE_LARGE_MDPI:
                textSize = 22;
                break;
            case LAYOUT_SIZE_LARGE_HDPI:
                textSize = 20;
                break;
            case LAYOUT_SIZE_LARGE_XHDPI:
                textSize = 20;
                break;
            case LAYOUT_SIZE_LARGE_XXHDPI:
                textSize = 16;
                break;
            case LAYOUT_SIZE_LARGE_XXXHDPI:
                textSize = 20;
                break;
            case LAYOUT_SIZE_XLARGE_LDPI:
                textSize = 35;
                break;
            case LAYOUT_SIZE_XLARGE_MDPI:
                textSize = 23;
                break;
            case LAYOUT_SIZE_XLARGE_HDPI:
                textSize = 30;
                break;
            case LAYOUT_SIZE_XLARGE_XHDPI:
                textSize = 25;
                break;
            case LAYOUT_SIZE_XLARGE_XXHDPI:
                textSize = 30;
                break;
            // Default uses 2.2% of display height, capped at 20: a height of 800 gives 17, while
            // 1920 gives 42 and is capped to 20.
            default:
                textSize = 20;
                int textSize_berechnet = (int) (displayHeight * 0.022);
                if (textSize_berechnet <= 20) {
                    textSize = textSize_berechnet;
                }
                break;
        }
        return textSize;
    }

    /**
     * Same bucket lookup as the heading size, with its own table; this result is the fallback
     * minimum size for check-digit input.
     */
    public int  get_pruefziffern_minSize() {
        int textSize = 55;

        switch (screenLayoutAndDensity) {
            case LAYOUT_SIZE_SMALL_LDPI:
                textSize = 25;
                break;
            case LAYOUT_SIZE_SMALL_MDPI:
                textSize = 36;
                break;
            case LAYOUT_SIZE_SMALL_HDPI:
                textSize = 55;
                break;
            case LAYOUT_SIZE_SMALL_XHDPI:
                textSize = 5;
                break;
            case LAYOUT_SIZE_SMALL_XXHDPI:
                textSize = 15;
                break;

            case LAYOUT_SIZE_NORMAL_LDPI:
                textSize = 32;
                break;
            case LAYOUT_SIZE_NORMAL_MDPI:
                textSize = 40;
                break;
            case LAYOUT_SIZE_NORMAL_HDPI:
                textSize = 55;
                break;
            case LAYOUT_SIZE_NORMAL_XHDPI:
                textSize = 80;
                break;
            case LAYOUT_SIZE_NORMAL_XXHDPI:
                textSize = 105;
                break;
            case LAYOUT_SIZE_NORMAL_XXXHDPI:
                textSize = 140;
                break;

            case LAYOUT_SIZE_LARGE_LDPI:
                textSize = 43;
                break;
            case LAYOUT_SIZE_LARGE_MDPI:
                textSize = 48;
                break;
            case LAYOUT_SIZE_LARGE_HDPI:
                textSize = 70;
                break;
            case LAYOUT_SIZE_LARGE_XHDPI:
                textSize = 93;
                break;
            case LAYOUT_SIZE_LARGE_XXHDPI:
                textSize = 110;
                break;
            case LAYOUT_SIZE_LARGE_XXXHDPI:
                textSize = 150;
                break;

            case LAYOUT_SIZE_XLARGE_LDPI:
            case LAYOUT_SIZE_XLARGE_MDPI:
                textSize = 60;
                break;
            case LAYOUT_SIZE_XLARGE_HDPI:
                textSize = 90;
                break;
            case LAYOUT_SIZE_XLARGE_XHDPI:
                textSize = 110;
                break;
            case LAYOUT_SIZE_XLARGE_XXHDPI:
                textSize = 200;
                break;
            case LAYOUT_SIZE_XLARGE_XXXHDPI:
                textSize = 250;
                break;

            // Default uses 4.2% of display height, capped at 55: a height of 1000 gives 42, a
            // height of 2000 gives 84 and is capped to 55.
            default:
                textSize = 55;
                int textSize_berechnet = (int) (displayHeight * 0.042);
                if (textSize_berechnet <= 55) {
                    textSize = textSize_berechnet;
                }
                break;
        }
            return textSize;
    }

    public int  get_merkmale_TextSize() {
        // Buckets share values through fall-through cases; XXXHDPI buckets other than
        // LAYOUT_SIZE_LARGE_XXXHDPI are not listed and reach the default branch.
        int textSize = 50;
        switch (screenLayoutAndDensity) {
            case LAYOUT_SIZE_SMALL_LDPI:
            case LAYOUT_SIZE_SMALL_MDPI:
            case LAYOUT_SIZE_SMALL_HDPI:
            case LAYOUT_SIZE_SMALL_XHDPI:
                textSize = 40;
                break;
            case LAYOUT_SIZE_SMALL_XXHDPI:
                textSize = 30;
                break;
            case LAYOUT_SIZE_NORMAL_LDPI:
            case LAYOUT_SIZE_NORMAL_MDPI:
            case LAYOUT_SIZE_NORMAL_HDPI:
            case LAYOUT_SIZE_NORMAL_XHDPI:
            case LAYOUT_SIZE_NORMAL_XXHDPI:
                textSize = 40;
                break;
            case LAYOUT_SIZE_LARGE_LDPI:
            case LAYOUT_SIZE_LARGE_MDPI:
            case LAYOUT_SIZE_LARGE_HDPI:
            case LAYOUT_SIZE_LARGE_XHDPI:
            case LAYOUT_SIZE_LARGE_XXHDPI:
            case LAYOUT_SIZE_LARGE_XXXHDPI:
                textSize = 50;
                break;
            case LAYOUT_SIZE_XLARGE_LDPI:
                textSize = 70;
                break;
            case LAYOUT_SIZE_XLARGE_MDPI:
            case LAYOUT_SIZE_XLARGE_HDPI:
            case LAYOUT_SIZE_XLARGE_XHDPI:
            case LAYOUT_SIZE_XLARGE_XXHDPI:
                textSize = 60;
                break;
            // Default uses 5.5% of display height, capped at 50; a height of 800 gives 44.
            default:
                textSize = 50;
                int textSize_berechnet = (int) (displayHeight * 0.055);
                if (textSize_berechnet <= 50) {
                    textSize = textSize_berechnet;
                }
                break;
        }

        return textSize;
    }

	public int  get_icon_button_size() {
		// Named in pixels; buckets without a case here, such as LAYOUT_SIZE_NORMAL_XXXHDPI, go to
		// the default branch.
		int sizePx = 20;

        switch (screenLayoutAndDensity) {
            case LAYOUT_SIZE_SMALL_LDPI:
                sizePx = 30;
                break;
            case LAYOUT_SIZE_SMALL_MDPI:
                sizePx = 40;
                break;
            case LAYOUT_SIZE_SMALL_HDPI:
            case LAYOUT_SIZE_SMALL_XHDPI:
            case LAYOUT_SIZE_SMALL_XXHDPI:
                sizePx = 60;
                break;
            case LAYOUT_SIZE_NORMAL_LDPI:
            case LAYOUT_SIZE_NORMAL_MDPI:
                sizePx = 35;
                break;
            case LAYOUT_SIZE_NORMAL_HDPI:
                sizePx = 55;
                break;
            case LAYOUT_SIZE_NORMAL_XHDPI:
                sizePx = 70;
                break;
            case LAYOUT_SIZE_NORMAL_XXHDPI:
                sizePx = 110;
                break;
            case LAYOUT_SIZE_LARGE_LDPI:
            case LAYOUT_SIZE_LARGE_MDPI:
                sizePx = 50;
                break;
            case LAYOUT_SIZE_LARGE_HDPI:
                sizePx = 63;
                break;
            case LAYOUT_SIZE_LARGE_XHDPI:
                sizePx = 80;
                break;
            case LAYOUT_SIZE_LARGE_XXHDPI:
                sizePx = 95;
                break;
            case LAYOUT_SIZE_LARGE_XXXHDPI:
                sizePx = 110;
                break;
            case LAYOUT_SIZE_XLARGE_LDPI:
            case LAYOUT_SIZE_XLARGE_MDPI:
                sizePx = 55;
                break;
            case LAYOUT_SIZE_XLARGE_HDPI:
            case LAYOUT_SIZE_XLARGE_XHDPI:
                sizePx = 85;
                break;
            case LAYOUT_SIZE_XLARGE_XXHDPI:
                sizePx = 110;
                break;
            // Default uses 2.2% of display height, capped at 20, the same formula as the heading
            // size default.
            default:
                sizePx = 20;
                int sizePx_berechnet = (int) (displayHeight * 0.022);
                if (sizePx_berechnet <= 20) {
                    sizePx = sizePx_berechnet;
                }
                break;
        }
        return sizePx;
	}

	public int  get_dialog_title_TextSize(){
		// Dialog titles use the heading size directly, and get_dialog_content_textSize derives
		// from this.
		return get_ueberschriften_text_size();
	}

	public int  get_faelschungen_navigation_text_size(){
		// Twice the heading size; a heading size of 18 gives 36.
		return 2 * get_ueberschriften_text_size();
	}

	public int  get_displayWidth_90Percent(){
		// Truncated; a width of 1080 gives 972.
		return (int) (displayWidth * 0.90);
	}

	public int  get_displayHeight_70Percent(){
		// Truncated; a height of 1280 gives 896.
		return (int) (displayHeight * 0.70);
	}


	/**
	 * Title Padding left
	 */
	public int get_dialog_title_padding_left(){
		// 1.5% of display height, truncated; 1280 gives 19.
		return (int) (displayHeight	* 0.015);
	}

	/**
	 * Title Padding top & bottom
	 */
	public int get_dialog_title_padding_top_bottom(){
		// 1% of display height, truncated; 1280 gives 12.
		return (int) (displayHeight	* 0.01);
	}

	/**
	 * Text Padding bottom
	 */
	public int get_dialog_text_padding_bottom(){
		// 2% of display height, truncated; 1280 gives 25.
		return (int) (displayHeight	* 0.02);
	}

	/**
	 * Listeneintrag: Padding Top und Bottom.
	 */
	public int get_list_element_padding_top_bottom(){
		// 0.3% of display height, truncated; 1280 gives 3, and any height under 334 gives 0.
		return (int) (displayHeight	* 0.003);
	}

    /**
     * Trennstrich horizontal in TableRow
     */
    public TableRow.LayoutParams get_Trennstrich(){
        // Line thickness is 0.25% of display height, truncated; 1280 gives 3, and any height under
        // 400 truncates to 0.
        int height = (int) (displayHeight	* 0.0025);
        return new TableRow.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
    }

	/**
	 * Merkmal Detail Text Größe Merkmal
	 */
	public int get_merkmale_detail_textSize_Merkmal(){
		// Sixty percent of display height, truncated; 1280 gives 768.
		return (int) (displayHeight	* 0.6);
	}

	/**
	 * Merkmal Detail Text Größe Padding Top
	 */
	public int get_merkmale_padding_Top(){
		// 3% of display height, truncated; 1280 gives 38.
		return (int) (displayHeight	* 0.03);
	}

	/**
	 * Merkmal Detail Text Größe Padding Bottom
	 */
	public int get_merkmale_padding_Bottom(){
		// Same 3% as the top padding, so the spacing above and below is symmetric.
		return (int) (displayHeight	* 0.03);
	}

	/**
	 * Layout Ergebnis
	 */
    public LinearLayout.LayoutParams get_ergebnis_layout() {
		// The 15% of height serves only as the base for the margin; the params themselves wrap
		// content. A height of 1280 gives a base of 192 and a top margin of 67.
		int width = (int) (displayHeight * 0.15) ;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (width	* 0.35);
        return params;
    }

	/**
	 * Layout Datum
	 */
	public LinearLayout.LayoutParams get_ergebnis_datum_layout() {
		// Same 15% base as get_ergebnis_layout, but a 10% bottom margin instead; a height of 1280
		// gives 19.
		int width = (int) (displayHeight	* 0.15) ;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = (int) (width	* 0.1);
		return params;
	}

	/**
	 * Trennstrich horizontal in Linear Layout
	 */
	public LinearLayout.LayoutParams get_trennstrich_linearLayout(){
		// Same 0.25%-of-height thickness as get_Trennstrich, but as LinearLayout params.
		int height = (int) (displayHeight	* 0.0025);
		return new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
	}

	/**
	 * Trennstrich horizontal in Relative Layout
	 */
	public RelativeLayout.LayoutParams get_trennstrich_relativeLayout(){
		// Same thickness again, positioned below the sibling with id R.id.merkmal, so it only
		// applies inside that RelativeLayout.
		int height = (int) (displayHeight	* 0.0025);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The BELOW rule requires R.id.merkmal to exist in the same parent.
		params.addRule(RelativeLayout.BELOW, R.id.merkmal);
		return params;
	}

    /**
     * Layout Gegenbeipiele-Icons und Button-Einstellungen
     */
    public LinearLayout.LayoutParams get_merkmal_gegenbeispiele_layout(int minsize) {
		// With minsize 0 the width stays WRAP_CONTENT and the image keeps its own size.
		int imageWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;

		if ( minsize == 0 ){
			// Keine Angabe -> echte Groesse des Images wird beachtet
		}else{
			// Three tiles per row must fit the display width. For a width of 720 and minsize 300,
			// 900 exceeds 720, so each tile becomes 240 minus 36 (5% of width), giving 204.
			if ( (minsize * 3) <= displayWidth) {
                // Minsize wird uebernommen, da die 3er-Reihe passt.
                imageWidth = minsize;
            }else {
                // Bei drei passt die Reihe nicht. Daher Breite auf ein Drittel abzueglich Rand anpassen
                int columnSize = (displayWidth / 3)  ;
                imageWidth  = columnSize - ((int) (displayWidth	* 0.05) );
            }
        }

		// Padding is 1% of display height; the top margin gets half of it, the other three sides
		// all of it.
		int paddingSize = (int) (displayHeight	* 0.01);

        // Square params, with the same value for width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        params.gravity = Gravity.CENTER;
        params.setMargins(paddingSize, paddingSize / 2, paddingSize, paddingSize);

        return params;
    }

    /**
     * Layout Hauptmerkmale-Buttons
     */
    public LinearLayout.LayoutParams get_merkmal_layout(Activity activity, int minsize) {
		// A minsize of 0 becomes WRAP_CONTENT; any other value is used as is for both sides.
		int layoutSize = minsize;
		
		if ( minsize == 0 ) {
			layoutSize = RelativeLayout.LayoutParams.WRAP_CONTENT;
		}

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutSize, layoutSize);
        params.gravity = Gravity.CENTER;
        return params;
    }

	/**
	 * Layout Hauptmerkmale/Exemplare-Tab Button
	 */
	public LinearLayout.LayoutParams get_merkmal_tempButtom_layout() {
		int buttonHeight = LinearLayout.LayoutParams.MATCH_PARENT;
		int paddingSize = (int) (displayHeight	* 0.01);
		// Width is fixed at 1 pixel and height fills the parent, with the same 1%-of-height
		// margins as the counter-example tiles.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, buttonHeight);
		params.setMargins(paddingSize, paddingSize / 2, paddingSize, paddingSize);
		return params;
	}

    /**
     * Layout Seite Gegenbeistpiele
     */
    public LinearLayout.LayoutParams get_merkmale_gegenbeispiele_layout() {
		// Full width, height wrapped; no screen metrics are involved.
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    

	/**
	 * Allgemeines Layout einer Eingabe wird gesetzt System
	 */
	public LinearLayout.LayoutParams get_pruefziffern_layout() {
		// Padding + Margin
		int topPadding = (int) (displayHeight	* 0.02);

		// Side margins are a fixed 20 pixels, unlike the top margin, which scales with height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin 	= 20;
        params.rightMargin	= 20;
        params.topMargin = topPadding;

		return params;
	}

	public LinearLayout.LayoutParams get_einstellungen_pruefziffern_pruefziffern_eingeben_layout() {
		// Zeroes the top margin on fresh params from get_pruefziffern_eingeben_layout; the bottom
		// margin is kept.
		LinearLayout.LayoutParams params = get_pruefziffern_eingeben_layout();
		params.topMargin = 0;
		return params;
	}

	/**
	 * Layout einer Eingabe wird gesetzt
	 */
	public LinearLayout.LayoutParams get_pruefziffern_eingeben_layout() {
		// Padding + Margin
		int topPadding = (int) (displayHeight	* 0.06);
		// Top is 6% and bottom 1% of display height; a height of 1280 gives 76 and 12.
		int bottomPadding = (int) (displayHeight	* 0.01);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = topPadding;
		params.bottomMargin = bottomPadding;
		return params;
	}

    public RelativeLayout.LayoutParams get_faelschungen_ueberschrift_layout(){
        // Padding + Margin
        int topPadding = (int) (displayHeight	* 0.04);
        // Top is 4% and bottom 1% of height. CENTER_IN_PARENT is combined with ALIGN_PARENT_TOP,
        // so the top rule governs the vertical position.
        int bottomPadding = (int) (displayHeight	* 0.01);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.topMargin = topPadding;
        params.bottomMargin = bottomPadding;

        return params;
    }



    public RelativeLayout.LayoutParams get_pruefziffern_value2_layout() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Fixed 40-pixel top margin, independent of screen size.
		params.topMargin 	= 40;
		return params;
	}


	/**
	 * Textgroesse eines Merkmals im Detail-View (y-Achse)
	 */
	public int get_merkmal_detail_textSize(int merkmal_Size){
		// Eighty percent of the given size, truncated; 50 gives 40.
		double widthScaleFactor  = 0.8;
        int newTextSize = (int) (merkmal_Size * widthScaleFactor);
		
		return newTextSize;
	}

	/**
	 * Layout Ggenbeispieldarstellung (Bildgroesse)
	 */
    public LinearLayout.LayoutParams get_merkmal_detail_merkmal_layout(int maxSizePx, int icontextHeightSize) {
        // Grosse wird angepasst (ob gewollt oder nicht)
        int imageTargetWidth  	= Math.round(maxSizePx  *  0.9f);

		// The target width is 90% of maxSizePx, rounded; the vertical margins are 15% of maxSizePx
		// and the side margins 27% of the target. A maxSizePx of 600 gives 540, 90 and 145.
		int sideDistanceVertical	= (int) (maxSizePx * 0.15);
		int sideDistance	= (int) (imageTargetWidth * 0.27);

        // Params fill the parent, so the image size comes entirely from the margins computed
        // above.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.bottomMargin  	= sideDistanceVertical;   		// Nutze Grauzone
        params.topMargin  		= sideDistanceVertical;   		// Nutze Grauzone
        params.leftMargin 		= sideDistance;
        params.rightMargin 		= sideDistance;

		return params;
    }

    /**
     * Layout Ggenbeispieldarstellung (Bildgroesse)
     */
    public LinearLayout.LayoutParams get_merkmal_detail_merkmal_layout_test(int screenSizePx, int icontextHeightSize) {

        // Zero in either argument means fill the parent in that dimension; other values are passed
        // through unchanged.
        if ( screenSizePx == 0 ){
            screenSizePx = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        if ( icontextHeightSize == 0 ){
            icontextHeightSize = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenSizePx, icontextHeightSize);
        return params;
    }
    /**
     * 1% of display height, truncated, the same as get_merkmale_margins and get_merkmale_spacing.
     */
    public int get_merkmale_padding(){
		return (int) (displayHeight * 0.01);
	}

	public int get_merkmale_margins(){
		return (int) (displayHeight * 0.01);
	}

	public int get_merkmale_spacing(){
        return (int) (displayHeight	* 0.01);
    }

	/**
	 * Passt Column-Angabe an: Wenn Column-Angabe in sich stimmt wirds zurückgegeben. Andernfalls wird die Column angepasst.
	 */
	public int get_column_width( int columnWidth, int columnRequsted ){
		// Shrinks the column only when the requested columns would overflow the display width. For
		// a width of 720, 300 per column and 3 columns, 900 exceeds 720, so the result is 240. A
		// count of 0 makes the product 0, so there is no division and the input width is returned.
		if ( (columnWidth * columnRequsted) > displayWidth ){
			columnWidth = displayWidth / columnRequsted;
		}
		return columnWidth;
	}


	/**
	 * Liefert Banner-Hoehe.
	 */
	public int get_banner_height( ){
		// 8.5% of display height, truncated; 1280 gives 108.
		return  (int) (displayHeight * 0.085);
	}

	/**
	 * Lieft ein Layout für ein Button, wobei das Layout bei BIldschirmgroessen groesser werden muss.
	 */
	public RelativeLayout.LayoutParams getDevLayout(){
        // Square params sized at 15% of display width, pinned to the parent's bottom; a width of
        // 720 gives 108.
        int size = (int) (displayWidth * 0.15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return params;
    }

    public TableRow.LayoutParams get_icon_button_tableRow_layout(Activity activity, int margin_left, int margin_right) {
		// Square params sized by the per-bucket icon table; the caller supplies both side margins.
		int icon_button_size = get_icon_button_size();
		TableRow.LayoutParams params = new TableRow.LayoutParams(icon_button_size, icon_button_size);
		params.leftMargin  			= margin_left;     // Nutze Grauzone
		params.rightMargin  		= margin_right;     // Nutze Grauzone
		return params;
    }

	public TableRow.LayoutParams get_expertenModus_datum_input_layout( ) {
		// Width is 40% of display width and height wraps content; a width of 720 gives 288.
		TableRow.LayoutParams params = new TableRow.LayoutParams( (int) (displayWidth	* 0.4), LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public TableRow.LayoutParams get_expertenModus_pruefziffer_rechts_layout(Activity activity, int minsize ) {
		TableRow.LayoutParams params = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same tenth-of-minsize left margin as get_pruefziffer_rechts_layout, but as TableRow
		// params.
		params.leftMargin = (int) (minsize * 0.1);
		return params;
	}

	public LinearLayout.LayoutParams get_expertenModus_ergebnis_layout(Activity activity) {
		// Same sizing as get_button_start_layout: a square from the check-button size and a 30%
		// top margin.
		int imageSize = get_pruefziffer_checkButton_size( activity );
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
		params.topMargin = (int) (imageSize * 0.3);

		return params;
	}

    public RelativeLayout.LayoutParams get_ergebnis_layout_expert_mode() {
        // Same 15%-base and 35% top margin as get_ergebnis_layout, placed centered below the
        // sibling R.id.btStartCheck.
        int width = (int) (displayHeight * 0.15) ;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (width	* 0.35);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, R.id.btStartCheck);
        return params;
    }

	public int get_expertenModus_padding_Top() {
		return (int) (displayHeight	* 0.02);
	}

	public int get_expertMode_datum_min_width() {
		// Half the display width, truncated.
		return (int) (displayWidth	* 0.5);
	}

	public RelativeLayout.LayoutParams get_googleplay_image_layout() {
		// Height is 7% of display height and width wraps content; a height of 1280 gives 89.
		int imageSize = (int) (displayHeight 	* 0.07);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imageSize);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		return params;
	}

	/**
	 * Abhaengig zur Bildschirmgroesse
	 */
	public LinearLayout.LayoutParams get_expertenModus_image_layout() {

		// Same 7%-of-height sizing as the store image, centered through LinearLayout gravity
		// instead of a RelativeLayout rule.
		int imageSize = (int) (displayHeight 	* 0.07);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imageSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		return params;
	}



    public LinearLayout.LayoutParams get_einstellungenobjekt_listitem_textLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Left margin is 0.625% of height and top and bottom are 1.5% each; a height of 1280 gives
		// 8 and 19.
		params.leftMargin  = (int) (displayHeight	* 0.00625);
		params.topMargin = (int) (displayHeight * 0.015);
		params.bottomMargin = (int) (displayHeight * 0.015);

		return params;
    }


	public LinearLayout.LayoutParams get_fontSize_defaultButtonLayout(){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity    = Gravity.CENTER;
		// Both side margins are 0.63% of display height, truncated; 1280 gives 8.
		params.rightMargin = (int) (displayHeight	* 0.0063);
		params.leftMargin  = (int) (displayHeight	* 0.0063);

		return params;
	}

	/**
	 * Returns the size class recorded by the most recent getInstance call, or null before the
	 * first one.
	 */
	public ScreenLayoutEnum getLayoutSize() {
		return screenLayoutSize;
	}


}
