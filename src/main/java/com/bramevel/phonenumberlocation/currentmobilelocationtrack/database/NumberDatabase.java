/*
 * One shared SQLiteOpenHelper: getInstance opens or reuses it, and rawQuery runs SQL on that
 * shared instance, so getInstance must be called first. The table is filled once, inside onCreate,
 * the first time the database file is opened. A later open finds the file and reads it without
 * loading the CSV again.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The number prefixes with their operator, state and place. The database is made on first use
 * from assets/numbers.csv (mobilenumber,operatorname,statename,iconval,lat,lang).
 */
public class NumberDatabase extends SQLiteOpenHelper {
    /**
     * Shared by every caller; set only inside the synchronized getInstance.
     */
    private static NumberDatabase instance;
    private final Context context;

    private NumberDatabase(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized NumberDatabase getInstance(Context context, String name) {
        Context application = context.getApplicationContext();
        // A new helper is made when none exists or when the application context differs, e.g. a
        // new test application; the same context with another name returns the old helper.
        if (instance == null || instance.context != application) {
            instance = new NumberDatabase(application, name);
        }
        return instance;
    }

    /** Runs a query on the database that getInstance opened. */
    public static Cursor rawQuery(String sql) {
        // The first query can trigger onCreate and so the whole CSV load; the caller must close
        // the cursor.
        return instance.getReadableDatabase().rawQuery(sql, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // mobilenumber holds the prefix as an integer; the other five columns keep the CSV text as
        // read.
        db.execSQL("CREATE TABLE mobileNumberfinder (mobilenumber INTEGER, operatorname TEXT, statename TEXT, iconval TEXT, lat TEXT, lang TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("numbers.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is split on commas into the six bound values, in column order.
                // SQLiteOpenHelper wraps onCreate in a transaction, so the whole file loads or
                // none of it does.
                db.execSQL("INSERT INTO mobileNumberfinder VALUES (?, ?, ?, ?, ?, ?)", line.split(","));
            }
        } catch (IOException e) {
            // Turning the read failure into an unchecked SQLException makes the open fail and
            // rolls back the table, so the next open tries again.
            throw new SQLException("numbers.csv", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
