/*
 * Supplies the five tutorial pages to the ViewPager, each built from an image under Tutorial/ and
 * a tut string resource, both read through the owning TutorialFragment. FragmentPagerAdapter calls
 * getItem only when the manager doesn't already hold that page's fragment, so a bitmap is decoded
 * when its page is created, not on every swipe.
 */
package app.ui;

import app.core.AppUtils;
import app.tutorial.TutorialPageFive;
import app.tutorial.TutorialPageFour;
import app.tutorial.TutorialPageOne;
import app.tutorial.TutorialPageThree;
import app.tutorial.TutorialPageTwo;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;

import com.obvetro.afwjointbuddy.R;

public class TutorialPagerAdapter extends FragmentPagerAdapter {

    final TutorialFragment fragment;

    public TutorialPagerAdapter(TutorialFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem; positions 0 to 4 each have their own page class.
        return 5;
    }

    @Override
    public Fragment getItem(int position) {
        // Position n loads tut_0n.png and string tutn; position 2, for example, uses tut_02.png
        // and tut2 in TutorialPageThree.
        switch (position) {
            case 0:
                // Runs only while the owning fragment is attached, since its context and resources
                // are read here.
                return TutorialPageOne.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_00.png"), fragment.getResources().getString(R.string.tut0));

            case 1:
                return TutorialPageTwo.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_01.png"), fragment.getResources().getString(R.string.tut1));

            case 2:
                return TutorialPageThree.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_02.png"), fragment.getResources().getString(R.string.tut2));

            case 3:
                return TutorialPageFour.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_03.png"), fragment.getResources().getString(R.string.tut3));

            case 4:
                return TutorialPageFive.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_04.png"), fragment.getResources().getString(R.string.tut4));

            // Reached only for positions outside 0 to 4, which getCount never produces; it repeats
            // the first page.
            default:
                return TutorialPageOne.newInstance(AppUtils.loadBitmap(fragment.getContext(), "Tutorial/tut_00.png"), fragment.getResources().getString(R.string.tut0));
        }
    }


}
