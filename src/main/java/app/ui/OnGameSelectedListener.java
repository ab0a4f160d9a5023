/*
 * Callback the host context implements to learn which game card was tapped.
 */
package app.ui;

import app.core.Game;

public interface OnGameSelectedListener {
    void onGameSelected(Game item);
}
