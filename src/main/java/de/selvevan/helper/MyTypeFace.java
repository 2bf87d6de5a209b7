package de.selvevan.helper;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Singleton cache of fonts loaded from the app's assets.
 */
public class MyTypeFace {
	
	private static MyTypeFace instance;
	private Typeface myTypefaceORCB;
	private Typeface myTypefaceRoboto;
	private Typeface myTapefacejakobdp;
	private Typeface myTapefaceDigital;
	private Typeface myTapefaceCoolvetica;
	
	public static MyTypeFace getInstance()
	{
		if (instance == null)
			instance = new MyTypeFace();
		
		return instance;
	}

	/**
	 * @return the myTypefaceORCB
	 */
	public Typeface getTypefaceOCRB(Context context) {
		// Each font is loaded on its first request and reused afterwards. The context is used only
		// on that first call, and every getter below follows the same pattern.
		if (myTypefaceORCB == null)
		{
			myTypefaceORCB = Typeface.createFromAsset(context.getAssets(), "fonts/ocrb.ttf");
		}
		return myTypefaceORCB;
	}

	/**
	 * @return the myTypefaceRoboto
	 */
	public Typeface getTypefaceRoboto(Context context) {
		if (myTypefaceRoboto == null)
		{
			myTypefaceRoboto = Typeface.createFromAsset(context.getAssets(), "fonts/robotothin.ttf");
		}
		return myTypefaceRoboto;
	}

	/**
	 * @return the myTapefacejakobdp
	 */
	public Typeface getTypefaceJakobdp(Context context) {
		if (myTapefacejakobdp == null)
		{
			myTapefacejakobdp = Typeface.createFromAsset(context.getAssets(), "fonts/jakobdpnormal.ttf");
		}
		return myTapefacejakobdp;
	}

	
	public Typeface getTypefaceDigital(Context context) {
		if (myTapefaceDigital == null)
		{
			myTapefaceDigital = Typeface.createFromAsset(context.getAssets(), "fonts/digital7.ttf");
		}
		return myTapefaceDigital;
	}

	
	public Typeface getTypefaceCoolvetica(Context context) {
		if (myTapefaceCoolvetica == null)
		{
			myTapefaceCoolvetica = Typeface.createFromAsset(context.getAssets(), "fonts/coolvetica.ttf");
		}
		return myTapefaceCoolvetica;
	}
}
