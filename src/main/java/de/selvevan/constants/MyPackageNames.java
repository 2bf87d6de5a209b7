package de.selvevan.constants;

/**
 * Enthält die Paketnamen der App.
 */

public class MyPackageNames {
    /**
     * Base package name; the pro variant appends ".pro" to it.
     */
    public static String SELVEVAN = "de.selvevan";

    public static String SELVEVAN_PRO = "de.selvevan.pro";

}
