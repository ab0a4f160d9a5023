/*
 * Click handler for the splash screen's play image, forwarding option 2 through
 * SplashFragment.onOptionSelected.
 */
package app.ui;

import android.view.View;

class SplashPlayListener implements View.OnClickListener {

    final SplashFragment fragment;

    SplashPlayListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptionSelected(2);
    }
}
