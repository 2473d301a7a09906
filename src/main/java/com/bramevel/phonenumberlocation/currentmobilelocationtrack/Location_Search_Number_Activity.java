/*
 * Looks up the first digits of a typed phone number in a local number database and shows the
 * matching operator, state and country, a contact name, and a map marker for the place. onCreate
 * reads the chosen country from shared preferences and wires the views. The submit button derives
 * a prefix and starts SearchTask, which fills numberInfos and the cursor field through
 * load_numberInfo off the main thread. onPostExecute then fills the text views, schedules
 * lookupContactName and calls show_locationOnMap, which geocodes a place name and moves the map's
 * marker there. The country picker rewrites the preferences and moves the map, and the action
 * buttons call, save, block or restart the screen.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.DatabaseUtils;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.SlidingPanelLayout.SlidingUpPanelLayout;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.CallBlocker;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.CountryCodePicker;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.database.NumberDatabase;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.countrycodepicker.Country;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.model.NumberInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Receives the map through onMapReady, possibly more than once, and handles all four action
 * buttons in one onClick by view id.
 */
@SuppressLint("WrongConstant")
public class Location_Search_Number_Activity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {

    /**
     * Loaded from shared preferences in onCreate and reloaded on each submit; countryCode holds
     * the dial code with a leading plus, as the picker listener writes it.
     */
    public String countryCode, countryCodeIso, countryName;
    /**
     * The saved dial code followed by the formatted number, as last queried against contacts.
     */
    private String lookupNumber;
    /**
     * Rebuilt by load_numberInfo on every search and read by onPostExecute.
     */
    public ArrayList<NumberInfo> numberInfos;

    NumberDatabase numberDatabase;
    public EditText numberInput;
    /**
     * Full input text at the last submit; used for the contact lookup, the call intent and the
     * save intent.
     */
    String phoneNumber;
    /**
     * contactName is set to null before each contact lookup and is passed to the save intent as it
     * stands.
     */
    private String contactName, photoUri;
    private ImageView submitButton;
    /**
     * First three or four digits of phoneNumber and the key of the database query; it keeps its
     * earlier value when no dial code is saved.
     */
    public String numberPrefix;
    ImageView saveButton, trackButton, blockButton, callButton, logoImage;
    TextView nameView, operatorView, stateView, countryText, commaView;
    /**
     * Result of the last database query; it stays open so onPostExecute can count its rows, and is
     * closed when the next query replaces it.
     */
    public Cursor cursor;
    /**
     * Null until the first onMapReady; show_locationOnMap draws on it, so it must be set before
     * that method runs.
     */
    public GoogleMap googleMap;
    private Context context = this;

    RelativeLayout iconLayout, viewLayout, userProfileLayout, scrollBackground;
    public SlidingUpPanelLayout slidingLayout;

    /**
     * Geocodes a place name and centres the map on it at zoom 5 with a marker titled "lat : lon".
     * Up to five results are requested. It returns without changing the map when no geocoder is
     * available, when no result has both coordinates, or when the lookup throws IOException, which
     * is only printed.
     */
    public void show_locationOnMap(final String country) {

        if (!Geocoder.isPresent()) {
            return; //bail
        }

        try {
            Geocoder gc = new Geocoder(Location_Search_Number_Activity.this);
            List<Address> addresses = gc.getFromLocationName(country, 5);
            for (Address addr : addresses) {
                if (!addr.hasLatitude()) {
                    continue;
                }

                if (!addr.hasLongitude()) {
                    continue;
                }

                if (addr.hasLatitude() && addr.hasLongitude()) {

                    double lat = addr.getLatitude();
                    double lon = addr.getLongitude();

                    LatLng position = new LatLng(lat, lon);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(position);

                    markerOptions.title(lat + " : " + lon);

                    // The map is cleared before each marker, so only the last result with both
                    // coordinates keeps a marker and sets the camera.
                    googleMap.clear();

                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 5));

                    googleMap.addMarker(markerOptions);

                }
            }
        } catch (IOException e) {

            e.printStackTrace();
        }
    }

    @Override

    public void onMapReady(GoogleMap googleMap) {

        // firstReady must be computed before the field is overwritten, because later calls
        // triggered from onPostExecute arrive with the field already set.
        boolean firstReady = this.googleMap == null;
        this.googleMap = googleMap;
        // This only runs for the first map and when a country name was saved earlier, so the map
        // requested again after a search keeps its marker. The two-second delay lets the map
        // settle before it is moved.
        if (googleMap != null && countryName != null && firstReady) {

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    show_locationOnMap(countryName);
                }
            }, 2000);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * Queries the table mobileNumberfinder for rows whose mobilenumber equals the given prefix and
     * turns each row into a NumberInfo in a fresh numberInfos list. It runs on SearchTask's
     * background thread. Any exception while reading ends the loop silently and keeps the rows
     * already added.
     */
    public void load_numberInfo(String number) {
        numberInfos = new ArrayList<>();

        numberInfos.clear();
        // Digit-only input goes into the SQL unquoted, so 9876 yields "WHERE mobilenumber =9876".
        // Anything else is escaped and single-quoted by sqlEscapeString, so 98a becomes '98a'.
        String numberLiteral = (number == null || TextUtils.isDigitsOnly(number)) ? number : DatabaseUtils.sqlEscapeString(number);
        // The previous search's cursor is closed here, just before the field is replaced.
        if (cursor != null) {
            cursor.close();
        }
        cursor = NumberDatabase.rawQuery("SELECT operatorname, statename,iconval,lat,lang FROM " + "mobileNumberfinder" + " WHERE mobilenumber =" + numberLiteral);

        try {
            if (cursor.moveToFirst()) {
                do {
                    NumberInfo numberInfo = new NumberInfo();
                    numberInfo.setOperatorName(cursor.getString(cursor.getColumnIndex("operatorname")));
                    numberInfo.setStateName(cursor.getString(cursor.getColumnIndex("statename")));
                    // iconval is read as text and parsed; a value that is not an integer throws
                    // and stops the row loop.
                    numberInfo.setIconValue(Integer.parseInt(cursor.getString(cursor.getColumnIndex("iconval"))));
                    numberInfo.setLatitude(cursor.getString(cursor.getColumnIndex("lat")));
                    numberInfo.setLongitude(cursor.getString(cursor.getColumnIndex("lang")));

                    numberInfos.add(numberInfo);

                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {


        }

    }

    /**
     * Finds a contact for the number and writes the result to nameView: the contact's display
     * name, or the dial code and number when there is no usable name. An empty number leaves the
     * view unchanged. It updates views, so onPostExecute posts it to the main thread.
     */
    public void lookupContactName(String number) {


        if (number.length() > 0) {
            // This local cursor shadows the field, so the search cursor that onPostExecute reads
            // is left alone.
            Cursor cursor;
            // On Lollipop and later the number is formatted for the country of the device's
            // default locale before the saved dial code is put in front.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                lookupNumber = countryCode + PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
            } else {
                lookupNumber = countryCode + PhoneNumberUtils.formatNumber(number);
            }
            // The filter URI matches contacts against the encoded dial code and formatted number.
            Uri uri = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI,
                    Uri.encode(lookupNumber));

            cursor = getContentResolver().query(uri, null, null, null, null);
            contactName = null;


            // photoUri is only assigned on a match, so it can still hold a value from an earlier
            // search.
            if (cursor.moveToFirst()) {


                try {


                    // A CursorIndexOutOfBoundsException from these reads is swallowed and leaves
                    // contactName null, which leads to the fallback text below.
                    contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    Log.v("contact_name", "" + nameView);
                    photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));

                } catch (CursorIndexOutOfBoundsException ex) {


                }
                cursor.close();
                if (!TextUtils.isEmpty(contactName)) {

                    nameView.setText(contactName);
                    TextUtils.isEmpty(photoUri);

                } else {


                    // A matched contact without a name shows nothing when phoneNumber is null or
                    // equals the fixed value compared here; otherwise it shows the dial code, a
                    // space and the number.
                    if (phoneNumber == null || (phoneNumber.equals("8888888888"))) {
                        nameView.setText("");


                    } else {

                        nameView.setText(countryCode + " " + number);
                    }

                }

            } else {
                // With no matching contact the cursor is closed and the dial code and typed number
                // are shown.
                cursor.close();
                nameView.setText(countryCode + " " + number);

            }

        }
    }

    /**
     * Handles the four action buttons by view id. The checks are independent, but a view has one
     * id, so at most one branch runs per click.
     */
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.pop_call) {
            // ACTION_CALL places the call directly instead of opening the dialer. Any exception
            // from starting it, such as a SecurityException when call permission is not granted,
            // is swallowed and shows no message.
            try {
                if (phoneNumber != null) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(callIntent);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to Fetch Number", Toast.LENGTH_LONG).show();
                }
            } catch (Exception ignored) {

            }
        }

        if (v.getId() == R.id.pop_block) {

            // Opens the call blocker screen and closes this one.
            startActivity(new Intent(Location_Search_Number_Activity.this, CallBlocker.class));

            finish();
        }

        if (v.getId() == R.id.pop_save) {
            // Opens the system insert-contact screen filled with the last looked-up name, which
            // may be null, and the typed number, then closes this screen.
            Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

            intent.putExtra(ContactsContract.Intents.Insert.NAME, contactName);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);


            startActivity(intent);
            finish();

        }
        if (v.getId() == R.id.pop_track) {

            // Starts a fresh copy of this screen and finishes this one, which clears the shown
            // result; the new copy reads the country again from preferences.
            Intent intent = new Intent(Location_Search_Number_Activity.this, Location_Search_Number_Activity.class);

            startActivity(intent);
            finish();

        }

    }

    /**
     * Sets up the full-screen layout, requests the map, wires the buttons and the sliding panel,
     * loads the saved country, and installs the picker listener and the submit handler. The map
     * arrives later through onMapReady, so nothing here can rely on googleMap being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.search_number_layout);
        // getMapAsync delivers the map to onMapReady later on the main thread; the same request is
        // repeated after each search.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        iconLayout = findViewById(R.id.iconlay);
        viewLayout = findViewById(R.id.viewlay);
        userProfileLayout = findViewById(R.id.userprofile);
        scrollBackground = findViewById(R.id.scroll_background);
        logoImage = findViewById(R.id.logoimage);
        nameView = findViewById(R.id.name);
        operatorView = findViewById(R.id.operator);
        stateView = findViewById(R.id.state);
        commaView = findViewById(R.id.comma);
        countryText = findViewById(R.id.country);
        callButton = findViewById(R.id.pop_call);
        blockButton = findViewById(R.id.pop_block);
        trackButton = findViewById(R.id.pop_track);
        saveButton = findViewById(R.id.pop_save);
        callButton.setOnClickListener(this);
        blockButton.setOnClickListener(this);
        trackButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        slidingLayout = findViewById(R.id.sliding_layout);

        slidingLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i("debug", "onPanelStateChanged " + newState);
            }

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                Log.i("debug", "onPanelSlide, offset " + slideOffset);
            }
        });
        // Tapping the faded area collapses the panel.
        slidingLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // The picker listener shares this editor, and each selection writes through it and
        // applies.
        final SharedPreferences preferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        countryCodeIso = preferences.getString("COUNTRY_CODE_ISO", null);
        countryName = preferences.getString("COUNTRY_NAME", null);
        countryCode = preferences.getString("COUNTRY_CODE", null);
        // Gets the NumberDatabase instance for locatordatabase before any search; queries go
        // through the static NumberDatabase.rawQuery.
        numberDatabase = NumberDatabase.getInstance(this, "locatordatabase");

        CountryCodePicker countryPicker = findViewById(R.id.spincountry);

        // The picker is set to the saved country and listens for changes only in that case;
        // without a saved ISO code, a selection is not written to preferences.
        if (countryCodeIso != null) {
            countryPicker.setCountryForNameCode(countryCodeIso.toUpperCase());
            countryPicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {

                @Override
                public void onCountrySelected(Country selectedCountry) {
                    editor.putString("COUNTRY_CODE_ISO", selectedCountry.getCode());
                    editor.putString("COUNTRY_NAME", selectedCountry.getName());
                    // The dial code is stored with a leading plus, so dial code 91 becomes "+91",
                    // the form the submit handler and onPostExecute compare against.
                    editor.putString("COUNTRY_CODE", "+" + selectedCountry.getDialCode());
                    getApplicationContext();

                    // apply writes to disk in the background, but the in-memory preferences hold
                    // the new values at once, so the next submit reads them.
                    editor.apply();
                    // The map moves only after a map has arrived.
                    if (googleMap != null) {
                        show_locationOnMap(selectedCountry.getName());
                    }
                }
            });
        }

        numberInput = findViewById(R.id.et1);
        submitButton = findViewById(R.id.submitfinal);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                phoneNumber = numberInput.getText().toString();
                if (phoneNumber != null && phoneNumber.length() > 0) {
                    // The country is read again because the picker may have changed it since
                    // onCreate.
                    countryCodeIso = preferences.getString("COUNTRY_CODE_ISO", null);
                    countryName = preferences.getString("COUNTRY_NAME", null);
                    countryCode = preferences.getString("COUNTRY_CODE", null);

                    // The lookup uses a four-digit prefix for +91 and a three-digit one otherwise
                    if (countryCode != null) {
                        if (countryCode.equalsIgnoreCase("+91")) {
                            // For +91 and 9876543210 the prefix is 9876; for +44 and 7700900 it is
                            // 770. Input shorter than the limit, such as 12, is used whole.
                            numberPrefix = phoneNumber.substring(0, Math.min(4, phoneNumber.length()));
                        } else {
                            numberPrefix = phoneNumber.substring(0, Math.min(3, phoneNumber.length()));
                        }
                    }
                    // Hiding the keyboard throws when nothing has focus; that exception is ignored
                    // and the search still starts.
                    try {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception ignored) {

                    }

                    // A new task is created for each submit because an AsyncTask instance can be
                    // executed only once.
                    new SearchTask(numberPrefix).execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please enter mobile number", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Runs one search. onPreExecute clears old results and shows a progress dialog, doInBackground
     * queries the database, and onPostExecute fills the views and moves the map on the main
     * thread.
     */
    private class SearchTask extends AsyncTask<Void, String, String> {
        public ProgressDialog progressDialog;

        /**
         * The argument is not stored; doInBackground reads the numberPrefix field instead.
         */
        public SearchTask(String number) {
        }

        @Override
        public String doInBackground(Void... voids) {
            // This fills numberInfos and leaves the cursor field open until the next search.
            // onPostExecute reads both.
            load_numberInfo(numberPrefix);
            // The returned value is unused; onPostExecute reads the shared fields.
            return null;
        }

        @Override
        public void onPostExecute(String s) {

            super.onPostExecute(s);
            // The dialog is closed one second later, and the map is then requested again.
            if (progressDialog.isShowing()) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Nothing runs when the activity is finishing, so a screen being closed is
                        // not touched.
                        if (!isFinishing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                                SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                                        .findFragmentById(R.id.map);
                                mapFragment.getMapAsync(Location_Search_Number_Activity.this);

                            }
                        }

                    }
                }, 1000);
            }

            try {
                // With no matching rows the screen shows UnKnown, hides the state and comma, shows
                // the saved country name, and looks up a contact 320 ms later. If the count check
                // itself throws, for example on a null cursor, the code falls through to the loop
                // over numberInfos.
                if (cursor.getCount() == 0) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                lookupContactName(phoneNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 320);
                    Toast.makeText(getApplicationContext(), "Phone Number Not Found", Toast.LENGTH_SHORT).show();
                    operatorView.setText("UnKnown");
                    stateView.setVisibility(View.GONE);
                    commaView.setVisibility(View.GONE);
                    countryText.setText(countryName);
                    return;
                }
            } catch (Exception ignored) {

            }

            // Each row repeats the whole update. With several rows, the last row's values stay on
            // screen and a contact lookup is posted once per row.
            for (final NumberInfo info : numberInfos) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lookupContactName(phoneNumber);
                    }
                }, 320);
                iconLayout.setVisibility(View.VISIBLE);
                viewLayout.setVisibility(View.VISIBLE);
                userProfileLayout.setVisibility(View.VISIBLE);
                // For the +1 dial code, the operator and state are shown as stored and the state
                // name is geocoded.
                if (countryCode.equalsIgnoreCase("+1")) {
                    operatorView.setText(info.getOperatorName());
                    stateView.setText(info.getStateName());
                    show_locationOnMap(info.getStateName());


                } else {
                    // Outside +1, a row whose state is one of these fixed names shows UnKnown with
                    // no state and no map move. Other rows show the operator, a comma and the
                    // state, and the state name is geocoded.
                    if (info.getStateName().equalsIgnoreCase("NewJersey") || info.getStateName().equalsIgnoreCase("DistrictOfColumbia") ||
                            info.getStateName().equalsIgnoreCase("Connecticut") || info.getStateName().equalsIgnoreCase("Alabama") ||
                            info.getStateName().equalsIgnoreCase("Washington") || info.getStateName().equalsIgnoreCase("Maine") ||
                            info.getStateName().equalsIgnoreCase("California") || info.getStateName().equalsIgnoreCase("Texas") || info.getStateName().equalsIgnoreCase("NonGeographic") ||
                            info.getStateName().equalsIgnoreCase("NewYork") || info.getStateName().equalsIgnoreCase("Pennsylvania") || info.getStateName().equalsIgnoreCase("Ohio") ||
                            info.getStateName().equalsIgnoreCase("Illinois") || info.getStateName().equalsIgnoreCase("Minnesota") || info.getStateName().equalsIgnoreCase("Louisiana") ||
                            info.getStateName().equalsIgnoreCase("Ontario") || info.getStateName().equalsIgnoreCase("Mississippi") || info.getStateName().equalsIgnoreCase("Georgia") ||
                            info.getStateName().equalsIgnoreCase("Michigan") || info.getStateName().equalsIgnoreCase("BritishColumbia") || info.getStateName().equalsIgnoreCase("Florida") ||
                            info.getStateName().equalsIgnoreCase("Maryland") || info.getStateName().equalsIgnoreCase("FreeportNassau") || info.getStateName().equalsIgnoreCase("Bridgetown") ||
                            info.getStateName().equalsIgnoreCase("Alabama") || info.getStateName().equalsIgnoreCase("Indiana") || info.getStateName().equalsIgnoreCase("Wisconsin") ||
                            info.getStateName().equalsIgnoreCase("StJohns") || info.getStateName().equalsIgnoreCase("Kentucky") || info.getStateName().equalsIgnoreCase("Virginia") ||
                            info.getStateName().equalsIgnoreCase("Delaware") || info.getStateName().equalsIgnoreCase("Colorado") || info.getStateName().equalsIgnoreCase("WestVirginia") ||
                            info.getStateName().equalsIgnoreCase("Saskathcewan") || info.getStateName().equalsIgnoreCase("Wyoming") || info.getStateName().equalsIgnoreCase("Nebraska") ||
                            info.getStateName().equalsIgnoreCase("Missouri") || info.getStateName().equalsIgnoreCase("Kansas") || info.getStateName().equalsIgnoreCase("Iowa") ||
                            info.getStateName().equalsIgnoreCase("NorthCarolina") || info.getStateName().equalsIgnoreCase("Massachusetts") || info.getStateName().equalsIgnoreCase("CharlotteAmalie") ||
                            info.getStateName().equalsIgnoreCase("GeorgeTown") || info.getStateName().equalsIgnoreCase("Utah") || info.getStateName().equalsIgnoreCase("Alberta") ||
                            info.getStateName().equalsIgnoreCase("Oklahoma") || info.getStateName().equalsIgnoreCase("Montana") || info.getStateName().equalsIgnoreCase("Quebec") ||
                            info.getStateName().equalsIgnoreCase("Tennessee") || info.getStateName().equalsIgnoreCase("Pembroke") || info.getStateName().equalsIgnoreCase("Arkansas") ||
                            info.getStateName().equalsIgnoreCase("Arizona") || info.getStateName().equalsIgnoreCase("NewMexico") || info.getStateName().equalsIgnoreCase("NewBrunswick") ||
                            info.getStateName().equalsIgnoreCase("Oregon") || info.getStateName().equalsIgnoreCase("NewHampshire") || info.getStateName().equalsIgnoreCase("SouthDakota") ||
                            info.getStateName().equalsIgnoreCase("BradesEstate")) {
                        operatorView.setText("UnKnown");
                        stateView.setVisibility(View.GONE);
                        commaView.setVisibility(View.GONE);
                    } else {

                        operatorView.setText(info.getOperatorName());
                        commaView.setVisibility(View.VISIBLE);
                        stateView.setVisibility(View.VISIBLE);
                        stateView.setText(info.getStateName());
                        commaView.setText(",");
                        show_locationOnMap(info.getStateName());
                    }


                }
                // The country text comes from preferences, not from the row.
                countryText.setText(countryName);

            }


        }

        @Override
        public void onPreExecute() {

            super.onPreExecute();
            // Old text is cleared only when a result is already visible, that is, after an earlier
            // search found rows. A new dialog is created for each task.
            if (iconLayout.getVisibility() == View.VISIBLE) {
                operatorView.setText("");
                stateView.setText("");
                commaView.setText("");
                countryText.setText("");
            }
            progressDialog = new ProgressDialog(Location_Search_Number_Activity.this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Fetching search information");
            progressDialog.show();
        }
    }
}
