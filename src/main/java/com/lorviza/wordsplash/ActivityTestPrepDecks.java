/*
 * Shows a grid of letter tiles taken from the Alphabets string array. Tapping a tile passes an
 * event name to firebaseAnalytics, increments the matching "Opentestwordlist" counter in "WSPrefs"
 * and opens ActivityDeckCards with the tile's position as "index".
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;

public class ActivityTestPrepDecks extends AppCompatActivity {

    public List<String> alphabets;
    public SharedPreferences prefs;
    public GridView alphabetGrid;
    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testprep);

        prefs = getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        // Arrays.asList wraps the resource array as a fixed-size list, so the tiles follow
        // resource order and position 0 is the first entry.
        alphabets = Arrays.asList(getResources().getStringArray(R.array.Alphabets));
        firebaseAnalytics = FirebaseAnalytics.getInstance(ActivityTestPrepDecks.this);

        alphabetGrid = (GridView) findViewById(R.id.gridviewalpha);
        alphabetGrid.setAdapter(new ArrayAdapter<String>(ActivityTestPrepDecks.this, R.layout.tile_alphabets, alphabets));

        alphabetGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //opening the decks containing words starting from this alphabets
                firebaseAnalytics.logEvent("Opentestwordlist", null);
                // Read, add one, commit: a stored 4 becomes 5, and an absent counter is read as 0
                // and becomes 1.
                prefs.edit().putInt("Opentestwordlist", prefs.getInt("Opentestwordlist", 0) + 1).commit();
                Intent deckcardactivity = new Intent(ActivityTestPrepDecks.this, ActivityDeckCards.class);
                // Only the grid position is sent, not the letter; tapping the third tile sends 2.
                deckcardactivity.putExtra("index", position);
                startActivity(deckcardactivity);
            }
        });
    }
}
