/*
 * RecyclerView adapter for theme cards: each card is sized from half the parent's width, shows the
 * theme's choose icon and label, and shows its lock and active state through ThemeViewHolder. Taps
 * go to an OnThemeSelectedListener. The context captured while creating holders is read both by
 * bindTheme and by ThemeViewHolder.updateLockState.
 */
package app.ui;

import app.core.AppUtils;
import app.core.JointItem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetro.afwjointbuddy.R;

import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter {

    private final List<JointItem> themes;
    /**
     * Compared by reference in ThemeViewHolder.updateActiveState; null leaves every card inactive.
     */
    JointItem selectedTheme;
    final OnThemeSelectedListener listener;
    Context context;

    public ThemeAdapter(List<JointItem> items, OnThemeSelectedListener listener, JointItem theme) {
        themes = items;
        this.listener = listener;
        this.selectedTheme = theme;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    public ThemeViewHolder createThemeHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.theme_cardview, parent, false);
        // The square side is half the parent's width less 16 dp: a 1080 px parent at density 3
        // gives 540 - 48 = 492 px.
        int wh = parent.getWidth()/2 - AppUtils.dpToPx(parent.getContext(), 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(wh, wh));
        context = parent.getContext();
        return new ThemeViewHolder(this,view);
    }

    public void bindTheme(ThemeViewHolder holder, int position) {
        holder.theme = themes.get(position);
        holder.preview.setImageBitmap(AppUtils.loadBitmap(context, holder.theme.getChooseIconPath()));

        holder.name.setText(themes.get(position).label);
        holder.cardView.setOnClickListener(new ThemeClickListener(this, holder));

        // Both run on every bind, so a recycled card loses the previous theme's lock and highlight
        // state.
        holder.updateLockState();
        holder.updateActiveState();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTheme((ThemeViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThemeHolder(parent, viewType);
    }
}
