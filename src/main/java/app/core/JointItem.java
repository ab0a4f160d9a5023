package app.core;

/**
 * Plain data holder for one item; all fields are public and mutable.
 */
public class JointItem {
    public JointItem(String label, String summary, int sortOrder, String group, int level, String slug, String iconName) {
        this.label = label;
        this.summary = summary;
        this.group = group;
        this.sortOrder = sortOrder;
        this.iconName = iconName;
        this.level = level;
        this.slug = slug;
    }

    /**
     * For example, iconName "wifi" gives "Joints/ico_wifi_choose.png".
     */
    public String getChooseIconPath() {
        return "Joints/ico_" + this.iconName + "_choose.png";
    }

    public String label;
    public String summary;
    public String group;
    public int sortOrder;
    public String iconName;
    public String slug;
    public int level;
}
