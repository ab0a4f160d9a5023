/*
 * Shows the popup layout with one switch that mirrors the stored "hide" flag. Changes to the
 * switch go to HideToggleListener, which receives this activity. An editor on the default
 * preferences is kept in a package-visible field.
 */
package com.obvetro.afwjointbuddy;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

/**
 * Opened from the widget: one switch that hides or shows the buddy.
 */
public class PopupActivity extends Activity {
    /**
     * Created in onCreate and null before it; it is package-visible, not private.
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = preferences.edit();
        CompoundButton hide = findViewById(R.id.hide);
        // Checked before the listener is set, so opening the popup stores nothing.
        hide.setChecked(preferences.getBoolean("hide", false));
        hide.setOnCheckedChangeListener(new HideToggleListener(this));
    }
}
