/*
 * Keeps one shared set of check inputs in a lazily created single instance: six digit fields, a
 * check field, a date, a result string and two StatusCheck values. Callers write the fields
 * through setters and read them through getters that turn null into an empty string, so isEmpty
 * and other string checks work before anything has been set. The two StatusCheck fields have no
 * initial value and stay null until set.
 */
package de.selvevan.data;

import de.selvevan.enumerations.StatusCheck;

/**
 * Singleton
 */

public class VOPruefziffern {

    private String pruefDatum;
    private String pruefziffer1;
    private String pruefziffer2;
    private String pruefziffer3;
    private String pruefziffer4;
    private String pruefziffer5;
    private String pruefziffer6;
    private String pruefzifferCheck;
    private String pruefzifferResult;

    private StatusCheck statusDatum;
    private StatusCheck statusPruefziffer;

    /**
     * The single shared object; it is created on the first getInstance call and kept afterwards,
     * so values set by one caller stay visible to every later caller.
     */
    private static VOPruefziffern instance;

    /**
     * Creates the object only when none exists yet and returns that same object on every later
     * call.
     */
    public static VOPruefziffern getInstance(){
        if (instance==null) {
            instance = new VOPruefziffern();
        }
        return instance;
    }

    /**
     * Returns true only when all six digit fields and the check field are empty. It reads them
     * through the getters, so unset (null) fields count as empty, while pruefDatum and
     * pruefzifferResult are ignored. Example: with only pruefziffer3 set to "5" the result is
     * false.
     */
    public boolean isEmpty(){
        boolean nix = false;
        if (getPruefziffer1().isEmpty() && getPruefziffer2().isEmpty() && getPruefziffer3().isEmpty() &&
                getPruefziffer4().isEmpty() && getPruefziffer5().isEmpty() && getPruefziffer6().isEmpty() && getPruefzifferCheck().isEmpty()) {
            nix = true;
        }
        return nix;
    }

    public String getPruefDatum() {
        return pruefDatum==null ? "" : pruefDatum;
    }

    public String getPruefziffer1() {
        return pruefziffer1==null ? "" : pruefziffer1;
    }

    public String getPruefziffer2() {
        return pruefziffer2==null ? "" : pruefziffer2;
    }

    public String getPruefziffer3() {
        return pruefziffer3==null ? "" : pruefziffer3;
    }

    public String getPruefziffer4() {
        return pruefziffer4==null ? "" : pruefziffer4;
    }

    public String getPruefziffer5() {
        return pruefziffer5==null ? "" : pruefziffer5;
    }

    public String getPruefziffer6() {
        return pruefziffer6==null ? "" : pruefziffer6;
    }

    public String getPruefzifferCheck() {
        return pruefzifferCheck==null ? "" : pruefzifferCheck;
    }

    public String getPruefzifferResult() {
        return pruefzifferResult==null ? "" : pruefzifferResult;
    }

    /**
     * Can return null, because statusDatum has neither an initial value nor a getter default.
     */
    public StatusCheck getStatusDatum() {
        return statusDatum;
    }

    public StatusCheck getStatusPruefziffer() {
        return statusPruefziffer;
    }

    public void setPruefDatum(String pruefDatum) {
        this.pruefDatum = pruefDatum;
    }

    public void setPruefziffer1(String pruefziffer1) {
        this.pruefziffer1 = pruefziffer1;
    }

    public void setPruefziffer2(String pruefziffer2) {
        this.pruefziffer2 = pruefziffer2;
    }

    public void setPruefziffer3(String pruefziffer3) {
        this.pruefziffer3 = pruefziffer3;
    }

    public void setPruefziffer4(String pruefziffer4) {
        this.pruefziffer4 = pruefziffer4;
    }

    public void setPruefziffer5(String pruefziffer5) {
        this.pruefziffer5 = pruefziffer5;
    }

    public void setPruefziffer6(String pruefziffer6) {
        this.pruefziffer6 = pruefziffer6;
    }

    public void setPruefzifferCheck(String pruefzifferCheck) {
        this.pruefzifferCheck = pruefzifferCheck;
    }

    public void setPruefzifferResult(String pruefzifferResult) {
        this.pruefzifferResult = pruefzifferResult;
    }

    public void setStatusDatum(StatusCheck statusDatum) {
        this.statusDatum = statusDatum;
    }

    public void setStatusPruefziffer(StatusCheck statusPruefziffer) {
        this.statusPruefziffer = statusPruefziffer;
    }

}
