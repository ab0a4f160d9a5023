/*
 * Click handler for the splash screen's choose image, forwarding option 1 through
 * SplashFragment.onOptionSelected.
 */
package app.ui;

import android.view.View;

class SplashChooseListener implements View.OnClickListener {

    final SplashFragment fragment;

    SplashChooseListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOptionSelected(1);
    }
}
