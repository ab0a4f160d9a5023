/*
 * RecyclerView adapter that shows each Game as a card with its slogan and an icon decoded from the
 * Games/ assets, and passes taps on to an OnGameSelectedListener. The framework callbacks delegate
 * to createGameHolder and bindGame. The context captured when a holder is created is the one
 * bindGame decodes icons with.
 */
package app.ui;

import app.core.AppUtils;
import app.core.Game;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetro.afwjointbuddy.R;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter {

    private final List<Game> games;
    /**
     * Set in createGameHolder; RecyclerView creates a holder before binding it, so the field is
     * set by the time bindGame runs.
     */
    private Context context;

    /**
     * May be null; GameClickListener checks it before calling.
     */
    final OnGameSelectedListener listener;

    public GameAdapter(List<Game> items, OnGameSelectedListener listener) {
        games = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public GameViewHolder createGameHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.game_cardview, parent, false);
        return new GameViewHolder(this, view);
    }

    public void bindGame(GameViewHolder holder, int position) {
        holder.game = games.get(position);
        holder.slogan.setText(games.get(position).slogan);

        // Decodes the icon on every bind, including rebinds of recycled holders; a missing asset
        // gives a null bitmap, which clears the image.
        Bitmap img = AppUtils.loadBitmap(context, "Games/" + games.get(position).iconFile);
        holder.image.setImageBitmap(img);

        // A new listener on each bind captures the holder, not the game, so a tap reports
        // whichever game was bound last.
        holder.itemView.setOnClickListener(new GameClickListener(this, holder));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGame((GameViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGameHolder(parent, viewType);
    }
}
