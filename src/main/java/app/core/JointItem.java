/*
 * Holds a widget item's label, font, text size, fill and stroke style, and icon name.
 */
package app.core;

public class JointItem {
    /**
     * Stores each argument as given, with no checks; a null iconName becomes the text "null" in
     * getChooseIconPath.
     */
    public JointItem(String label, String fontFile, int textSize, String fillColor, int strokeWidth, String strokeColor, String iconName) {
        this.label = label;
        this.fontFile = fontFile;
        this.fillColor = fillColor;
        this.textSize = textSize;
        this.iconName = iconName;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    /**
     * For example, iconName "jb0" gives "Joints/ico_jb0_choose.png".
     */
    public String getChooseIconPath() {
        return "Joints/ico_" + this.iconName + "_choose.png";
    }

    public String label;
    public String fontFile;
    public String fillColor;
    public int textSize;
    public String iconName;
    public String strokeColor;
    public int strokeWidth;
}
