/*
 * Holds a single setting name, set only in the constructor and read back through getName.
 */
package de.selvevan.data;

public class VOAppEinstellung {
    private String name;

    public VOAppEinstellung(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
