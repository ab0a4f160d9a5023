/*
 * Holds the views of one game card, found once by id in the constructor, and the Game bound to it,
 * which bindGame sets and GameClickListener reads when the card is tapped.
 */
package app.ui;

import app.core.Game;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetro.afwjointbuddy.R;

public class GameViewHolder extends RecyclerView.ViewHolder {

    final GameAdapter adapter;

    public final ImageView image;
    public final TextView slogan;
    public Game game;

    public GameViewHolder(GameAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        slogan = itemView.findViewById(R.id.game_slogan);
        image = itemView.findViewById(R.id.game_image);
    }


}
