/*
 * Saves a compound button's checked state as the "hide" preference, starts AwesomeService with a
 * refreshType of 0, and shows a toast naming the new state.
 */
package com.obvetro.afwjointbuddy;

import app.core.AwesomeService;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

class HideToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Supplies both the preferences editor and the application context used below.
     */
    final PopupActivity popupActivity;
    
    HideToggleListener(PopupActivity popupActivity)
    {
        this.popupActivity = popupActivity;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // commit() writes synchronously, so the value is stored before the service start request
        // is made.
        popupActivity.prefsEditor.putBoolean("hide", isChecked).commit();
        // Ask the service to redraw the buddy with the new visibility
        Intent intent = new Intent(popupActivity.getApplicationContext(), AwesomeService.class);
        intent.putExtra("refreshType", 0);
        popupActivity.getApplicationContext().startService(intent); 
        if(isChecked)
        {
            Toast.makeText(popupActivity.getApplicationContext(), "Joint Buddy Hidden!", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(popupActivity.getApplicationContext(), "Joint Buddy Shown!", Toast.LENGTH_SHORT).show();
        }
    }
    
}
