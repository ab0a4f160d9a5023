/*
 * Click handler for a theme card that passes the holder's current theme to the adapter's listener
 * when one is set; the theme is read at tap time, so it follows rebinds.
 */
package app.ui;

import android.view.View;

class ThemeClickListener implements View.OnClickListener {

    final ThemeAdapter adapter;
    final ThemeViewHolder holder;

    ThemeClickListener(ThemeAdapter adapter, ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onThemeSelected(holder.theme);
        }
    }

}
