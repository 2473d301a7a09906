/*
 * Keeps a string set under "numbers" in the CallBlocker preferences. onCreate lists the set, the
 * add button puts the typed number into it, and CallBlockReceiver reads the same set through
 * blockedNumbers. Each addition writes the whole set again.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/** The block list: numbers added here are kept in preferences, and CallBlockReceiver ends their calls. */
public class CallBlocker extends AppCompatActivity implements View.OnClickListener {
    private EditText numberInput;
    private ArrayAdapter<String> adapter;

    /** The blocked numbers, sorted. */
    static Set<String> blockedNumbers(Context context) {
        // The TreeSet copy sorts the numbers as strings, e.g. "10" before "9", and gives callers a
        // set they may change; the set that getStringSet returns must not be modified.
        return new TreeSet<>(context.getSharedPreferences("CallBlocker", Context.MODE_PRIVATE).getStringSet("numbers", Collections.<String>emptySet()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_blocker_layout);
        numberInput = findViewById(R.id.block_number);
        findViewById(R.id.block_add).setOnClickListener(this);
        // The adapter gets its own ArrayList, so clear and addAll can change it later.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>(blockedNumbers(this)));
        ((ListView) findViewById(R.id.block_list)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        String number = numberInput.getText().toString().trim();
        // Only blanks around the text are trimmed; the text is not checked for digits.
        if (number.isEmpty()) {
            Toast.makeText(this, "Please enter mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        Set<String> numbers = blockedNumbers(this);
        // Adding a number that is already listed leaves the set as it was, but it is still saved
        // again.
        numbers.add(number);
        // apply saves in the background, but the in-memory preferences change at once, so a call
        // that rings right after is checked against the new set.
        getSharedPreferences("CallBlocker", MODE_PRIVATE).edit().putStringSet("numbers", numbers).apply();
        adapter.clear();
        // The list is rebuilt from the sorted set, so a new number shows up in its sorted place.
        adapter.addAll(numbers);
        numberInput.setText("");
    }
}
