/*
 * Hosts the tutorial pager: inflates the layout and attaches a TutorialPagerAdapter built on the
 * child fragment manager, so the page fragments belong to this fragment rather than to its
 * activity.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetro.afwjointbuddy.R;

public class TutorialFragment extends Fragment {

    private TutorialPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        pagerAdapter = new TutorialPagerAdapter(this, getChildFragmentManager());
        viewPager = view.findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        return view;
    }
}
