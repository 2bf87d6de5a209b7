package de.selvevan.helper.screensize;

/**
 * 
 * Diese Enum-Klasse enthält die Screengrößen.
 *
 */
public enum ScreenLayoutEnum {

	LAYOUT_SIZE_SMALL,
	LAYOUT_SIZE_NORMAL,
	LAYOUT_SIZE_LARGE,
	LAYOUT_SIZE_XLARGE,
	/**
	 * getLayoutSize never returns this value; it only appears as a switch label.
	 */
	LAYOUT_SIZE_MASK,
	LAYOUT_SIZE_UNDEFINED;
}
