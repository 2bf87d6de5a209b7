/*
 * Reads and writes a fixed set of app settings in the default SharedPreferences of the given
 * Activity or Context, through one shared, lazily created instance. Each setting has a key
 * constant and a getter that falls back to false or 0 when the key was never stored. The setters
 * fall into four groups: flags that are only ever set to true, expert-mode booleans set to a
 * caller value, font and graphics sizes stored as given, and two counters that can be incremented
 * or overwritten with a fixed value, one of which can also be reset to 0. Every write opens its
 * own editor and calls commit, so the value is persisted before the method returns.
 */
package de.selvevan.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Helper-Class for storing und handling Preferences
 *
 */
public class PreferenceHelper {
    /**
     * Holds the single shared instance; it stays null until the first getInstance call creates it.
     */
    private static  PreferenceHelper instance = null;
    /**
     * Creates the instance on first use and returns that same object on every later call, so all
     * callers share one set of key constants.
     */
    public static PreferenceHelper getInstance(){
        if(instance == null){ // Singleton
            instance = new PreferenceHelper();
        }
        return  instance;
    }

    /**
     * These are key names in the default preferences file. Changing one of these strings leaves
     * any value already stored under the old name unreachable, and the getters then fall back to
     * their defaults.
     */
    public final String PREF_PRUEFZIFFER_INFO = "pruefziffer_info";
    public final String PREF_EXPERTENMODUS_INFO = "expertenModus_info";
    public final String PREF_MERKMALE_INFO = "merkmale_info";
    public final String PREF_FAELSCHUNGEN_INFO = "faelschungen_info";
    public final String PREF_WELCOME = "willkommen";
    public final String PREF_PLAYSTORE_BEWERTUNG = "playstore_bewertung";
    public final String PREF_PRO_HINWEIS = "playstore_proversion";
    public final String PREF_FONT_GRAPHICS_PRUEFZIFFER_UEBERSCHRIFT = "font_graphics_pruefziffer_ueberschrift";
    public final String PREF_FONT_GRAPHICS_PRUEFZIFFER_EINGABE = "font_graphics_pruefziffer_eingabe";
    public final String PREF_FONT_GRAPHICS_PRUEFZIFFER_BUTTON = "font_graphics_pruefziffer_button";
    public final String PREF_FONT_GRAPHICS_SOFTKEYBOARD_BUTTON_SIZE = "font_graphics_softkeyboard_button_size";
    public final String PREF_FONT_GRAPHICS_SOFTKEYBOARD_FONT_SIZE = "font_graphics_softkeyboard_font_size";
    public final String PREF_FONT_GRAPHICS_MERKMALE_FONT_SIZE = "font_graphics_merkmale_font_size";

    /**
     * The first two expert-mode keys are written with a caller-supplied boolean; the hint-button
     * key is only ever set to true.
     */
    public final String PREF_EXPERTEN_MODUS = "experten_modus";
    public final String PREF_EXPERTEN_MODUS_EINGABEHILFE = "expertenModus_eingabehilfe";
    public final String PREF_EXPERTEN_MODUS_HINWEIS_BUTTON = "experten_modus_hinweis_button";

    /**
     * Returns false when the key is absent, so expert mode reads as off until
     * update_Pref_ExpertenModus stores a value.
     */
    public boolean getPref_ExpertenModus(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_EXPERTEN_MODUS, false);
    }

    public boolean getPref_ExpertenModusEingabehilfe(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_EXPERTEN_MODUS_EINGABEHILFE, false);
    }

    public boolean getPref_ExpertenModusHinweisButton(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_EXPERTEN_MODUS_HINWEIS_BUTTON, false);
    }

    /**
     * The info flags read here and in the next getters default to false and are switched to true
     * by the matching update method. This class offers no way to set them back to false.
     */
    public boolean getPref_Pruefziffern(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_PRUEFZIFFER_INFO, false);
    }

    public boolean getPref_Merkmale(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_MERKMALE_INFO, false);
    }

    public boolean getPref_Faelschungen(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_FAELSCHUNGEN_INFO, false);
    }

    public boolean getPref_Welcome(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_WELCOME, false);
    }

    /**
     * Returns the current counter, or 0 when nothing is stored. After
     * disable_Pref_Playstore_Bewertung it returns 666 instead of a running count.
     */
    public int getPref_Playstore_Bewertung(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getInt(PREF_PLAYSTORE_BEWERTUNG, 0);

    }

    /**
     * Works like the rating counter: 0 when absent, incremented by
     * update_Pref_Pro_Version_Hinweis, and 666 after disable_Pref_ProHinweis.
     */
    public int getPref_Pro_Version_Hinweis(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getInt(PREF_PRO_HINWEIS, 0);

    }

    /**
     * Each font and graphics size defaults to 0 when unset, so a 0 result cannot be told apart
     * from an explicitly stored 0.
     */
    public int getPref_FontGraphics_PruefzifferUeberschrift(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_UEBERSCHRIFT, 0);
    }

    public int getPref_FontGraphics_PruefzifferEingabe(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_EINGABE, 0);
    }

    public int getPref_FontGraphics_PruefzifferButton(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_BUTTON, 0);
    }

    public int getPref_FontGraphics_Softkeyboard_Button_Size(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_SOFTKEYBOARD_BUTTON_SIZE, 0);
    }

    public int getPref_FontGraphics_Softkeyboard_Font_Size(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_SOFTKEYBOARD_FONT_SIZE, 0);
    }

    public int getPref_FontGraphics_Merkmale_Font_Size(Activity activity){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        return defaultSharedPreferences.getInt(PREF_FONT_GRAPHICS_MERKMALE_FONT_SIZE, 0);
    }

    /**
     * Stores the value as given, with no range check; the matching getter returns it unchanged.
     */
    public void update_Pref_FontGraphics_Merkmale_Font_Size(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_MERKMALE_FONT_SIZE, value);
        // commit writes synchronously and blocks the calling thread until the write finishes, so a
        // read right after the call sees the new value. Its boolean result is not used here.
        editor.commit();
    }

    public void update_Pref_FontGraphics_Softkeyboard_Button_Size(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_SOFTKEYBOARD_BUTTON_SIZE, value);
        editor.commit();
    }

    public void update_Pref_FontGraphics_Softkeyboard_Font_Size(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_SOFTKEYBOARD_FONT_SIZE, value);
        editor.commit();
    }

    public void update_Pref_FontGraphics_PruefzifferUeberschrift(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_UEBERSCHRIFT, value);
        editor.commit();
    }

    public void update_Pref_FontGraphics_PruefzifferEingabe(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_EINGABE, value);
        editor.commit();
    }

    public void update_Pref_FontGraphics_PruefzifferButton(Activity activity, int value){
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putInt(PREF_FONT_GRAPHICS_PRUEFZIFFER_BUTTON, value);
        editor.commit();
    }

    public void update_Pref_Playstore_Bewertung(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Reads the current count (0 if absent) and stores it plus one. For example, an absent key
        // becomes 1, then 2 on the next call, and a counter set to 666 by the disable method
        // becomes 667.
        editor.putInt(PREF_PLAYSTORE_BEWERTUNG, sharedPref.getInt(PREF_PLAYSTORE_BEWERTUNG, 0)+ 1);

        editor.commit();
    }

    public void update_Pref_Pro_Version_Hinweis(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Uses the same read-then-increment step as the rating counter: an absent key becomes 1,
        // and 666 becomes 667.
        editor.putInt(PREF_PRO_HINWEIS, sharedPref.getInt(PREF_PRO_HINWEIS, 0)+ 1);

        editor.commit();
    }

    public void restore_Pref_Playstore_Bewertung(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Sets the counter back to 0, the same value the getter returns when the key is absent.
        editor.putInt(PREF_PLAYSTORE_BEWERTUNG, 0);

        editor.commit();
    }

    public void disable_Pref_Playstore_Bewertung(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Overwrites the counter with the fixed value 666, whatever its current count. A later
        // update call continues counting upward from there.
        editor.putInt(PREF_PLAYSTORE_BEWERTUNG, 666);

        editor.commit();
    }

    public void disable_Pref_ProHinweis(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Overwrites the pro-version counter with 666. There is no matching reset method for this
        // key, so only another disable or update call changes it afterwards.
        editor.putInt(PREF_PRO_HINWEIS, 666);

        editor.commit();
    }


    public void update_Pref_Pruefziffern(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        // Writes true unconditionally, so calling it again leaves the flag unchanged.
        editor.putBoolean(PREF_PRUEFZIFFER_INFO, true);

        editor.commit();
    }

    public void update_Pref_Faelschungen(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_FAELSCHUNGEN_INFO, true);

        editor.commit();
    }

    public void update_Pref_ExpertenModusHinweisButton(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_EXPERTEN_MODUS_HINWEIS_BUTTON, true);

        editor.commit();
    }

    public void update_Pref_Welcome(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_WELCOME, true);

        editor.commit();
    }

    public void update_Pref_Merkmale(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_MERKMALE_INFO, true);

        editor.commit();
    }

    /**
     * Takes a Context rather than an Activity, so it can be called from any component. It stores
     * the caller's value, which lets expert mode be switched both on and off.
     */
    public void update_Pref_ExpertenModus(Context context, boolean value){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_EXPERTEN_MODUS, value);

        editor.commit();
    }

    /**
     * Stores the input-aid setting independently of PREF_EXPERTEN_MODUS, so it keeps its value
     * while expert mode itself is off.
     */
    public void update_Pref_ExpertenModusEingabehilfe(Context context, boolean value){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_EXPERTEN_MODUS_EINGABEHILFE, value);

        editor.commit();
    }

    /**
     * PREF_EXPERTENMODUS_INFO shares the prefix "expertenModus_" with
     * PREF_EXPERTEN_MODUS_EINGABEHILFE but ends differently, so the two flags are stored under
     * separate keys.
     */
    public boolean getPref_ExpertenModusInfo(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        return sharedPref.getBoolean(PREF_EXPERTENMODUS_INFO, false);
    }

    public void update_Pref_ExpertenModusInfo(Activity activity){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);

        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(PREF_EXPERTENMODUS_INFO, true);

        editor.commit();
    }
}
