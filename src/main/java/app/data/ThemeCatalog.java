/*
 * Static registry of the selectable joint themes in display order, with a lookup map keyed by
 * iconName, plus a separate default theme that drawJointNumber uses for small images. Whether a
 * theme is unlocked is decided by the premium preference and the icon name, not by the theme
 * objects.
 */
package app.data;

import app.core.JointItem;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeCatalog {
    public static final List<JointItem> themes = new ArrayList<>();
    public static final Map<String, JointItem> themesById = new HashMap<>();

    /**
     * Not passed to addTheme, so it is absent from themes and themesById and is never listed for
     * selection.
     */
    public static JointItem defaultTheme = new JointItem("Wiener Buddy", "Coco.otf", 16, "#4a2929", 2, "#B35741", "jbx");

    static {
        addTheme(new JointItem("Joint Buddy", "Coco.otf", 14, "#4D4C3A", 1, "#EFEED9", "jb0"));
        addTheme(new JointItem("Esse Buddy", "Vtc.ttf", 12, "#EFEED9", 2, "#898A82", "jb1"));
        addTheme(new JointItem("Cash Buddy", "Clare.ttf", 13, "#657351", 1, "#D0D9B0", "jb2"));
        addTheme(new JointItem("Blunt Buddy", "Terro.ttf", 18, "#766D5F", 1, "#403626", "jb3"));
        addTheme(new JointItem("Trippy Buddy", "flubber.ttf", 14, "#67CAD6", 1, "#8086B3", "jb4"));
        addTheme(new JointItem("Rasta Buddy", "CarterOne.ttf", 14, "#FFFF00", 2, "#B35741", "jb5"));
    }

    /**
     * Returns null for an unknown id, including the default theme's.
     */
    public static JointItem getTheme(String id) {
        return themesById.get(id);
    }

    private static void addTheme(JointItem item) {
        themes.add(item);
        themesById.put(item.iconName, item);
    }

    /**
     * True when the premium preference is set, which defaults to false; otherwise the result comes
     * from comparing iconName with "jb0".
     */
    public static boolean isUnlocked(Context context, String iconName) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("premium", false) || iconName == "jb0";
    }
}
