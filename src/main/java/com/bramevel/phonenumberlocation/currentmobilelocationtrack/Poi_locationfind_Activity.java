/*
 * Turns a tapped list entry into a map search: the entry's text becomes the query of a geo URI,
 * which goes to whatever app handles ACTION_VIEW.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/** Nearby places: choosing a kind of place opens the map app's search for it near the device. */
public class Poi_locationfind_Activity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_layout);
        ((ListView) findViewById(R.id.place_list)).setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is the search text, so the list's items must print as the kind of
        // place, for example "Hospital".
        String kind = parent.getItemAtPosition(position).toString();
        // Coordinates 0,0 with a q parameter ask the map app to search around the user rather than
        // at a point; Uri.encode turns spaces into %20.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(kind))));
    }
}
