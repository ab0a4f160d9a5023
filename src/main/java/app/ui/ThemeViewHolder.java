/*
 * Holds one theme card's views, looked up by id once, plus the bound theme, and restyles the card
 * from the adapter's state. updateLockState asks ThemeCatalog using the adapter's context, and
 * updateActiveState compares against the adapter's selectedTheme. bindTheme must set theme before
 * calling either.
 */
package app.ui;

import app.core.JointItem;
import app.data.ThemeCatalog;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetro.afwjointbuddy.R;

public class ThemeViewHolder extends RecyclerView.ViewHolder {

    final ThemeAdapter adapter;

    public final CardView cardView;
    public final ImageView preview;
    public final ImageView activeBackground;
    public final TextView name;
    public final ImageView lockIcon;
    public JointItem theme;

    public ThemeViewHolder(ThemeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;

        cardView = v.findViewById(R.id.cv);
        preview = v.findViewById(R.id.theme_preview);
        activeBackground = v.findViewById(R.id.active_bgr);
        name = v.findViewById(R.id.theme_name);
        lockIcon = v.findViewById(R.id.lock_icon);
    }

    public void updateActiveState() {
        // Reference equality: only the very same JointItem instance counts as active.
        if (adapter.selectedTheme == theme) {
            activeBackground.setVisibility(View.VISIBLE);
        } else {
            activeBackground.setVisibility(View.INVISIBLE);
        }
    }

    public void updateLockState() {
        if (!ThemeCatalog.isUnlocked(adapter.context, theme.iconName)) {
            // Alpha 80 of 255 dims the preview to about a third while the lock icon shows.
            preview.setAlpha(80);
            lockIcon.setVisibility(View.VISIBLE);
        } else{
            preview.setAlpha(255);
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            lockIcon.setVisibility(View.INVISIBLE);
        }
    }
}
