/*
 * Runs the start-up screen, which prepares local data and then moves on. onCreate makes sure the
 * SnitchedWords table exists and tries to open the dictionary; if that throws, it starts
 * DictionaryExtractor and shows progress. On first run it also creates the word tables and seeds a
 * default entry. onStart acts only when the dictionary opened: it schedules RestartRunnable after
 * one second and, when online, also starts billing setup if no "pk" record exists or its "pk_tm"
 * timestamp is over a week old. openMain launches Mtma and finishes this screen.
 */
package com.lorviza.wordsplash.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.activities.OverlayService;

import java.util.Date;

import unnamed.BillingHelper;
import unnamed.DictionaryExtractor;
import unnamed.InventoryListener;
import unnamed.LicenseCheckListener;
import unnamed.RestartRunnable;
import unnamed.WordDatabase;
import unnamed.WordDatabaseHelper;

public class La extends Activity {
    ProgressBar progressBar;
    TextView loadingText;
    /**
     * Set when the dictionary failed to open; it blocks seeding and every check in onStart.
     */
    Boolean offline = false;
    public BillingHelper billingHelper;

    private SharedPreferences prefs;

    public static SharedPreferences getPrefs(La mLoginActivity) {
        return mLoginActivity.prefs;
    }

    /**
     * Does nothing while offline, so "firsttime" stays true and seeding is tried again on a later
     * launch.
     */
    private void seedDefaultWords(WordDatabaseHelper wordDb) {
        if (offline == false) {
            String[] wordList = {"Words"};

            for (int i = 0; i < wordList.length; i++) {

                seedWord(wordDb, wordList[i]);
            }
            // Stores a hint text in a field of the seeded "Words" entry.
            wordDb.updateSnitchedWordField("Words", "Words captured from any reading Apps will appear in this list", 3);

            // Cleared only after seeding ran.
            prefs.edit().putBoolean("firsttime", false).commit();
        }
    }

    /**
     * Adds the word if absent, then fills in its meaning and synonyms from the dictionary; any
     * exception is swallowed, leaving the word in place without details.
     */
    private void seedWord(WordDatabaseHelper wordDb, String defaultWord) {
        wordDb.addWordIfAbsent(defaultWord, "SnitchedWords");

        WordDatabase dictionary = null;

        try {
            dictionary = new WordDatabase(getApplicationContext());
            String modifiedMeaning = dictionary.getMeaning(defaultWord);
            String synonyms = dictionary.getSynonyms(defaultWord);

            wordDb.updateWordDetails("SnitchedWords", defaultWord, modifiedMeaning, "", "", synonyms, "");

        } catch (Exception e) {

        }
    }

    private void setupBilling() {
        billingHelper = new BillingHelper(this);

        LicenseCheckListener licenseListener = new LicenseCheckListener(this);
        // The inventory listener receives the license listener along with this activity.
        billingHelper.startSetup(new InventoryListener(this, licenseListener));
    }

    private void goNextAfterDelay() {
        // A Handler created on the main thread posts the runnable back to it after 1000 ms.
        new Handler().postDelayed(new RestartRunnable(this), 1000);
    }

    public void openMain() {
        Intent intent = new Intent(getApplicationContext(), Mtma.class);
        // CLEAR_TOP removes any activities above an existing Mtma instance instead of stacking a
        // new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        progressBar = (ProgressBar) findViewById(R.id.pbar);
        loadingText = (TextView) findViewById(R.id.tvloading);

        WordDatabaseHelper wordDb = new WordDatabaseHelper(getApplicationContext());
        // The table must exist before the first-run setup and the seeding below write to it.
        wordDb.ensureSnitchedWordsTable();

        // The dictionary fails to open until it has been extracted
        try {
            // The opened object is not kept; only whether construction throws matters.
            WordDatabase odb = new WordDatabase(La.this);
        } catch (Exception e) {
            offline = true;
            DictionaryExtractor dictExtractor = new DictionaryExtractor(this);
            dictExtractor.execute(new String[0]);

            progressBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        }

        // prefs must be assigned before seedDefaultWords, which writes to it, and before onStart
        // reads it.
        prefs = getApplicationContext().getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        boolean firstTime = prefs.getBoolean("firsttime", true);
        if (firstTime) {
            wordDb.createWordTables(wordDb.getListNames());
            seedDefaultWords(wordDb);
        }


        // The overlay service is started only when cbwidget is 1.
        if (prefs.getInt("cbwidget", 0) == 1) {
            startService(new Intent(this, OverlayService.class));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // When offline, nothing in this method schedules the move to the next screen.
        if (!offline) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean isConnected = networkInfo != null && networkInfo.isConnected();

            if (isConnected) {
                if (prefs.contains("pk")) {
                    Date todaysDate = new Date(System.currentTimeMillis());
                    // pk_tm defaults to 0, so a missing timestamp makes the difference the whole
                    // current time, which forces a re-check.
                    Date purchasedDate = new Date(prefs.getLong("pk_tm", 0));

                    long timeDiff = todaysDate.getTime() - purchasedDate.getTime();

                    // Re-check the purchase once a week
                    if (timeDiff > 604800000) {
                        goNextAfterDelay();
                        setupBilling();
                    } else {
                        goNextAfterDelay();
                    }
                } else {
                    goNextAfterDelay();
                    setupBilling();
                }
            } else {
                // With no network the purchase check is skipped and the app moves on.
                goNextAfterDelay();
            }
        }

    }

}
