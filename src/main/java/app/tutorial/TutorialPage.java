/*
 * Builds tutorial fragments whose image and text travel in the fragment's argument bundle. The
 * framework keeps that bundle when it recreates a fragment, so a rebuilt page still finds its
 * content in onCreateView.
 */
package app.tutorial;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetro.afwjointbuddy.R;

/**
 * One tutorial page: the image and text handed in its arguments.
 */
public class TutorialPage extends Fragment {

    /**
     * Generic so each subclass factory gets its own type back. The bitmap is stored as a
     * Parcelable under "image" and the text under "text", the same keys onCreateView reads.
     */
    static <T extends TutorialPage> T withArguments(T page, Bitmap image, String text) {
        Bundle args = new Bundle();
        args.putParcelable("image", image);
        args.putString("text", text);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tutorial_page, container, false);
        ((ImageView) view.findViewById(R.id.tutorial_image)).setImageBitmap(getArguments().getParcelable("image"));
        ((TextView) view.findViewById(R.id.tutorial_text)).setText(getArguments().getString("text"));
        return view;
    }
}
