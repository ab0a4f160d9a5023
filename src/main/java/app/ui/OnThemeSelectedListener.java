/*
 * Callback the host context implements to receive the theme card that was tapped.
 */
package app.ui;

import app.core.JointItem;

public interface OnThemeSelectedListener {
    void onThemeSelected(JointItem item);
}
