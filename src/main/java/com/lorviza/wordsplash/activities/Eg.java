/*
 * Shows the built-in word lists as a grid of letters taken from the Alphabets string array under
 * an "In-Built Lists" toolbar title. It logs a screen view and hands item clicks to
 * WordItemClickListener. The home item closes the screen.
 */
package com.lorviza.wordsplash.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import java.util.Arrays;
import java.util.List;

import unnamed.WordItemClickListener;

public class Eg extends AppCompatActivity {
    GridView gridView;
    List alphabets;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getTracker().setScreenName("3.EMA");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        setContentView(R.layout.fragment_aplhabetgrid);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // show menu icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("In-Built Lists");
        // Arrays.asList returns a fixed-size list backed by the resource array, so entries cannot
        // be added or removed later.
        alphabets = Arrays.asList(getResources().getStringArray(R.array.Alphabets));
        gridView = (GridView) findViewById(R.id.gridviewalpha);
        // ArrayAdapter without a field id needs alphabet_note to be a TextView layout, since each
        // entry is bound with its toString text.
        gridView.setAdapter(new ArrayAdapter(getApplicationContext(), R.layout.alphabet_note, alphabets));
        // The listener receives this activity, so it can start screens from the tapped letter.
        gridView.setOnItemClickListener(new WordItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // The home item finishes the activity and still falls through to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
