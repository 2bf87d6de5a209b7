package de.selvevan.helper;

/**
 * Key and values of the String extra that tells a screen where it was opened from, so that its
 * back navigation can return there.
 */
public class Navigation {

    public static final String NAVIGATION_INTENT = "NAVIGATION_INTENT";

    public static final String NAV_FROM_MAIN_PRUEFZIFFER = "NAV_FROM_MAIN_PRUEFZIFFER";
    public static final String NAV_FROM_MAIN_MERKMALE = "NAV_FROM_MAIN_MERKMALE";
    public static final String NAV_FROM_MAIN_FAELSCHUNGEN = "NAV_FROM_MAIN_FAELSCHUNGEN";
    public static final String NAV_FROM_EINSTELLUNGEN = "NAV_FROM_EINSTELLUNGEN";
    public static final String NAV_FROM_EINSTELLUNGEN_FONTS = "NAV_FROM_EINSTELLUNGEN_FONTS";
    public static final String NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER = "NAV_FROM_EINSTELLUNGEN_PRUEFZIFFER";
    public static final String NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD = "NAV_FROM_EINSTELLUNGEN_SOFTKEYBOARD";
    public static final String NAV_FROM_EINSTELLUNGEN_MERKMALE = "NAV_FROM_EINSTELLUNGEN_MERKMALE";
    public static final String NAV_FROM_MERKMAL_DETAIL = "NAV_FROM_MERKMAL_DETAIL";
}
