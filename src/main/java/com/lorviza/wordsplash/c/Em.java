/*
 * Shows a swipeable set of words for review, taken from one of two sources. With the "alarm" extra
 * set to 1 it shows every saved word in reverse order; otherwise it shows a shuffled slice of the
 * bundled word array chosen by the "position" extra. onCreate sets up the views, the action bar
 * and the database helper before calling loadWords, so the list exists when the pager adapter is
 * created and attached. Helper classes such as the save-button listener reach this activity's
 * private state through the static getters and setters.
 */
package com.lorviza.wordsplash.c;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.SaveWordListener;
import unnamed.WordDatabase;
import unnamed.WordDatabaseHelper;
import unnamed.WordPagerAdapter;

public class Em extends AppCompatActivity {
    /**
     * Source list for the pager; filled by loadWords in onCreate before the adapter is created.
     */
    public List words;
    /**
     * Inclusive bounds into the Words812 array, set only on the non-alarm path, so they stay 0 in
     * review mode.
     */
    private int rangeStart, rangeEnd;

    public WordDatabaseHelper wordDb;
    public WordDatabase dictionary;

    private String currentWord;
    /**
     * Starts empty rather than null, so readers of getCurrentText get a string before anything is
     * set.
     */
    private String currentText = "";
    private ViewPager wordPager;
    private WordPagerAdapter pagerAdapter;
    private TextView countView;
    public int selectedIndex = 0;

    private Button addButton;

    /**
     * Picks the list from the launching intent and, in review mode, retitles the action bar; it
     * needs wordDb and the action bar ready, which onCreate sets up first.
     */
    public List loadWords() {
        List currentList = null;

        if (getIntent().getIntExtra("alarm", 0) == 1) {
            currentList = wordDb.getAllWords();
            // Reverses whatever order getAllWords returned.
            Collections.reverse(currentList);
            getSupportActionBar().setTitle("Quick Review");
        } else {
            int listIndex = getIntent().getIntExtra("position", 0);

            // WordIndex holds group start offsets as strings, and the next entry marks where the
            // group ends. Example: entries "40" and "60" give rangeStart 40 and rangeEnd 59.
            rangeStart = Integer.parseInt(Arrays.asList(getResources().getStringArray(R.array.WordIndex)).get(listIndex));
            rangeEnd = Integer.parseInt(Arrays.asList(getResources().getStringArray(R.array.WordIndex)).get(listIndex + 1)) - 1;
            // subList's end is exclusive, so rangeEnd + 1 restores the next group's start; with
            // the example, subList(40, 60) yields the 20 words at indexes 40 to 59. Shuffling
            // writes through this view into the backing list.
            currentList = Arrays.asList(getResources().getStringArray(R.array.Words812)).subList(rangeStart, rangeEnd + 1);
            Collections.shuffle(currentList);
        }

        return currentList;

    }

    /**
     * Static accessors give code outside this class access to private fields; each setter returns
     * the value it stored.
     */
    public static ViewPager getWordPager(Em mExamModeActivity) {
        return mExamModeActivity.wordPager;
    }

    public static String setCurrentWord(Em mActivity, String word) {
        mActivity.currentWord = word;

        return word;
    }

    public static String getCurrentWord(Em mActivity) {
        return mActivity.currentWord;
    }

    public static String setCurrentText(Em mActivity, String text) {
        mActivity.currentText = text;

        return text;
    }

    public static String getCurrentText(Em mActivity) {
        return mActivity.currentText;
    }

    public static TextView getCountView(Em mActivity) {
        return mActivity.countView;
    }

    public static int getRangeEnd(Em mActivity) {
        return mActivity.rangeEnd;
    }

    public static int getRangeStart(Em mActivity) {
        return mActivity.rangeStart;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toast.makeText(this, Html.fromHtml("Swipe Left/Right"), Toast.LENGTH_SHORT).show();

        setContentView(R.layout.activity_exammode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Default title; loadWords replaces it with "Quick Review" in alarm mode, so loadWords
        // must run after this line.
        getSupportActionBar().setTitle("Frequently Used Words");

        wordPager = (ViewPager) findViewById(R.id.wordpager);

        countView = (TextView) findViewById(R.id.tvno);
        // The counter starts at zero each time the screen opens.
        countView.setText("0 Added");

        // Must exist before loadWords, which reads from it in alarm mode.
        wordDb = new WordDatabaseHelper(getApplicationContext());

        addButton = (Button) findViewById(R.id.btaddtolist);
        // The listener is handed this activity so it can use the static accessors and public
        // fields.
        addButton.setOnClickListener(new SaveWordListener(this));

        words = loadWords();

        // Created only after words is filled.
        pagerAdapter = new WordPagerAdapter(this, getSupportFragmentManager());
        wordPager.setAdapter(pagerAdapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
