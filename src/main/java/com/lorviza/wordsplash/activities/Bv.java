/*
 * Hosts a WordPagerFragment in a toolbar screen. It logs a screen view first, then passes the
 * activity's own intent extras unchanged as the fragment's arguments.
 */
package com.lorviza.wordsplash.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import unnamed.WordPagerFragment;

public class Bv extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getTracker().setScreenName("3.BV");
        AnalyticsTracker.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        setContentView(R.layout.fragment_blank);
        // Set a Toolbar to replace the ActionBar.

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // show menu icon
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extras may be null if the launching intent carried none, and they are handed on as
        // they are.
        Bundle extras = getIntent().getExtras();

        // Put a new word pager fragment, with this activity's extras, into the content frame.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // WordPagerFragment is built fresh on every onCreate and reads the word, listname,
        // listseries and position keys the launcher put into the intent.
        Fragment f = new WordPagerFragment();
        f.setArguments(extras);
        ft.replace(R.id.content_frame2, f).commit();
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
        // The home item finishes the activity and still lets the superclass handle the event.
        return super.onOptionsItemSelected(item);
    }
}
