/*
 * Carries the four strings that describe one game; the constructor only copies its arguments, so
 * nulls pass through unchanged and any field can be reassigned later.
 */
package app.core;

/**
 * Plain data holder for one game of the game list; all fields are public and mutable.
 */
public class Game {
    public Game(String name, String slogan, String packageName, String iconFile) {
        this.name = name;
        this.slogan = slogan;
        this.packageName = packageName;
        this.iconFile = iconFile;
    }

    public String name;
    public String slogan;
    public String packageName;
    public String iconFile;
}
