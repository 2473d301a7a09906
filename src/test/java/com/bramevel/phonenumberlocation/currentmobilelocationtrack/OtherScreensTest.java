/*
 * Checks the screens other than home and number search: the caller menu, the place kinds, the
 * traffic map, the settings country picker, the call blocker list and the ending of ringing calls
 * from blocked numbers. Each test starts a screen or sends a broadcast. It then reads started
 * intents, view text, toasts, preferences or the counter of the TelecomManager shadow declared
 * here.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.CallBlockReceiver;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.CallBlocker;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.TrafficFinder;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.truecaller_Menu_Activity;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.mobiletools.SettingActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class OtherScreensTest extends ScreenTestBase {

    /** The device's telecom service, counting the calls it ends. */
    @Implements(TelecomManager.class)
    public static class ShadowEndingTelecomManager extends ShadowTelecomManager {
        static int callsEnded;

        @Implementation
        @Override
        public boolean endCall() {
            callsEnded++;
            return true;
        }
    }

    @Test
    public void menuOpensNumberSearchAndCallBlocker() {
        truecaller_Menu_Activity menu = start(truecaller_Menu_Activity.class);
        menu.findViewById(R.id.menu_search).performClick();
        assertEquals(Location_Search_Number_Activity.class.getName(), next());
        menu.findViewById(R.id.menu_blocker).performClick();
        assertEquals(CallBlocker.class.getName(), next());
    }

    @Test
    public void chosenKindOfPlaceOpensMapSearchNearby() {
        ListView kinds = start(Poi_locationfind_Activity.class).findViewById(R.id.place_list);
        // Position and id 2, with no row view, is the Petrol pump kind; the space in its query is
        // sent as %20.
        kinds.performItemClick(null, 2, 2);
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " geo:0,0?q=Petrol%20pump", search.getAction() + " " + search.getDataString());
    }

    @Test
    public void trafficMapShowsTrafficAtLastKnownLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(12.5);
        location.setLongitude(77.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        TrafficFinder traffic = start(TrafficFinder.class);
        // GoogleMap's text is Map at, then the LatLng as 12.5,77.5, the float zoom printed as 14.0
        // and the traffic flag, with no marker lines, so no marker was added.
        assertEquals("Map at 12.5,77.5 zoom 14.0, traffic shown", ((TextView) traffic.findViewById(R.id.traffic_map)).getText().toString());
    }

    @Test
    public void settingsSaveTheCountryThatTheSearchThenUses() {
        start(SettingActivity.class).findViewById(R.id.setting_country).performClick();
        pickCountry("India");
        assertEquals("+91", app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getString("COUNTRY_CODE", null));
        Location_Search_Number_Activity search = start(Location_Search_Number_Activity.class);
        // A fresh search screen reads the country that the settings saved in MyPrefsFile and
        // labels it India (+91).
        assertEquals("India (+91)", ((TextView) search.findViewById(R.id.spincountry)).getText().toString());
    }

    @Test
    public void blockerListsAddedNumbersAndRefusesAnEmptyOne() {
        CallBlocker blocker = start(CallBlocker.class);
        EditText number = blocker.findViewById(R.id.block_number);
        blocker.findViewById(R.id.block_add).performClick();
        // The empty entry is refused and not added, which is why the list ends with two numbers.
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
        number.setText("9810012345");
        blocker.findViewById(R.id.block_add).performClick();
        number.setText("2125551234");
        blocker.findViewById(R.id.block_add).performClick();
        ListView list = blocker.findViewById(R.id.block_list);
        assertEquals(2, list.getCount());
        assertEquals("2125551234", list.getItemAtPosition(0));
    }

    @Test
    @Config(shadows = ShadowEndingTelecomManager.class)
    public void ringingCallFromABlockedNumberIsEnded() {
        // commit() writes the blocked set at once, before the broadcast reads it; the number is
        // stored as ten bare digits.
        app.getSharedPreferences("CallBlocker", Context.MODE_PRIVATE).edit().putStringSet("numbers", Collections.singleton("9810012345")).commit();
        // The ringing number has a +91 prefix and spaces, yet the test expects it to match the
        // stored digits.
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+91 98100 12345");
        ShadowEndingTelecomManager.callsEnded = 0;
        app.sendBroadcast(ringing);
        // The broadcast is delivered through the main looper, so idle(0) runs the receiver before
        // the count is read.
        idle(0);
        assertEquals(1, ShadowEndingTelecomManager.callsEnded);
        // putExtra changes the same intent, so this second ringing comes from an unlisted number
        // and the count must stay at 1.
        app.sendBroadcast(ringing.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "2125551234"));
        idle(0);
        assertEquals(1, ShadowEndingTelecomManager.callsEnded);
    }
}
