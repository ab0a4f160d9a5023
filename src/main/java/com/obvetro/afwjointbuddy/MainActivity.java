/*
 * Hosts every screen in the content view. A fresh start shows SplashFragment; splash options lead
 * to ThemeListFragment or GameListFragment, and choosing an unlocked theme leads to
 * TutorialFragment. Each later screen is pushed onto the back stack, so Back returns to the one
 * before. Every creation also asks AppUtils to schedule the daily notification.
 */
package com.obvetro.afwjointbuddy;

import app.core.AppUtils;
import app.core.AwesomeService;
import app.core.Game;
import app.core.JointItem;
import app.data.ThemeCatalog;
import app.ui.GameListFragment;
import app.ui.OnGameSelectedListener;
import app.ui.OnSplashOptionListener;
import app.ui.OnThemeSelectedListener;
import app.ui.SplashFragment;
import app.ui.ThemeListFragment;
import app.ui.TutorialFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Launcher activity: the splash, then the theme picker with its tutorial, or the game list.
 */
public class MainActivity extends FragmentActivity
        implements OnSplashOptionListener, OnThemeSelectedListener, OnGameSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the screens itself; adding the splash again
        // would place a second copy over them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SplashFragment.newInstance()).commit();
        }
        // Called on every creation, rotation included, not only on first launch.
        AppUtils.scheduleDailyNotification(this);
    }

    @Override
    public void onSplashOption(int option) {
        // Any option other than 1 or 2 is ignored.
        if (option == 1) {
            show(ThemeListFragment.newInstance(2));
        } else if (option == 2) {
            show(GameListFragment.newInstance(1));
        }
    }

    /**
     * Stores an unlocked theme for the widget and shows how to place it; a locked one is refused.
     */
    @Override
    public void onThemeSelected(JointItem item) {
        if (ThemeCatalog.isUnlocked(this, item.iconName)) {
            // commit writes synchronously, so the new theme is stored before the refresh below is
            // requested.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("theme", item.iconName).commit();
            // Refresh type 0 makes the service redraw all placed widgets, so they pick up the new
            // theme.
            AwesomeService.requestRefresh(this, 0);
            show(TutorialFragment.newInstance());
        } else {
            Toast.makeText(this, item.label + " is locked", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGameSelected(Game game) {
        // The market scheme with the game's package name opens that game's store page.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + game.packageName)));
    }

    /**
     * Replace keeps only one screen in the content view. The null back-stack name means the entry
     * is removed only by Back.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }
}
