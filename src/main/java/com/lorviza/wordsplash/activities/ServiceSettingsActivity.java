/*
 * Shows a summary of the word store: when it was last modified, how many words and lists it holds,
 * and how many words have been captured. The figures come from WordDatabaseHelper and the shared
 * "WSPrefs" preferences. onCreate only sets up the layout and up navigation. All views are looked
 * up and filled in onStart, so the figures are reloaded each time the screen becomes visible
 * again. The two buttons pass this activity to outside click listeners, which can reach the
 * checkbox through the static getIntegrateCheckBox accessor.
 */
package com.lorviza.wordsplash.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorviza.wordsplash.R;

import unnamed.EditClickListener;
import unnamed.IntegrateClickListener;
import unnamed.WordDatabaseHelper;

/*

Main Activity for prowindow

 */

public class ServiceSettingsActivity extends AppCompatActivity {

    private Button shareButton;
    private Button importButton;
    private TextView lastModifiedView;
    private TextView listCountView;
    private TextView wordCountView;
    private TextView capturedView;
    String lastModified;
    private CheckBox integrateCheckBox;
    private SharedPreferences prefs;


    /**
     * Static accessor for listener classes; it returns null until onStart has run at least once,
     * because that is where the field is assigned.
     */
    public static CheckBox getIntegrateCheckBox(ServiceSettingsActivity servicesettingsActivity) {
        return servicesettingsActivity.integrateCheckBox;
    }

    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.fragment_prowindow);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    // -----------------------------------------------------------------------------------------------------------------

    //Handle menu clicks

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // The up arrow closes the activity, and every item, handled or not, is still passed to the
        // superclass, whose result is returned.
        return super.onOptionsItemSelected(menuItem);
    }


    //--------------------------------------------------------------------------------------------------------------
    // On Start

    @Override
    public void onStart() {
        // The activity is about to become visible.
        super.onStart();

        // Finds Views
        shareButton = (Button) findViewById(R.id.btlistshare);
        importButton = (Button) findViewById(R.id.btimport);
        lastModifiedView = (TextView) findViewById(R.id.protV1);
        wordCountView = (TextView) findViewById(R.id.protV2);
        listCountView = (TextView) findViewById(R.id.protV3);
        capturedView = (TextView) findViewById(R.id.protV4);
        integrateCheckBox = (CheckBox) findViewById(R.id.cbintegrate);

        // open database

        WordDatabaseHelper db = new WordDatabaseHelper(getApplicationContext());

        // Loads Last Modified

        lastModified = db.getLatestSnitchDate().trim();
        // trim strips leading and trailing whitespace from the stored value before it is shown.
        lastModifiedView.setText("Last Modified:  " + lastModified);

        // Loads Number of Words

        long wordCount = db.getTotalWordCount();
        wordCountView.setText("Number of Words: " + wordCount);

        // Loads Number of Lists

        long listCount = db.countWords("wordlists");
        // "wordlists" is passed to the helper's generic row count as a table name, while words use
        // their own count method.
        listCountView.setText("Number of Lists:  " + listCount);

        // Loads number of words searched

        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        int searchCount = prefs.getInt("wordssearched", 0);
        // The count defaults to 0 when the key has never been written. Html.fromHtml draws only
        // the number in bold red, so a stored 12 appears as "Words Captured: " followed by a bold
        // red 12.
        capturedView.setText(Html.fromHtml("Words Captured: " + "<font color=\"red\"><b>" + searchCount + "</b></font>"));


        // Button Listeners

        importButton.setOnClickListener(new IntegrateClickListener(this));
        // New listener objects are attached on every onStart and replace the previous ones instead
        // of adding to them.
        shareButton.setOnClickListener(new EditClickListener(this));

    } // end onStart


}
