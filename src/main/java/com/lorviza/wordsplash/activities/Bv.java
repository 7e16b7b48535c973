/*
 * Hosts a WordListFragment in a toolbar screen. It logs a screen view first, then passes the
 * activity's own intent extras unchanged as the fragment's arguments.
 */
package com.lorviza.wordsplash.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import unnamed.WordListFragment;
import unnamed.gp;
import unnamed.yz;

public class Bv extends yz {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wsa.getTracker().setScreenName("3.BV");
        Wsa.getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        setContentView(R.layout.fragment_blank);
        // Set a Toolbar to replace the ActionBar.

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            a(toolbar);
        }
        // show menu icon
        b().a(true);

        // The extras may be null if the launching intent carried none, and they are handed on as
        // they are.
        Bundle extras = getIntent().getExtras();

        // Put a new list fragment, with this activity's extras, into the content frame.
        gp ft = getSupportFragmentManager().a();

        // WordListFragment is built fresh on every onCreate and receives whatever keys the
        // launcher put into the intent.
        Fragment f = new WordListFragment();
        f.setArguments(extras);
        ft.b(R.id.content_frame2, f).a();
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
