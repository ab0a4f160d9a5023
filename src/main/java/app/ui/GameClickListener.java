/*
 * Click handler for a game card that reports the holder's current game to the adapter's listener,
 * and does nothing when that listener is null.
 */
package app.ui;

import android.view.View;

class GameClickListener implements View.OnClickListener {

    final GameAdapter adapter;
    final GameViewHolder holder;

    GameClickListener(GameAdapter adapter, GameViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onGameSelected(holder.game);
        }
    }

}
