/*
 * A dialog-style activity that looks up a searched word in the offline WordDatabase, records it in
 * WordDatabaseHelper and shows its meaning and synonyms. It also drives the app's follow-ups.
 * onCreate bumps the wordssearched and interaddinteval counters in WSPrefs, reschedules the
 * five-day Ar reminder and decides in maybeShowAd whether a rating request or an interstitial is
 * due. onDestroy then shows at most one follow-up, in priority order: a sentence dialog, the rate
 * dialog, the loaded ad, an update dialog, or a version check at most weekly. Dialogs use the
 * application context with a system-alert window so they can appear after this activity is gone.
 */
package com.lorviza.wordsplash.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.R;

import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.AdLoadListener;
import unnamed.RateAppListener;
import unnamed.SentenceCheckListener;
import unnamed.ShouldBuyListener;
import unnamed.SkipRatingListener;
import unnamed.UpdateButtonListener;
import unnamed.VersionCheckTask;
import unnamed.WebButtonListener;
import unnamed.NarrateButtonListener;
import unnamed.WordDatabase;
import unnamed.WordDatabaseHelper;

public class Dc extends FragmentActivity {
    /**
     * Stays null unless maybeShowAd started a load, and onDestroy uses that null to skip the ad
     * branch.
     */
    public InterstitialAd interstitialAd = null;
    public SharedPreferences prefs;
    /**
     * Not created in this class, but shut down in onDestroy if anything assigned it.
     */
    public TextToSpeech tts;
    String searchedWord, meaning, synonyms;
    boolean fromService;
    /**
     * Set by maybeShowAd when a rating request should replace the ad, and read in onDestroy.
     */
    boolean rateDue = false;

    /**
     * Nested gates, all of which must pass. Example: after an ad resets interaddinteval to 0, four
     * lookups raise it to 4 (>3). With wordssearched above 7, a connection, and more than five
     * days since adtime, either a rate request or an ad load follows.
     */
    private void maybeShowAd() {
        // A '1' as the fifth character of pk skips every ad and rating path, and onCreate hides
        // the buy button on the same test.
        if (prefs.getString("pk", "00000").charAt(4) != '1')
            if (prefs.getInt("interaddinteval", 0) > 3) {
                if (prefs.getInt("wordssearched", 0) > 7) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        Date todaysDate = new Date(System.currentTimeMillis());
                        long todaysDateLong = todaysDate.getTime();
                        Date lastAdDate = new Date(prefs.getLong("adtime", 0));
                        long lastAdDateLong = lastAdDate.getTime();
                        // 432000000 ms is five days. If adtime has never been written, the default
                        // of 0 makes the gap huge, so this check passes.
                        if ((todaysDateLong - lastAdDateLong) > (432000000)) {
                            // Rating wins over an ad when the word has a meaning, no Rated marker
                            // file exists and wordssearched exceeds rskip + skippedat. Example:
                            // rskip 2 and skippedat 10 make lookups from the 13th on eligible.
                            if (!meaning.equals("") && !isRated() && (prefs.getInt("interaddinteval", 0) > 3) && (prefs.getInt("wordssearched", 0) > (prefs.getInt("rskip", 0) + prefs.getInt("skippedat", 0))))
                                rateDue = true;
                            else {
                                // The ad loads asynchronously with AdLoadListener attached.
                                // onDestroy shows it only if loading has finished by then.
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd = new InterstitialAd(this);

                                interstitialAd.setAdUnitId("ca-app-pub-5728109176125444/3206393215");
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdLoadListener(this));
                            }

                        }
                    }
                }
            }
    }

    /**
     * A word the dictionary lacks, or any exception from lookup or storage, leaves meaning empty,
     * which onCreate treats as a word that was not found.
     */
    private void loadWordData() {
        try {
            WordDatabase dictionary = new WordDatabase(this);
            meaning = dictionary.getMeaning(searchedWord);
            if (meaning == null) meaning = "";
            synonyms = dictionary.getSynonyms(searchedWord);
            WordDatabaseHelper whelper = new WordDatabaseHelper(this);
            whelper.addSnitchedWord(searchedWord);
            whelper.updateSnitchedWordField(searchedWord, meaning, 2);
            whelper.updateSnitchedWordField(searchedWord, synonyms, 5);
        } catch (Exception e) {
            meaning = "";
        }
    }

    private void showSentenceDialog() {

        // The application context with TYPE_SYSTEM_ALERT lets the dialog appear even though it is
        // shown from onDestroy, after this activity's window is gone.
        Dialog dialogsentence = new Dialog(getApplicationContext());
        dialogsentence.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialogsentence.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogsentence.setContentView(R.layout.dialog_copysentence);
        dialogsentence.setCanceledOnTouchOutside(true);
        CheckBox viewButton = (CheckBox) dialogsentence.findViewById(R.id.cbcopysentence);
        viewButton.setOnCheckedChangeListener(new SentenceCheckListener(this, dialogsentence));
        dialogsentence.show();
    }

    /**
     * A one-shot RTC_WAKEUP alarm that broadcasts to Ar. It shares ALARM_REQUEST_CODE with the
     * lookup in onCreate, so that code can find and cancel this alarm.
     */
    public void scheduleAlarm() {
// Construct an intent that will execute the Ar receiver
// Create a PendingIntent to be triggered when the alarm goes off

        long firstMillis = new GregorianCalendar().getTimeInMillis() + 432000000; // alarm goes off five days from now
        Intent intent = new Intent(this, Ar.class);
        PendingIntent pIntent = PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, firstMillis,
                pIntent);
    }

    /**
     * Used both to schedule and to detect the Ar alarm, so the two uses must keep the same value.
     */
    private static final int ALARM_REQUEST_CODE = 1453;

    /**
     * Rating status is only the presence of a file named Rated under dictdata/dict on external
     * storage; its contents are never read.
     */
    public boolean isRated() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dictdata/dict";
        File file = new File(path, "Rated");
        if (file.exists())
            return true;
        else
            return false;
    }

    /**
     * Does nothing when offline. Otherwise it resets interaddinteval to 1, which delays the next
     * ad or rate check by at least three lookups. The dialog cannot be dismissed by touching
     * outside it.
     */
    public void showRateDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            prefs.edit()
                    .putInt("interaddinteval", 1)
                    .commit();
            Dialog dialogRate = new Dialog(getApplicationContext());
            dialogRate.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialogRate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogRate.setContentView(R.layout.dialog_ratelater);
            dialogRate.setCanceledOnTouchOutside(false);
            TextView tv = (TextView) dialogRate.findViewById(R.id.tvmsg);
            Button rateButton = (Button) dialogRate.findViewById(R.id.btrate);
            Button skipButton = (Button) dialogRate.findViewById(R.id.btskip);
            // The wording changes with rskip: fewer than 9 skips, 9 to 16 skips, and 17 or more
            // each get a different message.
            int numberOfSkips = prefs.getInt("rskip", 0);
            if (numberOfSkips < 9)
                tv.setText("Kindly make time to rate our App.");
            else if (numberOfSkips < 17)
                tv.setText("Good Ratings keep us motivated.");
            else
                tv.setText("Good Ratings keep us motivated to improve the app.");
            rateButton.setOnClickListener(new RateAppListener(this, dialogRate));
            skipButton.setOnClickListener(new SkipRatingListener(this, dialogRate));
            dialogRate.show();
        }
    }

    /**
     * Shown only with an active connection; tapping outside closes it without updating.
     */
    public void showUpdateDialog() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            Dialog dialogupdate = new Dialog(getApplicationContext());
            dialogupdate.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialogupdate.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogupdate.setContentView(R.layout.dialog_updateversion);
            dialogupdate.setCanceledOnTouchOutside(true);
            Button btupdate = (Button) dialogupdate.findViewById(R.id.btupdate);
            btupdate.setOnClickListener(new UpdateButtonListener(this, dialogupdate));
            dialogupdate.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing wordsearched extra becomes an empty search word.
        searchedWord = getIntent().getExtras().getString("wordsearched", "");
        setContentView(R.layout.dialog_definition);
        setFinishOnTouchOutside(true);
        prefs = getSharedPreferences("WSPrefs", 0);
        // Both counters are committed before loadWordData and maybeShowAd run, so the checks see
        // the count that includes this lookup.
        prefs.edit()
                .putInt("wordssearched", prefs.getInt("wordssearched", 0) + 1)
                .putInt("interaddinteval", prefs.getInt("interaddinteval", 0) + 1)
                .commit();
        // The service flag chooses the analytics action and, in onDestroy, whether the sentence
        // dialog may appear.
        fromService = getIntent().getExtras().getBoolean("service");
        if (fromService) {
            AnalyticsTracker.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getText(R.string.tracker_SnirchingService).toString())
                    .setAction("3.Sservicewcount")
                    .build());
        } else {
            AnalyticsTracker.getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(getResources().getText(R.string.tracker_SnirchingService).toString())
                    .setAction("3.Swidgetwcount")
                    .build());
        }
        loadWordData();

        TextView wordView = (TextView) findViewById(R.id.dtvword);
        TextView meaningView = (TextView) findViewById(R.id.dtvmeaning);
        TextView tvsyn = (TextView) findViewById(R.id.dtvsyn);
        ImageButton webButton = (ImageButton) findViewById(R.id.ibweb);
        ImageButton narrateButton = (ImageButton) findViewById(R.id.ibnarrate);
        ImageButton buyButton = (ImageButton) findViewById(R.id.ibshouldbuy);
        if (prefs.getString("pk", "00000").charAt(4) == '1')
            buyButton.setVisibility(View.GONE);
        else {
            buyButton.setOnClickListener(new ShouldBuyListener(this));
        }

        webButton.setOnClickListener(new WebButtonListener(this, wordView));
        narrateButton.setOnClickListener(new NarrateButtonListener(this, wordView));
        if (meaning == "") {
            wordView.setText(searchedWord);
            narrateButton.setVisibility(View.INVISIBLE);
            buyButton.setVisibility(View.INVISIBLE);
            meaningView.setText(Html.fromHtml("<i> Offline database contains \"open-class words\": nouns, verbs, adjectives, and adverbs only.<br> This word might be a determiner, preposition, pronoun, conjunction, or particle.</i> <br><br><b>See meaning by pressing top right web icon.</b>"));
            tvsyn.setVisibility(View.INVISIBLE);
            TextView wnmean = (TextView) findViewById(R.id.tvwordnetmeaning);
            wnmean.setVisibility(View.INVISIBLE);
            TextView wnsyn = (TextView) findViewById(R.id.tvwordnetsyn);
            wnsyn.setVisibility(View.INVISIBLE);
        } else {
            // Example: "a fruit;round;red" becomes "A fruit.<br><p><i>round.<br>red", so the first
            // clause stays plain and later clauses follow in italics on new lines.
            meaning = meaning.substring(0, 1).toUpperCase() + meaning.substring(1);
            meaning = meaning.replaceFirst(";", ".<br><p><i>");
            meaning = meaning.replaceAll(";", ".<br>");
            wordView.setText(searchedWord);
            meaningView.setText(Html.fromHtml(meaning));
            if (synonyms != "") {
                // Underscores in synonyms are shown as spaces, so "ice_cream" appears as "ice
                // cream".
                synonyms = synonyms.replaceAll("_", " ");
                tvsyn.setText(synonyms);

            } else {
                tvsyn.setVisibility(View.GONE);
                TextView syn = (TextView) findViewById(R.id.tvwordnetsyn);
                syn.setVisibility(View.GONE);
            }
        }
        Intent alarmIntent = new Intent(this, Ar.class);

        // FLAG_NO_CREATE only looks for an existing pending intent and returns null if there is
        // none, so the check never creates one.
        boolean alarmUp = (PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmUp) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(PendingIntent.getBroadcast(this, ALARM_REQUEST_CODE, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT));

        }
        // Cancelling and then rescheduling pushes the reminder five days past the latest lookup.
        scheduleAlarm();
        // Runs last, because the rating test inside it needs meaning to be loaded.
        maybeShowAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The text-to-speech engine is stopped and released only if something created it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Sentence dialogs apply only to service launches, and cbsentencedialog defaults to 1, so
        // they appear unless turned off.
        if (fromService && prefs.getInt("cbsentencedialog", 1) == 1) {
            showSentenceDialog();
        } else if (rateDue){
            showRateDialog();
        }
        else if (interstitialAd != null){
            // An ad that has not finished loading is dropped. interaddinteval then stays high, so
            // the next lookup tries again.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
                prefs.edit()
                        .putInt("interaddinteval", 0)
                        .commit();
            }
        } else if (prefs.getBoolean("updateavailable", false)) {
            showUpdateDialog();
        } else {
            Date todaysDate = new Date(System.currentTimeMillis());
            Date lastVersionCheckDate = new Date(prefs.getLong("versionchecktime", 0));
            // 604800000 ms is seven days, so the version check runs at most weekly, and only when
            // no other follow-up was chosen.
            if ((todaysDate.getTime() - lastVersionCheckDate.getTime()) > (604800000)) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected())
                    new VersionCheckTask(this, this).execute(new String[0]);
            }
        }
        prefs.edit().putString("pword", "&g^").commit();
    }

}
