// Stand-in for the device's contacts provider, which Robolectric lacks. It answers the phone lookup
// (PhoneLookup's DISPLAY_NAME, PHOTO_URI) from the contacts its caller inserts, each as
// DISPLAY_NAME and NUMBER values. The start and the tests register it under "com.android.contacts".
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {
    private final List<ContentValues> contacts = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        contacts.add(values);
        return ContentUris.withAppendedId(uri, contacts.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Ignores projection, selection and sort order and always gives these two columns with a
        // null photo; the real contacts provider honours the projection.
        MatrixCursor cursor = new MatrixCursor(new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI});
        for (int i = 0; i < contacts.size(); i++) {
            if (PhoneNumberUtils.compare(uri.getLastPathSegment(), contacts.get(i).getAsString(PhoneLookup.NUMBER))) {
                cursor.addRow(new Object[]{contacts.get(i).getAsString(PhoneLookup.DISPLAY_NAME), null});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
