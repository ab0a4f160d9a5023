/*
 * Fragment showing all games from GameCatalog in a RecyclerView, as a single list or as a grid by
 * the column count passed to newInstance. The host context must implement OnGameSelectedListener,
 * which onAttach captures. The framework runs onAttach, then onCreate, then onCreateView, so the
 * listener and the column count are both set when the adapter is built.
 */
package app.ui;

import app.data.GameCatalog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetro.afwjointbuddy.R;

public class GameListFragment extends Fragment {

    private int columnCount = 1;
    private OnGameSelectedListener listener;

    public static GameListFragment newInstance(int columnCount) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        // Read back in onCreate under the same key; changing the key on one side only would leave
        // the default of 1.
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.gameList);
        // Set the adapter
        Context context = view.getContext();
        // Zero, one or a negative count gives a vertical list; 2 gives a two-column grid.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        // The adapter keeps its own reference to the listener, so clearing the field in onDetach
        // doesn't reach an adapter that already exists.
        recyclerView.setAdapter(new GameAdapter(GameCatalog.games, listener));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnGameSelectedListener) {
            this.listener = (OnGameSelectedListener) context;
        } else {
            // A host that doesn't implement the interface fails at attach time.
            throw new RuntimeException(context.toString()
                    + " must implement OnGameSelectedListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            columnCount = getArguments().getInt("column-count");
        }
    }
}
