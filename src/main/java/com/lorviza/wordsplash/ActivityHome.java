/*
 * Drives the home screen: on creation it sends first-time users to onboarding and checks that the
 * offline dictionary is installed, installing it if not. It also picks an Arabic or Hindi
 * dictionary by network country and installs that one if needed. It wires the search box, the
 * feature buttons and the overlay widget, and reports usage to Firebase Analytics. Typed text
 * feeds a background SuggestTask whose results fill the search dropdown, and a search opens
 * DialogMeaning with a cleaned-up word. When online, initBilling connects to the billing library
 * and PurchaseCheckTask rewrites the "pk", "pk_tm", "d" and "n_d" preferences, whose fifth
 * character of "pk" the menu methods read to tell pro users from free ones.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.PurchaseSecurity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import app.words.core.AppState;
import app.words.core.InstanceIdListener;
import app.words.core.UpdateInfoListener;
import app.words.core.WordDatabase;
import app.words.core.arabic.ArabicDictionary;
import app.words.core.arabic.ArabicDictionaryInstallTask;
import app.words.core.hindi.HindiDictionary;
import app.words.core.hindi.HindiDictionaryInstallTask;
import app.words.core.wordnet.DictionaryInstallTask;
import app.words.core.wordnet.DictionaryLookup;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lorviza.wordsplash.Dialogs.DialogRemember;
import com.lorviza.wordsplash.Dialogs.WidgetPermission;
import com.lorviza.wordsplash.Rec.ServiceCopyWord;
import com.lorviza.wordsplash.Rec.ServiceWidgetSearch;
import com.lorviza.wordsplash.Rec.ShortcutWidget;

import edu.mit.jwi.Dictionary;
import edu.mit.jwi.IDictionary;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Home activity; onCreate does all setup in one pass, so its order matters: preferences are loaded
 * before any check, and views are found before listeners are attached.
 */
public class ActivityHome extends AppCompatActivity {

    /**
     * Created in onCreate; the menu and click handlers use it, so they rely on onCreate having run
     * first.
     */
    public FirebaseAnalytics analytics;

    /**
     * Rebuilt on every initBilling call; PurchaseCheckTask uses whichever client is current when
     * it runs.
     */
    public BillingClient billingClient;

    /**
     * The "WSPrefs" store, opened first in onCreate; the other methods read search counts,
     * onboarding flags and the "pk" pro marker from it.
     */
    public SharedPreferences prefs;
    /**
     * Found in onCreate after the layout is set; the listeners there read these fields.
     */
    public AutoCompleteTextView searchInput;
    public ImageButton searchButton;
    public ImageButton revisionButton;
    public ImageButton examButton;
    public ImageButton quizButton;
    public ImageButton widgetButton;
    /**
     * Latest suggestion task, kept so a newer keystroke can cancel it and onDestroy can stop it.
     */
    public SuggestTask suggestTask;

    /**
     * Runs the dictionary suggestion lookup for a prefix off the UI thread for SuggestTask; on any
     * exception the trace is printed and null is returned, because arrayList is still null at that
     * point.
     */
    public static ArrayList suggestWords(ActivityHome activity, String str) {
        ArrayList arrayList = null;
        try {
            arrayList = new DictionaryLookup(activity).suggest(str);
            return arrayList;
        } catch (Exception e) {
            e.printStackTrace();
            return arrayList;
        }
    }

    @Override
    public void onBackPressed() {
        // Users with more than 4 searches get the exit dialog instead of a plain back: a count of
        // 5 opens DialogExit, while 4 leaves the screen.
        if (this.prefs.getInt("Totalwordssearched", 0) > 4) {
            startActivity(new Intent(this, DialogExit.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("WSPrefs",
                Context.MODE_PRIVATE);
        // Onboarding opens only when neither flag is set, and onCreate still goes on to build the
        // home screen underneath it.
        if(!prefs.getBoolean("onboarding_complete",false) &&
                !prefs.getBoolean("onboardingvisible",false)){
            startActivity(new Intent(this, ActivityOnboarding.class));
        }
        else{
            // Opening and closing the dictionary is only a probe; any exception from it starts
            // DictionaryInstallTask to install the data.
            try {
                String dataDirectory = new File(getFilesDir(), "wnetdict").getAbsolutePath();
                // construct the URL to the Wordnet dictionary directory
                URL url = null;
                try {
                    // The file URL points at the "wnetdict" folder in internal storage; a
                    // malformed URL is ignored here and leaves url null.
                    url = new URL("file", null, dataDirectory);
                } catch (MalformedURLException e) {

                }
                IDictionary dict = new Dictionary(url);


                dict.open();
                dict.close();
            } catch (Exception e) {
                new DictionaryInstallTask(ActivityHome.this).execute(new String[0]);
            }
        }
        setContentView(R.layout.activity_home_new);
        revisionButton = findViewById(R.id.cdrevision);
        examButton = findViewById(R.id.cdexam);
        quizButton = findViewById(R.id.cdquiz);
        widgetButton = findViewById(R.id.cdwidget);
        searchButton = findViewById(R.id.ibsearch);
        searchInput = findViewById(R.id.actsearchword);

        // Check for an app update
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
        // Listen for the update info result
        updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateInfoListener(this, updateManager));

        analytics = FirebaseAnalytics.getInstance(this);
        // The same search count also gates the reminder prompt below.
        int totalSearched = prefs.getInt("Totalwordssearched", 0);
        String searchedBucket = null;
        // Buckets include their lower bound. For example, 5 searches give "5-10", 4 give "0-5"
        // and 100 give "100+".
        if(totalSearched==0){
            searchedBucket = "0";
        }
        else if(totalSearched<5){
            searchedBucket="0-5";
        }
        else if(totalSearched<10){
            searchedBucket="5-10";
        }
        else if(totalSearched<20){
            searchedBucket="10-20";
        }
        else if(totalSearched<50){
            searchedBucket="20-50";
        }
        else if(totalSearched<100){
            searchedBucket="50-100";
        }
        else{
            searchedBucket="100+";
        }
        analytics.setUserProperty("total_words_searched", searchedBucket);
        // When no reminder frequency is stored yet, "3 Days" is committed, so later launches skip
        // this block.
        if(prefs.getString("reminder_frequency","").equals("")){
            analytics.setUserProperty("reminder_frequency", "x Days");
            prefs.edit().putString("reminder_frequency", "3 Days").commit();
        }
        // 200 is the default returned while no reminder index is saved, so the reminder dialog
        // opens for users with more than 5 searches and finished onboarding as long as that index
        // stays unset.
        if(prefs.getInt("reminder_frequency_index",200)==200 && totalSearched>5 && prefs.getBoolean("onboarding_complete",false)){
            startActivity(new Intent(this, DialogRemember.class));
        }
        try{
            // The three "page" checks are independent, so a value containing two keywords starts
            // two activities. If extras exist but lack "page", get returns null, toString throws,
            // and the empty catch skips all three.
            if(getIntent().getExtras()!=null) {
                if (getIntent().getExtras().get("page").toString().contains("quiz"))
                    startActivity(new Intent(this, ActivityQuiz.class));
                if (getIntent().getExtras().get("page").toString().contains("flash_cards"))
                    startActivity(new Intent(this, ActivityFlashCards.class));
                if (getIntent().getExtras().get("page").toString().contains("onboarding"))
                    startActivity(new Intent(this, ActivityOnboarding.class));
            }
        }
        catch (Exception e){}
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                analytics.logEvent("home_search", null);
                if (searchInput.getText() != null) {
                    // Keeps only ASCII letters and spaces, so "hello World!" becomes "hello
                    // World". Input made only of digits or symbols becomes empty and opens
                    // nothing.
                    String sw = searchInput.getText().toString().replaceAll("[^a-zA-Z ]", "");
                    if (!sw.equals("")) {
                        Intent intent = new Intent(ActivityHome.this, DialogMeaning.class);

                        // Only the first character is upper-cased and the rest lower-cased, so
                        // "hello World" becomes "Hello world"; a leading space stays as the first
                        // character.
                        String wordsearched = sw.substring(0, 1).toUpperCase() + sw.substring(1).toLowerCase();

                        Bundle wordbundle = new Bundle();
                        wordbundle.putString("wordsearched", wordsearched);
                        wordbundle.putString("src", "inapp");
                        intent.putExtras(wordbundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on Enter key press
                    analytics.logEvent("home_enter_search", null);
                    // Enter reuses the search button's handler, so cleaning and navigation stay in
                    // one place; returning true consumes the key so it is not also typed into the
                    // field.
                    searchButton.callOnClick();
                    return true;
                }
                return false;
            }
        });


        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                analytics.logEvent("home_dropdown_search", null);
                searchInput.dismissDropDown();
                // The dropdown pick has already replaced the box text, so the shared search path
                // runs on the chosen word.
                searchButton.callOnClick();
            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,

                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,

                                      int count) {
                // Suggestions start at two characters, and shorter text hides the dropdown. Each
                // keystroke starts a fresh lower-cased query; a still-running task is cancelled
                // first so its older result cannot overwrite a newer one.
                if (s.length() > 1) {
                    if (suggestTask == null) {
                        suggestTask = new SuggestTask();
                        suggestTask.execute(s.toString().toLowerCase());
                    } else if (suggestTask.isCancelled()) {
                        suggestTask = new SuggestTask();
                        suggestTask.execute(s.toString().toLowerCase());
                    } else {
                        try {
                            suggestTask.cancel(true);
                        } catch (Exception e) {
                        }
                        suggestTask = new SuggestTask();
                        suggestTask.execute(s.toString().toLowerCase());
                    }
                } else {
                    searchInput.dismissDropDown();
                }
            }

        });

        revisionButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                analytics.logEvent("home_flashcards", null);
                startActivity(new Intent(ActivityHome.this, ActivityFlashCards.class));
            }
        });

        examButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                analytics.logEvent("home_examprep", null);
                startActivity(new Intent(ActivityHome.this, ActivityTestPrepDecks.class));
            }
        });

        quizButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                analytics.logEvent("home_quiz", null);
                startActivity(new Intent(ActivityHome.this, ActivityQuiz.class));
            }
        });

        widgetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                analytics.logEvent("home_typingwidget", null);
                // Check if Android M or higher
                Boolean permissionGranted = false;
                // The overlay permission is checked only from Android M; older versions grant it
                // at install, so they count as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if(!Settings.canDrawOverlays(ActivityHome.this)){
                        permissionGranted=false;
                    }
                    else{
                        permissionGranted=true;
                    }
                }
                else{
                    permissionGranted=true;
                }

                // Without the overlay permission, open the permission screen instead
                if(permissionGranted){
                    startService(new Intent(ActivityHome.this, ServiceWidgetSearch.class));
                    analytics = FirebaseAnalytics.getInstance(ActivityHome.this);
                    Bundle params = new Bundle();
                    params.putString("src", "inapp");
                    analytics.logEvent("widget_open", params);
                    // From Android 7.1 a launcher shortcut "id1" to ShortcutWidget is published;
                    // setDynamicShortcuts replaces the whole dynamic list, so repeated taps keep a
                    // single shortcut.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(ActivityHome.this, "id1")
                                .setShortLabel("QuickLook")
                                .setLongLabel("QuickLook Widget")
                                .setIcon(Icon.createWithResource(ActivityHome.this, R.drawable.ic_widget))
                                .setIntent(new Intent(getApplicationContext(), ShortcutWidget.class)
                                        .setAction(Intent.ACTION_VIEW))
                                .build();

                        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut));
                    }
                }
                else{
                    startActivity(new Intent(ActivityHome.this, WidgetPermission.class));
                }
            }
        });

        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InstanceIdListener(this));
        // Check if there's any Internet connection
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // From Android Q the active network's transports decide: cellular, Wi-Fi or Ethernet
            // counts as connected, and null capabilities leave it false. Older versions use
            // NetworkInfo.isConnected and treat any exception as offline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if(nc != null &&
                (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) ){
                    isConnected = true;
                }
            }
            else{
                try {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if(activeNetwork == null)
                        isConnected = false;
                    else
                        isConnected = activeNetwork.isConnected();
                }
                catch (Exception e){
                    isConnected = false;
                }
            }
        }
        // Billing is checked only when online: at once if no "pk" is stored, otherwise when the
        // last check in "pk_tm" is older than "d" days.
        if(isConnected)
            if(prefs.contains("pk")){
                Date currentTime = new Date(System.currentTimeMillis());
                Date then = new Date(prefs.getLong("pk_tm",0));
                // With the default d of 3 the limit is 3*24*60*60*1000 = 259,200,000 ms; a missing
                // "pk_tm" reads as 0, which is far older than the limit.
                if (currentTime.getTime() - then.getTime() > (prefs.getInt("d",3) * 24 * 60 * 60 * 1000)){
                    initBilling();
                }
            }
            else{
                initBilling();
            }

        // Remove saved words that the dictionary does not define
        if(!prefs.getBoolean("cleaned",false)){
            WordDatabase wdb = new WordDatabase(this);
            ArrayList<HashMap<String, String>> wl = wdb.getAllWords();
            wdb.close();

            // Each saved word is looked up, and words whose meaning is empty or whose lookup
            // throws are deleted, each through its own short-lived WordDatabase. The list was read
            // and the first database closed before the loop.
            for(int i=0;i < wl.size();i++){

                String definedOut = "";
                String queryVal = wl.get(i).get("words");
                // Use the dictionary to search for words
                try {
                    definedOut = new DictionaryLookup(this).getMeaning(queryVal);
                } catch (Exception e) {
                    definedOut = "";
                }
                if (definedOut.equals("")) {
                    WordDatabase w = new WordDatabase(this);
                    w.deleteWord(wl.get(i).get("words"));
                    w.close();
                }
            }

            // The flag is committed only after the loop, so if the process dies midway the cleanup
            // runs again on the next launch.
            prefs.edit().putBoolean("cleaned", true).commit();

        }
        //Cache secondary language database
        if (prefs.getString("seclang", "").equals("")) {
            // The language comes from the network country ISO code: a code found in the listed
            // string stores "arabic" with index 0, and a match against "in" stores "hindi" with
            // index 1. An empty or unmatched code leaves "seclang" empty, so this block runs again
            // on the next launch.
            TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String countryCodeValue = manager.getNetworkCountryIso().toLowerCase();
            SharedPreferences.Editor editor = null;
            if (!countryCodeValue.equals("") && ("dz,bh,td,km,dj,eg,er,iq,jo,kw,lb,ly,mr,ma,om,ps,qa,sa,so,ss,sd,sy,tz,tn,ae,ae,ae,ye").contains(countryCodeValue)) {
                //arabic
                prefs.edit().putString("seclang", "arabic").commit();
                editor = prefs.edit().putInt("seclangidx", 0);
                editor.commit();
            } else if (!countryCodeValue.equals("") && ("in").contains(countryCodeValue)) {
                prefs.edit().putString("seclang", "hindi").commit();
                editor = prefs.edit().putInt("seclangidx", 1);
                editor.commit();
            }
            // Looking up a sample word probes the installed database; an exception means it is
            // missing, and the matching install task starts.
            if (prefs.getString("seclang", "").equals("hindi")) {
                // search for the word kite
                try {
                    HindiDictionary dictionary = new HindiDictionary(ActivityHome.this);
                    dictionary.getMeaning("kite");
                    dictionary.close();
                } catch (Exception e) {
                    new HindiDictionaryInstallTask(ActivityHome.this).execute(new String[0]);
                }
            } else if (prefs.getString("seclang", "").equals("arabic")) {
                try {
                    ArabicDictionary dictionary = new ArabicDictionary(ActivityHome.this);
                    dictionary.getMeaning("Kite");
                    dictionary.close();
                } catch (Exception e) {
                    new ArabicDictionaryInstallTask(ActivityHome.this).execute(new String[0]);
                }
            }
        }

        // Set last, once all of the setup above has run.
        AppState.homeStarted = true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.getMenuInflater().inflate(R.menu.actionbarmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {

        // The copy-word service is started if the user enabled it, and a pending suggestion task
        // is cancelled so it does not touch the views after destruction.
        if(prefs.getBoolean("enable_copyservice",false))
            startService(new Intent(this,ServiceCopyWord.class));
        if (suggestTask != null)
            if (!suggestTask.isCancelled())
                suggestTask.cancel(true);
        super.onDestroy();
    }

    /**
     * Runs the suggestion lookup on a background thread, then shows the results as the search box
     * dropdown on the UI thread; a cancelled task skips onPostExecute.
     */
    public class SuggestTask extends AsyncTask<String, Integer, ArrayList> {
        @Override
        public ArrayList doInBackground(String... strings) {
            return suggestWords(ActivityHome.this, strings[0]);
        }

        @Override
        public void onPostExecute(ArrayList input) {
            super.onPostExecute(input);
            try {
                // Failures while building the adapter or showing the dropdown are ignored, so a
                // late or null result does not crash the screen.
                searchInput.setAdapter(new ArrayAdapter<>(ActivityHome.this, android.R.layout.simple_list_item_1, input));
                searchInput.showDropDown();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.action_alarm:
                analytics.logEvent("actionbar_setalarm",null);
                intent = new Intent(this, DialogRemember.class);
                startActivity(intent);
                return true;

            case R.id.action_settings:
                analytics.logEvent("actionbar_settings",null);
                intent = new Intent(this, ActivitySettings.class);
                startActivity(intent);
                return true;

            case R.id.action_buypro:
                // A '1' at index 4 of "pk" marks pro: pro users get export and import, and others
                // get the purchase screen. For free users billing is rechecked first if the last
                // check is more than 10*60*1000 = 600,000 ms old.
                if(prefs.getString("pk", "00000").charAt(4) == '1'){
                    analytics.logEvent("actionbar_buypro",null);
                    intent = new Intent(this, ActivityExportImportData.class);
                }else{
                    analytics.logEvent("actionbar_backup",null);
                    Date currentTime = new Date(System.currentTimeMillis());
                    Date then = new Date(prefs.getLong("pk_tm",0));
                    if (currentTime.getTime() - then.getTime() > 10 * 60 *1000){
                        initBilling();
                    }
                    intent = new Intent(this, ActivityGooglePurcahseNew.class);
                }
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(menuItem);
        }

    }

    /**
     * Builds a fresh client with pending purchases enabled and an empty update listener, then
     * connects. PurchaseCheckTask runs only when setup reports 0, the library's OK code, so a
     * failed or lost connection leaves the stored pro state as it was.
     */
    public final void initBilling(){
        BillingClient.Builder b = BillingClient.newBuilder(this);
        b.enablePendingPurchases();
        b.setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult s, List<Purchase> list) {
            }
        });
        billingClient = b.build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    new PurchaseCheckTask().execute();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Same index-4 test as the menu handler; pro users see a save icon on the buy item.
        if(prefs.getString("pk", "00000").charAt(4) == '1'){
            menu.findItem(R.id.action_buypro).setIcon(R.drawable.ic_save_white_24dp);
        }
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Queries owned in-app purchases off the UI thread, then writes the outcome into the "pk"
     * preferences on the UI thread.
     */
    public class PurchaseCheckTask extends AsyncTask<Void, Integer, Purchase.PurchasesResult> {
        @Override
        public Purchase.PurchasesResult doInBackground(Void... voids) {

            Purchase.PurchasesResult result =  billingClient.queryPurchases("inapp");

            return result;
        }
        @Override
        public void onPostExecute(Purchase.PurchasesResult input) {
            super.onPostExecute(input);
            SharedPreferences.Editor ed;
            Random random = new Random();
            Date currentTime = new Date(System.currentTimeMillis());
            // A null list changes nothing, and an empty list counts as a miss. Otherwise the list
            // is scanned for the premium item of this package; other purchases are skipped without
            // touching "n_d".
            if (input.getPurchasesList() != null) {
                if (input.getPurchasesList().size() > 0) {
                    for (Purchase u : input.getPurchasesList()) {
                        if (u.getSku().equals("com.lorviza.premium") && u.getPackageName().equals("com.lorviza.wordsplash")) {
                            // Purchases that fail verifyPurchase replace "pk" and reset "n_d" to 0
                            // instead of granting pro.
                            if (PurchaseSecurity.verifyPurchase(u.getOriginalJson(),u.getSignature())) {
                                // Users already marked pro are left unchanged, so the restart
                                // happens only on the first verified purchase.
                                if (prefs.getString("pk", "00000").charAt(4) != '1') {
                                    ed = prefs.edit();
                                    String k = "";
                                    // Each part is a four-digit number from 1000 to 9998 with "1"
                                    // between them, so the '1' always lands at index 4; for
                                    // example 4321 and 8765 give "432118765".
                                    k = String.valueOf( 1000 + random.nextInt(8999));
                                    k = k + "1";
                                    k = k + String.valueOf( 1000 + random.nextInt(8999));
                                    ed.putString("pk",k);
                                    ed.putLong("pk_tm",currentTime.getTime());
                                    // Resets the recheck interval to 3 days and the miss counter
                                    // to 0.
                                    ed.putInt("d",3);
                                    ed.putInt("n_d",0);
                                    ed.commit();
                                    analytics.setUserProperty("pro_version", "true");
                                    restartActivity(ActivityHome.this);
                                }
                            } else {
                                ed = prefs.edit();
                                ed.putLong("pk_tm",currentTime.getTime());
                                ed.putString("pk","0934040");
                                ed.putInt("n_d",0);
                                ed.commit();
                            }
                        }
                    }
                } else {
                    // Each empty result adds a miss and restamps "pk_tm". Pro is revoked on the
                    // third miss since the last reset: n_d 2 becomes k 3, which is over 2, so "pk"
                    // is replaced.
                    int k = prefs.getInt("n_d",0) + 1;
                    ed = prefs.edit();
                    ed.putLong("pk_tm",currentTime.getTime());
                    ed.putInt("n_d",k);
                    if(k > 2){
                        ed.putString("pk","0934040");
                    }
                    ed.commit();
                }
            }
        }
    }
    /**
     * Calls the activity's onRestart callback directly on the given instance; no new activity is
     * created.
     */
    public static void restartActivity(ActivityHome activity) {
        activity.onRestart();
    }
}
