/*
 * Drives Location_Search_Number_Activity through number searches and checks the operator, state,
 * country and contact it shows, its toasts, the country it saves and maps, its result buttons and
 * its sliding panel. Before each test the contacts provider and two geocoder places are registered
 * and AsyncTask work is made to run inline. Then open() must come before search() and text(),
 * which read the screen it sets.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.SlidingPanelLayout.SlidingUpPanelLayout;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.CallBlocker;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.Country;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs.ContactsProviderStub;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs.ShadowPlaceGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class LocationSearchNumberActivityTest extends ScreenTestBase {
    private ContactsProviderStub contacts;
    private Location_Search_Number_Activity screen;

    @Before
    public void registerDeviceStandIns() {
        contacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        // The map checks expect exactly these coordinates: 28.61 : 77.21 in the Delhi marker and
        // 22.35,78.67 for the India camera.
        ShadowPlaceGeocoder.addPlace("Delhi", 28.61, 77.21);
        ShadowPlaceGeocoder.addPlace("India", 22.35, 78.67);
        // The search's background work runs as soon as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The search screen under a country saved as the settings save it (null: the first start's). */
    private void open(String countryCode) {
        // With null nothing is saved, so the screen meets an empty MyPrefsFile and picks its own
        // first-start country.
        if (countryCode != null) {
            AppClass.saveCountry(app, Country.forCode(countryCode));
        }
        screen = start(Location_Search_Number_Activity.class);
    }

    private void search(String number) {
        ((EditText) screen.findViewById(R.id.et1)).setText(number);
        screen.findViewById(R.id.submitfinal).performClick();
        // Half a second of main-looper time lets the result's posted view updates run; tests that
        // wait for more idle again.
        idle(500);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsOperatorStateCountryContactAndMarksTheState() {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.PhoneLookup.DISPLAY_NAME, "Asha");
        // Stored in +91 form; the provider matches with PhoneNumberUtils.compare, so a lookup by a
        // shorter form of the number still finds it.
        contact.put(ContactsContract.PhoneLookup.NUMBER, "+919810012345");
        contacts.insert(ContactsContract.Contacts.CONTENT_URI, contact);
        open("in");
        // Lets work that the start posts with up to two seconds' delay run before the number is
        // typed.
        idle(2000);
        search("9810012345");
        idle(3000);
        assertEquals("Airtel", text(R.id.operator));
        assertEquals("Delhi", text(R.id.state));
        assertEquals("India", text(R.id.country));
        assertEquals("Asha", text(R.id.name));
        // GoogleMap writes each marker as Marker, its title, at, and its position, so this matches
        // a title that begins with the Delhi coordinates; the map's text is the failure message.
        assertTrue(screen.findViewById(R.id.map).toString(), text(R.id.map).contains("Marker 28.61 : 77.21"));
    }

    @Test
    public void prefixNotInTheDatabaseIsUnknown() {
        open("in");
        search("1234567890");
        assertEquals("Phone Number Not Found", ShadowToast.getTextOfLatestToast());
        assertEquals("UnKnown", text(R.id.operator));
        assertEquals("+91 1234567890", text(R.id.name));
    }

    @Test
    public void emptyNumberIsRefused() {
        open("in");
        search("");
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void northAmericanStateUnderAnotherCountryIsUnknown() {
        open("gb");
        // Under gb these ten digits get UnKnown as operator, and the state row is hidden rather
        // than filled.
        search("2015551234");
        assertEquals("UnKnown", text(R.id.operator));
        assertEquals(View.GONE, screen.findViewById(R.id.state).getVisibility());
    }

    @Test
    public void firstStartSavesTheLocaleCountryAndPlusOneSearchesThreeDigits() {
        // No country is saved, so Robolectric's default en-US locale puts the search under +1,
        // where 212 is expected to give Various and NewYork.
        open(null);
        search("2125551234");
        assertEquals("Various", text(R.id.operator));
        assertEquals("NewYork", text(R.id.state));
        assertEquals("United States", text(R.id.country));
    }

    @Test
    public void pickedCountryIsSavedShownOnTheMapAndSearched() {
        open(null);
        screen.findViewById(R.id.spincountry).performClick();
        pickCountry("India");
        SharedPreferences preferences = app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        assertEquals("in", preferences.getString("COUNTRY_CODE_ISO", null));
        assertEquals("India", preferences.getString("COUNTRY_NAME", null));
        assertEquals("+91", preferences.getString("COUNTRY_CODE", null));
        // The camera moves to India's geocoded point, which LatLng.toString() writes as
        // 22.35,78.67.
        assertTrue(text(R.id.map).contains("Map at 22.35,78.67"));
        search("9810012345");
        assertEquals("Airtel", text(R.id.operator));
    }

    @Test
    public void resultButtonsCallBlockSaveAndTrack() {
        open("in");
        search("9810012345");
        screen.findViewById(R.id.pop_call).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        // The call uses the typed digits, not the +91 form.
        assertEquals(Intent.ACTION_CALL + " tel:9810012345", call.getAction() + " " + call.getDataString());
        screen.findViewById(R.id.pop_save).performClick();
        Intent save = shadowOf(app).getNextStartedActivity();
        assertEquals("9810012345", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        screen.findViewById(R.id.pop_track).performClick();
        assertEquals(Location_Search_Number_Activity.class.getName(), next());
        screen.findViewById(R.id.pop_block).performClick();
        assertEquals(CallBlocker.class.getName(), next());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void panelExpandsOnATapAndCollapsesOnTheFadedArea() {
        open("in");
        search("9810012345");
        SlidingUpPanelLayout sliding = screen.findViewById(R.id.sliding_layout);
        // Child 1 is the sliding panel; its top gets smaller as it expands.
        View panel = sliding.getChildAt(1);
        int collapsedTop = panel.getTop();
        // Five pixels below the collapsed top lands on the panel itself, which expands it.
        tap(sliding, collapsedTop + 5);
        idle(100);
        assertTrue(panel.getTop() < collapsedTop);
        // Y 5 lies over the faded area above the expanded panel; a tap there collapses it to the
        // same top.
        tap(sliding, 5);
        idle(100);
        assertEquals(collapsedTop, panel.getTop());
    }

    private static void tap(View view, float y) {
        // A down and then an up ten milliseconds later at the same point, so it counts as a tap
        // and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, y, 0));
    }
}
