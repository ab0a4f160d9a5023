/*
 * Splash screen with two tappable images whose click listeners send option 1 or 2 through
 * onOptionSelected to the host, which must implement OnSplashOptionListener. The listener is held
 * only between onAttach and onDetach, and a selection made outside that window is dropped.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvetro.afwjointbuddy.R;

public class SplashFragment extends Fragment {
    private String param1;
    private String param2;
    private OnSplashOptionListener listener;

    /**
     * Sets no arguments, so instances made here leave param1 and param2 null in onCreate.
     */
    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_splash, container, false);
        ImageView choose = view.findViewById(R.id.chooseBuddy);
        choose.setOnClickListener(new SplashChooseListener(this));
        ImageView play = view.findViewById(R.id.playWeedGames);
        play.setOnClickListener(new SplashPlayListener(this));
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Ignored while detached, when listener is null.
     */
    public void onOptionSelected(int option) {
        if (listener != null) {
            listener.onSplashOption(option);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSplashOptionListener) {
            listener = (OnSplashOptionListener) context;
        } else {
            // A host that doesn't implement the interface fails at attach time.
            throw new RuntimeException(context.toString()
                    + " must implement OnSplashOptionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }
}
