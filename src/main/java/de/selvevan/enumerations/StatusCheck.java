/*
 * Lists three states for a check: DEFAULT, VALID and INVALID.
 */
package de.selvevan.enumerations;

public enum StatusCheck {

    DEFAULT,
    VALID,
    INVALID

}
