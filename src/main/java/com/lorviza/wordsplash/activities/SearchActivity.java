/*
 * Shows a small word entry screen with the input field focused and the keyboard raised. Both the
 * enter key and the search button start a search: EnterKeyListener is given the button, and
 * SearchClickListener is given the input field.
 */
package com.lorviza.wordsplash.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lorviza.wordsplash.R;

import unnamed.EnterKeyListener;
import unnamed.SearchClickListener;

public class SearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_captureword);

        // Finds Views
        final EditText searchInput = (EditText) findViewById(R.id.etsearchword);
        final ImageButton searchButton = (ImageButton) findViewById(R.id.ibsearch);

        // Let edit text view grab focus

        searchInput.setFocusableInTouchMode(true);
        searchInput.requestFocus();

        // Listen for enter key

        searchInput.setOnKeyListener(new EnterKeyListener(this, searchButton));

        // Pull up keyboard

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Focus is requested again after the soft input mode is set to visible, so the keyboard
        // opens for this field.
        searchInput.requestFocus();

        // Button Listeners
        searchButton.setOnClickListener(new SearchClickListener(this, searchInput));

    } // end on create

}
