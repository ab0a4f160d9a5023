/*
 * Fragment listing every theme from ThemeCatalog in a RecyclerView, either as a list or as a grid
 * by the column count from newInstance. The host must implement OnThemeSelectedListener. onAttach
 * runs before onCreate and onCreateView, so the listener and the column count are set before the
 * adapter is built. The adapter is given no selected theme, so no card shows the active highlight.
 */
package app.ui;

import app.data.ThemeCatalog;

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

public class ThemeListFragment extends Fragment {

    private int columnCount = 1;
    private OnThemeSelectedListener listener;

    public static ThemeListFragment newInstance(int columnCount) {
        ThemeListFragment fragment = new ThemeListFragment();
        Bundle args = new Bundle();
        // Key shared with onCreate; with no arguments the count stays at 1.
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_style_list, container, false);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.rvTheme);
        // A count of 1 or less gives a vertical list; a larger one gives a grid with that many
        // columns.
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
        }
        // The adapter keeps its own listener reference, so onDetach clearing this field leaves the
        // adapter's copy in place.
        recyclerView.setAdapter(new ThemeAdapter(ThemeCatalog.themes, listener, null));
        // Requests a full rebind of every item.
        recyclerView.getAdapter().notifyDataSetChanged();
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
        if (context instanceof OnThemeSelectedListener) {
            this.listener = (OnThemeSelectedListener) context;
        } else {
            // A host lacking the interface fails at attach time.
            throw new RuntimeException(context.toString()
                    + " must implement OnThemeSelectedListener");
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
