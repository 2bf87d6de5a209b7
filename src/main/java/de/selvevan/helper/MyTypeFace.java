/*
 * Loads five font files from the app's assets on first request and caches each Typeface in one
 * shared instance. Every later call returns the same cached object without reading the asset
 * again.
 */
package de.selvevan.helper;

import android.content.Context;
import android.graphics.Typeface;

public class MyTypeFace {
	
	private static MyTypeFace instance;
	private Typeface myTypefaceOCRB;
	private Typeface myTypefaceRoboto;
	private Typeface myTypefaceJakobdp;
	private Typeface myTypefaceDigital;
	private Typeface myTypefaceCoolvetica;
	
	public static MyTypeFace getInstance()
	{
		if (instance == null)
			instance = new MyTypeFace();
		
		return instance;
	}

	/**
	 * @return the myTypefaceOCRB
	 */
	public Typeface getTypefaceOCRB(Context context) {
		// The context is used only on the first call; later calls ignore it and return the cached
		// font.
		if (myTypefaceOCRB == null)
		{
			myTypefaceOCRB = Typeface.createFromAsset(context.getAssets(), "fonts/ocrb.ttf");
		}
		return myTypefaceOCRB;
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
	 * @return the myTypefaceJakobdp
	 */
	public Typeface getTypefaceJakobdp(Context context) {
		if (myTypefaceJakobdp == null)
		{
			myTypefaceJakobdp = Typeface.createFromAsset(context.getAssets(), "fonts/jakobdpnormal.ttf");
		}
		return myTypefaceJakobdp;
	}

	
	/**
	 * Each getter caches on its own, so loading one font doesn't load any of the others.
	 */
	public Typeface getTypefaceDigital(Context context) {
		if (myTypefaceDigital == null)
		{
			myTypefaceDigital = Typeface.createFromAsset(context.getAssets(), "fonts/digital7.ttf");
		}
		return myTypefaceDigital;
	}

	
	public Typeface getTypefaceCoolvetica(Context context) {
		if (myTypefaceCoolvetica == null)
		{
			myTypefaceCoolvetica = Typeface.createFromAsset(context.getAssets(), "fonts/coolvetica.ttf");
		}
		return myTypefaceCoolvetica;
	}
}
