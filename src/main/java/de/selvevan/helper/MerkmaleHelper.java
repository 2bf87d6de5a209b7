/*
 * Holds app-wide state for the character grid. This is a list of the ten digits and 26 letters, 36
 * entries in all, built on first use, and a flag telling whether the full list should be shown,
 * which starts false.
 */
package de.selvevan.helper;

import java.util.ArrayList;
import java.util.List;

public class MerkmaleHelper {

	private List<String> alMerkmale;
	private boolean alleMerkmaleAnzeigen = false;
	
	private static MerkmaleHelper instance;
	
	
	
	public static MerkmaleHelper getInstance()
	{
		if (instance == null)
		{
			instance = new MerkmaleHelper();
		}
		return instance;
	}



	/**
	 * @return the alMerkmale
	 */
	public List<String> getAlMerkmale()
	{
		// Built once; every call returns the same list object, so a change made by one caller is
		// seen by all callers.
		if (alMerkmale == null)
		{
			alMerkmale = new ArrayList<String>();
			alMerkmale.add("0");
			alMerkmale.add("1");
			alMerkmale.add("2");
			alMerkmale.add("3");
			alMerkmale.add("4");
			alMerkmale.add("5");
			alMerkmale.add("6");
			alMerkmale.add("7");
			alMerkmale.add("8");
			alMerkmale.add("9");
			alMerkmale.add("A");
			alMerkmale.add("B");
			alMerkmale.add("C");
			alMerkmale.add("D");
			alMerkmale.add("E");
			alMerkmale.add("F");
			alMerkmale.add("G");
			alMerkmale.add("H");
			alMerkmale.add("I");
			alMerkmale.add("J");
			alMerkmale.add("K");
			alMerkmale.add("L");
			alMerkmale.add("M");
			alMerkmale.add("N");
			alMerkmale.add("O");
			alMerkmale.add("P");
			alMerkmale.add("Q");
			alMerkmale.add("R");
			alMerkmale.add("S");
			alMerkmale.add("T");
			alMerkmale.add("U");
			alMerkmale.add("V");
			alMerkmale.add("W");
			alMerkmale.add("X");
			alMerkmale.add("Y");
			alMerkmale.add("Z");
		}
		return this.alMerkmale;
	}
	
	/**
	 * Read by FragmentMerkmale when its view is created, so a change takes effect the next time
	 * that view is built.
	 */
	public boolean getAlleMerkmaleAnzeigen()
	{
		return this.alleMerkmaleAnzeigen;
	}
	
	public void setAlleMerkmaleAnzeigen(boolean alleMerkmale)
	{
		this.alleMerkmaleAnzeigen = alleMerkmale;
	}
	
}
