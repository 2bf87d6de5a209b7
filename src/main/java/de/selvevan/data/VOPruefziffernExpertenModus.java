/*
 * Gathers the expert-mode data in one lazily created shared instance: the raw input values, a
 * second set of strings per part, the integer check digits and a StatusCheck for each format check
 * and each check-digit comparison, so one routine can fill them and a display can read them back.
 * Before any setter runs, string getters return "", integers read 0, booleans false and every
 * StatusCheck DEFAULT. getPruefAblaufdatum is the only getter that changes its field, normalizing
 * the stored value before returning it. No method here resets the fields, so each value stays
 * until a setter overwrites it.
 */
package de.selvevan.data;

import de.selvevan.enumerations.StatusCheck;

/**
 * Klasse um die Daten und den Status beim Experten-Modus anzuzeigen.
 * Singleton
 */
public class VOPruefziffernExpertenModus {
    /**
     * Integer check digits per part; they read 0 until a setter stores a value, which cannot be
     * told apart from a real digit 0.
     */
    private int pruefziffer_AusweisId;
    private int pruefziffer_geburtsdatum;
    private int pruefziffer_ablaufdatum;
    private int pruefziffer_personalnummer;
    private int pruefziffer_gesamt;

    /**
     * Raw values per part; the getters return "" while these are null.
     */
    private String personalnummer;
    private String ausweisID;
    private String geburtsdatum;
    private String ablaufdatum;
    private String gesamt;

    /**
     * Second set of strings per part, held apart from the raw values; pruefAblaufdatum is
     * rewritten by its own getter.
     */
    private String pruefPersonalnummer;
    private String pruefAusweisId;
    private String pruefGeburtsdatum;
    private String pruefAblaufdatum;
    private String pruefGesamt;

    /**
     * Starts false and changes only through setAusweisAbgelaufen.
     */
    private boolean ausweisAbgelaufen=false;

    /**
     * Format-check states per part, each starting at DEFAULT so a display can tell an untouched
     * check from a passed or failed one.
     */
    private StatusCheck statusAusweisId_LastCharIsDigit = StatusCheck.DEFAULT;
    private StatusCheck statusGeburtsdatum_7Digits = StatusCheck.DEFAULT;
    private StatusCheck statusGeburtsdatum_validDate = StatusCheck.DEFAULT;
    private StatusCheck statusAblaufdatum_7Digits = StatusCheck.DEFAULT;
    private StatusCheck statusAblaufdatum_validDate = StatusCheck.DEFAULT;
    private StatusCheck statusGesamtpruefziffer_filled = StatusCheck.DEFAULT;
    private StatusCheck statusPersonalnummer_LastCharIsDigit = StatusCheck.DEFAULT;
    /**
     * Plain boolean, unlike its neighbours, so it has only two states and no DEFAULT value.
     */
    private boolean statusAblaufdatum_is20=false;

    /**
     * Check-digit comparison states per part, also starting at DEFAULT and kept separate from the
     * format checks above.
     */
    private StatusCheck statusAusweisId_Pruefziffer = StatusCheck.DEFAULT;
    private StatusCheck statusGeburtsdatum_Pruefziffer = StatusCheck.DEFAULT;
    private StatusCheck statusAblaufdatum_Pruefziffer = StatusCheck.DEFAULT;
    private StatusCheck statusPersonalnummer_Pruefziffer = StatusCheck.DEFAULT;
    private StatusCheck statusGesamt_Pruefziffer = StatusCheck.DEFAULT;

    /**
     * Shared object created on the first getInstance call; every caller reads and writes the same
     * fields.
     */
    private static VOPruefziffernExpertenModus instance;

    public static VOPruefziffernExpertenModus getInstance(){
        if (instance==null) {
            instance = new VOPruefziffernExpertenModus();
        }
        return instance;
    }

    /**
     * Normalizes pruefAblaufdatum and writes the result back into the field: null becomes "" and a
     * trailing "0020" becomes "00". Example: "12345670020" has length 11, substring(0, 7) gives
     * "1234567", and appending "00" yields "123456700". The new value ends in "00" and so can
     * never end in "0020", which makes repeated calls return the same string.
     */
    public String getPruefAblaufdatum() {
        if (pruefAblaufdatum==null) {
            pruefAblaufdatum = "";
        }
        // Endung "0020" wird durch "00" ersetzt
        if (!pruefAblaufdatum.isEmpty()) {
            if (pruefAblaufdatum.endsWith("0020")) {
                // Drops exactly the four matched characters; with the two appended, the value ends
                // up two characters shorter.
                pruefAblaufdatum = pruefAblaufdatum.substring(0, pruefAblaufdatum.length() - 4);
                pruefAblaufdatum += "00";
            }
        }
        // Returns the field itself, so the stored value and what callers see stay the same after
        // the rewrite.
        return pruefAblaufdatum;
    }

    public String getAblaufdatum() {
        return ablaufdatum==null ? "" : ablaufdatum;
    }

    public String getAusweisID() {
        return ausweisID==null ? "" : ausweisID;
    }

    public String getGeburtsdatum() {
        return geburtsdatum==null ? "" : geburtsdatum;
    }

    public String getGesamt() {
        return gesamt==null ? "" : gesamt;
    }

    public String getPersonalnummer() {
        return personalnummer==null ? "" : personalnummer;
    }

    public String getPruefAusweisId() {
        return pruefAusweisId==null ? "" : pruefAusweisId;
    }

    public String getPruefGeburtsdatum() {
        return pruefGeburtsdatum==null ? "" : pruefGeburtsdatum;
    }

    public String getPruefGesamt() {
        return pruefGesamt==null ? "" : pruefGesamt;
    }

    public String getPruefPersonalnummer() {
        return pruefPersonalnummer==null ? "" : pruefPersonalnummer;
    }

    /**
     * Returns 0 when no digit has been set.
     */
    public int getPruefziffer_AusweisId() {
        return pruefziffer_AusweisId;
    }

    public int getPruefziffer_ablaufdatum() {
        return pruefziffer_ablaufdatum;
    }

    public int getPruefziffer_geburtsdatum() {
        return pruefziffer_geburtsdatum;
    }

    public int getPruefziffer_gesamt() {
        return pruefziffer_gesamt;
    }

    public int getPruefziffer_personalnummer() {
        return pruefziffer_personalnummer;
    }

    /**
     * Status getters return DEFAULT until the matching setter runs, or null if a caller stored
     * null.
     */
    public StatusCheck getStatusAblaufdatum_7Digits() {
        return statusAblaufdatum_7Digits;
    }

    public StatusCheck getStatusAblaufdatum_Pruefziffer() {
        return statusAblaufdatum_Pruefziffer;
    }

    public StatusCheck getStatusAblaufdatum_validDate() {
        return statusAblaufdatum_validDate;
    }

    public StatusCheck getStatusAusweisId_LastCharIsDigit() {
        return statusAusweisId_LastCharIsDigit;
    }

    public StatusCheck getStatusAusweisId_Pruefziffer() {
        return statusAusweisId_Pruefziffer;
    }

    public StatusCheck getStatusGeburtsdatum_7Digits() {
        return statusGeburtsdatum_7Digits;
    }

    public StatusCheck getStatusGeburtsdatum_Pruefziffer() {
        return statusGeburtsdatum_Pruefziffer;
    }

    public StatusCheck getStatusGeburtsdatum_validDate() {
        return statusGeburtsdatum_validDate;
    }

    public StatusCheck getStatusGesamt_Pruefziffer() {
        return statusGesamt_Pruefziffer;
    }

    public StatusCheck getStatusGesamtpruefziffer_filled() {
        return statusGesamtpruefziffer_filled;
    }

    public StatusCheck getStatusPersonalnummer_LastCharIsDigit() {
        return statusPersonalnummer_LastCharIsDigit;
    }

    public StatusCheck getStatusPersonalnummer_Pruefziffer() {
        return statusPersonalnummer_Pruefziffer;
    }

    public boolean isAusweisAbgelaufen() {
        return ausweisAbgelaufen;
    }

    /**
     * False until setStatusAblaufdatum_is20 is called with true.
     */
    public boolean isStatusAblaufdatum_is20() {
        return statusAblaufdatum_is20;
    }

    /**
     * Setters store the value as given, with no validation or trimming; null is accepted and read
     * back as "" by the string getters.
     */
    public void setAblaufdatum(String ablaufdatum) {
        this.ablaufdatum = ablaufdatum;
    }

    public void setAusweisAbgelaufen(boolean ausweisAbgelaufen) {
        this.ausweisAbgelaufen = ausweisAbgelaufen;
    }

    public void setAusweisID(String ausweisID) {
        this.ausweisID = ausweisID;
    }

    public void setGeburtsdatum(String geburtsdatum) {
        this.geburtsdatum = geburtsdatum;
    }

    public void setGesamt(String gesamt) {
        this.gesamt = gesamt;
    }

    public void setPersonalnummer(String personalnummer) {
        this.personalnummer = personalnummer;
    }

    /**
     * The value is normalized later, when getPruefAblaufdatum is called, not at the moment it is
     * stored.
     */
    public void setPruefAblaufdatum(String pruefAblaufdatum) {
        this.pruefAblaufdatum = pruefAblaufdatum;
    }

    public void setPruefAusweisId(String pruefAusweisId) {
        this.pruefAusweisId = pruefAusweisId;
    }

    public void setPruefGeburtsdatum(String pruefGeburtsdatum) {
        this.pruefGeburtsdatum = pruefGeburtsdatum;
    }

    public void setPruefGesamt(String pruefGesamt) {
        this.pruefGesamt = pruefGesamt;
    }

    public void setPruefPersonalnummer(String pruefPersonalnummer) {
        this.pruefPersonalnummer = pruefPersonalnummer;
    }

    /**
     * Any int is accepted; nothing here limits it to a single digit.
     */
    public void setPruefziffer_AusweisId(int pruefziffer_AusweisId) {
        this.pruefziffer_AusweisId = pruefziffer_AusweisId;
    }

    public void setPruefziffer_ablaufdatum(int pruefziffer_ablaufdatum) {
        this.pruefziffer_ablaufdatum = pruefziffer_ablaufdatum;
    }

    public void setPruefziffer_geburtsdatum(int pruefziffer_geburtsdatum) {
        this.pruefziffer_geburtsdatum = pruefziffer_geburtsdatum;
    }

    public void setPruefziffer_gesamt(int pruefziffer_gesamt) {
        this.pruefziffer_gesamt = pruefziffer_gesamt;
    }

    public void setPruefziffer_personalnummer(int pruefziffer_personalnummer) {
        this.pruefziffer_personalnummer = pruefziffer_personalnummer;
    }

    /**
     * Status setters overwrite the previous state in place; because the instance is shared, every
     * later reader sees the new state.
     */
    public void setStatusAblaufdatum_7Digits(StatusCheck statusAblaufdatum_7Digits) {
        this.statusAblaufdatum_7Digits = statusAblaufdatum_7Digits;
    }

    public void setStatusAblaufdatum_Pruefziffer(StatusCheck statusAblaufdatum_Pruefziffer) {
        this.statusAblaufdatum_Pruefziffer = statusAblaufdatum_Pruefziffer;
    }

    public void setStatusAblaufdatum_is20(boolean statusAblaufdatum_is20) {
        this.statusAblaufdatum_is20 = statusAblaufdatum_is20;
    }

    public void setStatusAblaufdatum_validDate(StatusCheck statusAblaufdatum_validDate) {
        this.statusAblaufdatum_validDate = statusAblaufdatum_validDate;
    }

    public void setStatusAusweisId_LastCharIsDigit(StatusCheck statusAusweisId_LastCharIsDigit) {
        this.statusAusweisId_LastCharIsDigit = statusAusweisId_LastCharIsDigit;
    }

    public void setStatusAusweisId_Pruefziffer(StatusCheck statusAusweisId_Pruefziffer) {
        this.statusAusweisId_Pruefziffer = statusAusweisId_Pruefziffer;
    }

    public void setStatusGeburtsdatum_7Digits(StatusCheck statusGeburtsdatum_7Digits) {
        this.statusGeburtsdatum_7Digits = statusGeburtsdatum_7Digits;
    }

    public void setStatusGeburtsdatum_Pruefziffer(StatusCheck statusGeburtsdatum_Pruefziffer) {
        this.statusGeburtsdatum_Pruefziffer = statusGeburtsdatum_Pruefziffer;
    }

    public void setStatusGeburtsdatum_validDate(StatusCheck statusGeburtsdatum_validDate) {
        this.statusGeburtsdatum_validDate = statusGeburtsdatum_validDate;
    }

    public void setStatusGesamt_Pruefziffer(StatusCheck statusGesamt_Pruefziffer) {
        this.statusGesamt_Pruefziffer = statusGesamt_Pruefziffer;
    }

    public void setStatusGesamtpruefziffer_filled(StatusCheck statusGesamtpruefziffer_filled) {
        this.statusGesamtpruefziffer_filled = statusGesamtpruefziffer_filled;
    }

    public void setStatusPersonalnummer_LastCharIsDigit(StatusCheck statusPersonalnummer_LastCharIsDigit) {
        this.statusPersonalnummer_LastCharIsDigit = statusPersonalnummer_LastCharIsDigit;
    }

    /**
     * Like the other setters it leaves all other fields unchanged, so a caller reusing the
     * instance must set every field it relies on.
     */
    public void setStatusPersonalnummer_Pruefziffer(StatusCheck statusPersonalnummer_Pruefziffer) {
        this.statusPersonalnummer_Pruefziffer = statusPersonalnummer_Pruefziffer;
    }
}
