/*
 * Two buttons in menu_layout open the number search and the block list. Both share one click
 * handler, which tells them apart by view id.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Location_Search_Number_Activity;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.R;

/** The caller menu: the number search and the call blocker. */
public class truecaller_Menu_Activity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        findViewById(R.id.menu_search).setOnClickListener(this);
        findViewById(R.id.menu_blocker).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ids are checked in two separate ifs, and a view has only one id, so a click starts
        // at most one activity; any other view sent here starts nothing.
        if (v.getId() == R.id.menu_search) {
            // The new activity goes on top of this one, so back returns to the menu.
            startActivity(new Intent(this, Location_Search_Number_Activity.class));
        }
        if (v.getId() == R.id.menu_blocker) {
            startActivity(new Intent(this, CallBlocker.class));
        }
    }
}
