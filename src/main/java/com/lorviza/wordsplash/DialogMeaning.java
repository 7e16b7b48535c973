/*
 * Shows the dictionary meaning of the word passed in the "wordsearched" extra as a floating
 * dialog, with synonyms, an example sentence, a second-language meaning, pronunciation and a
 * horizontal menu bar. onCreate counts the search per source, looks the word up and stores found
 * words. It then fills or hides each card, or opens a web dictionary page when nothing is found.
 * Toggling dark mode sets restartNeeded and finishes; onDestroy then relaunches the dialog with
 * restart set, so the search is not counted twice. onDestroy also opens at most one follow-up
 * screen, chosen from counters in the "WSPrefs" preferences.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.shared.util.helpers.AppPrefsHelper;
import b.d.b.q.g;
import app.words.core.WordDatabase;
import app.words.core.arabic.ArabicDictionary;
import app.words.core.hindi.HindiDictionary;
import app.words.core.wordnet.DictionaryLookup;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.Dialogs.CopySentenceToo;
import com.lorviza.wordsplash.Dialogs.RateTheApp;
import com.lorviza.wordsplash.Dialogs.ShareTheApp;
import com.lorviza.wordsplash.Dialogs.WidgetToHomepage;

import java.util.ArrayList;
import java.util.Locale;

public class DialogMeaning extends AppCompatActivity {


    //TTS of Word View
    public TextToSpeech tts;
    /**
     * Set by the TTS init callback. speakPending records a narrate tap made before that, so the
     * word is spoken by whichever of the two events comes last.
     */
    public boolean ttsReady;
    public boolean speakPending;
    public ProgressBar progressBar;

    // For dark mode changed
    public boolean restartNeeded = false;
    public FirebaseAnalytics analytics;
    public SharedPreferences prefs;
    public String searchWord;
    public String meaning;
    public String headword;
    /**
     * Holds the second-language meaning for either Hindi or Arabic; it is empty when no second
     * language is chosen.
     */
    public String secondMeaning;
    /**
     * Both are set from the "src" extra and decide which follow-up screens onDestroy may open.
     */
    public boolean fromWidget = false;
    public boolean fromInApp = false;
    public String sentence;
    /**
     * Set true only when the fifth character of the "pk" preference is '1'; it gates the dark-mode
     * toggle.
     */
    public boolean proUnlocked = false;
    public RecyclerView recyclerView;
    public String synonyms;


    public DialogMeaning() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        firebaseApp.get(g.class).c();
        ttsReady = false;
        speakPending = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // when launched from the recent apps list the home screen is opened instead
        int mFlags = getIntent().getFlags();
        if ((mFlags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            Intent intent = new Intent(DialogMeaning.this, ActivityHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }


        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);


        //Getting the word to be searched
        String src;


        Bundle currentsear = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras is dereferenced directly; a
        // missing word defaults to an empty string.
        searchWord = currentsear.getString("wordsearched", "");
        // The layout is chosen from the darkmode preference, which the dark-mode button flips
        // before the dialog is restarted.
        if (prefs.getBoolean("darkmode", false)) {
            setContentView(R.layout.dialog_meaning_dark);
        } else {
            setContentView(R.layout.dialog_meaning);
        }
        setFinishOnTouchOutside(true);
        // Initializing all the UI elements
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle b = new Bundle();
        // A missing source counts as "copyservice". Each known source raises its own counter and
        // tags the event bundle, "textreflow" being tagged as "quicklook"; an unknown source
        // raises nothing here.
        src = getIntent().getExtras().getString("src", "copyservice");
        switch (src) {
            case "copyservice":
                b.putString("src", "copyservice");
                prefs.edit().putInt("wordssearched_copyservice", prefs.getInt("wordssearched_copyservice", 0) + 1).commit();
                break;
            case "foregroundcopyservice":
                b.putString("src", "foregroundcopyservice");
                prefs.edit().putInt("wordssearched_Forgroundservice", prefs.getInt("wordssearched_Forgroundservice", 0) + 1).commit();
                break;
            case "widget":
                b.putString("src", "widget");
                fromWidget = true;
                prefs.edit().putInt("wordssearched_widget", prefs.getInt("wordssearched_widget", 0) + 1).commit();
                break;
            case "inapp":
                b.putString("src", "inapp");
                fromInApp = true;
                prefs.edit().putInt("wordssearched_inapp", prefs.getInt("wordssearched_inapp", 0) + 1).commit();
                break;
            case "textreflow":
                b.putString("src", "quicklook");
                prefs.edit().putInt("wordssearched_textreflow", prefs.getInt("wordssearched_textreflow", 0) + 1).commit();
                break;
            case "shareword":
                b.putString("src", "shareword");
                prefs.edit().putInt("wordssearched_shareword", prefs.getInt("wordssearched_shareword", 0) + 1).commit();
                break;
            default:
                break;
        }

        // a restart after a dark mode change is not counted as a new search
        if ("false".equals(getIntent().getExtras().getString("restart", "false"))) {
            prefs.edit().putInt("Totalwordssearched", prefs.getInt("Totalwordssearched", 0) + 1).commit();
            b.putInt("totalwordssearched", prefs.getInt("Totalwordssearched", 0));
            b.putString("word", searchWord);
            analytics.logEvent("wordsearched", b);
            // collecting user property breakups
            if (prefs.getInt("Totalwordssearched", 0) == 0) {
                analytics.setUserProperty("total_words_searched", "0");
            } else if (prefs.getInt("Totalwordssearched", 0) < 5) {
                analytics.setUserProperty("total_words_searched", "0-5");
            } else if (prefs.getInt("Totalwordssearched", 0) < 10) {
                analytics.setUserProperty("total_words_searched", "5-10");
            } else if (prefs.getInt("Totalwordssearched", 0) < 20) {
                analytics.setUserProperty("total_words_searched", "10-20");
            } else if (prefs.getInt("Totalwordssearched", 0) < 50) {
                analytics.setUserProperty("total_words_searched", "20-50");
            } else if (prefs.getInt("Totalwordssearched", 0) < 100) {
                analytics.setUserProperty("total_words_searched", "50-100");
            } else {
                analytics.setUserProperty("total_words_searched", "100+");
            }

        }
        try {
            // Meaning, synonyms and sentence are looked up by the raw word; only the
            // second-language lookup uses the headword, which falls back to the word itself when
            // none is found.
            DictionaryLookup dl = new DictionaryLookup(this);
            meaning = dl.getMeaning(searchWord);
            synonyms = dl.getSynonyms(searchWord);
            headword = dl.getHeadword(searchWord);
            sentence = dl.getExamples(searchWord);
            if (headword == null) {
                headword = searchWord;
            }

            if (prefs.getString("seclang", "").equals("hindi")) {
                HindiDictionary dictionaryHindi = new HindiDictionary(this);
                // the meaning is looked up by the headword
                secondMeaning = dictionaryHindi.getMeaning(headword);
                dictionaryHindi.close();
            } else if (prefs.getString("seclang", "").equals("arabic")) {
                ArabicDictionary dictionaryArabic = new ArabicDictionary(this);
                secondMeaning = dictionaryArabic.getMeaning(headword);
                Log.e("Arabicmeaning", secondMeaning);
                dictionaryArabic.close();
            } else {
                secondMeaning = "";
            }


            // store the word when a meaning was found
            if (!meaning.equals("")) {
                WordDatabase db = new WordDatabase(this);
                db.addWord(searchWord);
                db.close();
            }

        } catch (Exception e) {
            // Any failure in the lookups leaves an empty meaning. That sends the dialog down the
            // web-page path below, so the card code that reads synonyms, sentence and secondMeaning
            // is not reached.
            meaning = "";
            headword = searchWord;
        }


        ImageButton btnnarrate = (ImageButton) findViewById(R.id.ibnarrate);
        ImageButton btndarkmode = (ImageButton) findViewById(R.id.ibdarkmode);
        final TextView wordview = (TextView) findViewById(R.id.dtvword);
        TextView meaningview = (TextView) findViewById(R.id.dtvmeaning);
        TextView synview = (TextView) findViewById(R.id.dtvsyn);
        TextView senview = (TextView) findViewById(R.id.dtvsen);
        TextView hinmeaning = (TextView) findViewById(R.id.dtvhinmeaning);

        progressBar = (ProgressBar) findViewById(R.id.pBar);
        recyclerView = (RecyclerView) findViewById(R.id.rvbar);
        LinearLayoutManager rslayoutmanager = new LinearLayoutManager(getApplicationContext());
        rslayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(rslayoutmanager);

        // The adapter reads prefs in its constructor, so prefs must already be set when it is
        // built.
        MenuAdapter adapter = new MenuAdapter();
        recyclerView.setAdapter(adapter);


        String license = prefs.getString("pk", "00000");
        if (license.charAt(4) == '1') {
            proUnlocked = true;
        }

        btndarkmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Non-pro users are sent to the purchase screen. For pro users the preference is
                // flipped and the dialog finishes, and onDestroy reopens it in the new theme.
                if (proUnlocked) {
                    analytics.logEvent("meaningdialog_darkmode", null);
                    restartNeeded = true;
                    if (prefs.getBoolean("darkmode", false)) {
                        AppPrefsHelper.putBoolean(prefs, "darkmode", false);
                        analytics.setUserProperty("darkmode", "false");
                    } else {
                        AppPrefsHelper.putBoolean(prefs, "darkmode", true);
                        analytics.setUserProperty("darkmode", "true");
                    }
                    finish();
                } else {
                    analytics.logEvent("meaningdialog_darkmode_pro", null);
                    DialogMeaning.this.startActivity(new Intent(DialogMeaning.this, ActivityGooglePurcahseNew.class));
                }
            }
        });

        btnnarrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle b = new Bundle();
                b.putString("wordsearched", searchWord);
                analytics.logEvent("meaningdialog_narrate", b);
                // speak now, or once the TTS engine is ready
                if (ttsReady) {
                    // The utterance id is built from this listener's hash code; QUEUE_FLUSH drops
                    // anything still being spoken.
                    String utteranceId = "" + hashCode();
                    tts.speak(wordview.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, utteranceId);
                } else {
                    // Before the engine is ready the tap is remembered and the progress bar shown;
                    // onInit then speaks the word and hides the bar.
                    speakPending = true;
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        //for no meaning found
        if (meaning.equals("")) {
            // open pages for unknown words;
            analytics.logEvent("blankmeaning", b);
            // A single word goes to one online dictionary's definition page in lower case. A
            // phrase goes to another with spaces turned into hyphens, e.g. "Take Off" becomes
            // "take-off".
            if (!searchWord.contains(" ")) {
                openWebView("English", AppPrefsHelper.newBuilder("https://www.oxfordlearnersdictionaries.com/definition/english/")
                        .append(searchWord.toLowerCase()).toString(), searchWord);
            } else {
                openWebView("English", AppPrefsHelper.newBuilder("https://dictionary.cambridge.org/dictionary/english/")
                        .append(searchWord.toLowerCase().replaceAll(" ", "-")).toString(), searchWord);
            }
        } else {
            //special text formating just to provide the synonyms in a different tab.
            String meaningstring = meaning.substring(0, 1).toUpperCase() + meaning.substring(1);
            // Only the first ';' opens an italic paragraph and every later one becomes a line
            // break, e.g. "a greeting;hello;hi" becomes "A greeting.<br><p><i>hello.<br>hi".
            String result = meaningstring.replaceFirst(";", ".<br><p><i>");
            meaningstring = result.replaceAll(";", ".<br>");
            wordview.setText(searchWord);
            meaningview.setText(Html.fromHtml(meaningstring));


            if (!synonyms.equals("")) {
                // Underscores in the synonym list are shown as spaces.
                synonyms = synonyms.replaceAll("_", " ");
                synview.setText(synonyms);
            } else {
                // we remove the synonyms cardview
                CardView cardViewsynonyms = (CardView) findViewById(R.id.cardsyn);
                cardViewsynonyms.setVisibility(View.GONE);
            }

            // we show the second language meaning
            if (prefs.getString("seclang", "don't show").equals("don't show") || secondMeaning.equals("")) {
                // we remove the second language cardview
                CardView cardViewSecondMeaning = (CardView) findViewById(R.id.cardhindim);
                cardViewSecondMeaning.setVisibility(View.GONE);
            } else {
                // Reached only when a second language is set and it returned a meaning; the text
                // is rendered as HTML.
                hinmeaning.setText(Html.fromHtml(secondMeaning));
            }

            // we show the example sentence
            if (sentence.equals("")) {
                // we remove the sentence cardview
                CardView cardViewSentence = (CardView) findViewById(R.id.cardsentencw);
                cardViewSentence.setVisibility(View.GONE);
            } else {
                senview.setText(Html.fromHtml(AppPrefsHelper.newBuilder("<I>").append(sentence).append("</I>").toString()));
            }

        }

        // TTs intitializtion
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR sets English and marks the engine ready. On ERROR
                // ttsReady stays false, so later taps only keep the bar showing.
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(Locale.ENGLISH);
                    ttsReady = true;
                    if (speakPending) {
                        speakPending = false;
                        progressBar.setVisibility(View.GONE);
                        String utteranceId = "" + hashCode();
                        tts.speak(wordview.getText().toString(), TextToSpeech.QUEUE_FLUSH, null, utteranceId);

                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a destroy that comes before onCreate created tts.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        // Reopened from the recent apps list, onCreate only opened the home screen; a rotation
        // recreates the dialog. Nothing follows either.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0 || isChangingConfigurations()) {
            return;
        }
        // we restart the dialog if the dark mode is changed.
        if (restartNeeded) {
            // Relaunches with src "textreflow" and restart "true", so the new dialog reads the
            // flipped darkmode layout without adding to the total count. The follow-up screens
            // are left to the new dialog.
            Bundle b = new Bundle();
            b.putString("wordsearched", searchWord);
            b.putString("src", "textreflow");
            b.putString("restart", "true");

            Intent restartIntent = new Intent(DialogMeaning.this, DialogMeaning.class);
            restartIntent.putExtras(b);
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(restartIntent);
            return;
        }

        // The "pword" preference is overwritten each time a dialog that looked a word up closes
        // for good.
        AppPrefsHelper.putString(prefs, "pword", "&g^");

        // Set to 1 once a follow-up screen starts. The checks below therefore open at most one of
        // the widget prompt, sentence dialog, purchase screen or home screen, in that priority.
        int howtoflag = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            //Capturing the search string if the search was done using the search screen widget
            if (fromWidget) {
                // On Android 7.1 and later, a widget search opens the home-screen widget prompt
                // while "cbwidgethomepage" is 1, its default.
                if (prefs.getInt("cbwidgethomepage", 1) == 1) {
                    startActivity(new Intent(DialogMeaning.this, WidgetToHomepage.class));
                    howtoflag = 1;
                }
            }
        }


        if (!fromInApp && !fromWidget) {
            if (howtoflag == 0) {
                //only one of the floating screens is shown at a time.
                // sentence dialog
                if (prefs.getInt("cbsentencedialog", 1) == 1 && prefs.getInt("Totalwordssearched", 0) > 1) {
                    startActivity(new Intent(DialogMeaning.this, CopySentenceToo.class));
                    howtoflag = 1;
                }
            }

        }

        // Users without pro whose search found a meaning see the purchase screen once the total is
        // above 7 and more than ten past "buyproskippedat", e.g. with 15 stored it first shows at
        // 26.
        if (prefs.getString("pk", "00000").charAt(4) != '1') {
            if (!meaning.equals("")) {
                if (prefs.getInt("Totalwordssearched", 0) > 7) {
                    if (prefs.getInt("Totalwordssearched", 0) > (prefs.getInt("buyproskippedat", 0) + 10)) {
                        if (howtoflag == 0) {
                            startActivity(new Intent(DialogMeaning.this, ActivityGooglePurcahseNew.class));
                            howtoflag = 1;
                        }
                    }
                }
            }
        }

        if (howtoflag == 0) {
            // With nothing else opened, totals of 10, 20, 30 and so on open the home screen; a
            // stored total of 0 also matches.
            if ((prefs.getInt("Totalwordssearched", 0) % 10) == 0) {
                // opens home screen every 10 searches
                startActivity(new Intent(DialogMeaning.this, ActivityHome.class));
            }
        }


    }


    /*
     * Capitalizing the first letter of a word.
     */
    public final String capitalizeFirst(String str) {
        // Null or empty gives "". A string whose first letter is already upper case is returned
        // unchanged, and "apple" becomes "Apple".
        if (str == null || str.length() == 0) {
            return "";
        } else {
            char first = str.charAt(0);
            if (Character.isUpperCase(first)) {
                return str;
            } else {
                return Character.toUpperCase(first) + str.substring(1);
            }
        }
    }

    /**
     * Differs from openWebView only in passing restart as "true"; both start ActivityWebViewAny in
     * a new task with title, url and word extras.
     */
    public void reopenWebView(String title, String url, String word) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("word", word);
        bundle.putString("restart", "true");
        Intent intent = new Intent(this, ActivityWebViewAny.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Opens the screen of a menu bar entry. The web pages of More and the languages and the
     * screens that get the word reopen this dialog when they close, so it finishes.
     */
    public void openMenuItem(String item) {
        Class<?> screen;
        switch (item) {
            case "More":
                reopenWebView(searchWord, AppPrefsHelper.newBuilder("https://www.google.co.in/search?q=").append(searchWord.toLowerCase()).append(" meaning&qscrl=1").toString(), searchWord);
                finish();
                return;
            case "Flashcards":
                screen = ActivityFlashCards.class;
                break;
            case "Take Quiz":
                screen = ActivityQuiz.class;
                break;
            case "Add Language":
                screen = ActivityQuickLinks.class;
                break;
            case "Settings":
                screen = ActivitySettings.class;
                break;
            case "FAQs":
                openWebView("FAQs", "https://help.example/2020/07/faqs.html", searchWord);
                return;
            case "Backup":
                startActivity(new Intent(this, proUnlocked ? ActivityExportImportData.class : ActivityGooglePurcahseNew.class));
                return;
            case "Email Us":
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:contact@feedback.example")));
                return;
            case "Rate Us":
                startActivity(new Intent(this, RateTheApp.class));
                return;
            case "Share":
                startActivity(new Intent(this, ShareTheApp.class));
                return;
            default:
                // the language entries
                reopenWebView(item, AppPrefsHelper.newBuilder("https://www.google.co.in/search?q=").append(searchWord.toLowerCase()).append(" meaning in ").append(item).toString(), searchWord);
                finish();
                return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra("word", searchWord);
        startActivity(intent);
        finish();
    }

    public void openWebView(String title, String url, String word) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putString("word", word);
        bundle.putString("restart", "false");
        Intent intent = new Intent(this, ActivityWebViewAny.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
        public ArrayList<String> items;

        /**
         * Each name doubles as a boolean preference key, and enabled languages are listed in this
         * order.
         */
        public String[] languages = new String[]{"Hindi", "Spanish", "French", "Arabic", "Bengali", "Russian", "Portuguese", "Indonesian", "German", "Japanese", "Chinese", "Sawahili", "Telgu", "Punjabi", "Tamil", "Turkish", "Korean"};

        public MenuAdapter() {
            this.items = new ArrayList<String>();

            // The entry order is fixed: More, the enabled languages, Flashcards, then the rest.
            // "Add Language" sits before "Take Quiz" when fewer than two languages are enabled and
            // after the Backup slot otherwise, e.g. Hindi and French enabled put it after Backup.
            items.add("More");

            int lanaguge_count = 0;


            for (int i = 0; i < languages.length; i++) {
                if (prefs.getBoolean(languages[i], false)) {
                    items.add(languages[i]);
                    lanaguge_count++;
                }
            }

            items.add("Flashcards");

            if (lanaguge_count < 2) {
                items.add("Add Language");
            }
            items.add("Take Quiz");
            items.add("FAQs");

            // Backup appears only after more than ten total searches, and Rate Us only while
            // RatingStatus is false.
            if (prefs.getInt("Totalwordssearched", 0) > 10) {
                items.add("Backup");
            }

            if (lanaguge_count > 1) {
                items.add("Add Language");
            }
            items.add("Email Us");

            if (!prefs.getBoolean("RatingStatus", false)) {
                items.add("Rate Us");
            }
            items.add("Share");
            items.add("Settings");
        }

        @Override
        public int getItemCount() {
            // Returns the number of menu entries built in the constructor.
            return items.size();
        }

        @Override
        public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(getLayoutInflater().inflate(R.layout.item_menubar, parent, false));
        }

        @Override
        public void onBindViewHolder(MenuViewHolder holder, int position) {
            final String item = items.get(position);
            holder.button.setText(item);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openMenuItem(item);
                }
            });
        }

        public class MenuViewHolder extends RecyclerView.ViewHolder {
            public Button button;

            public MenuViewHolder(View itemView) {
                super(itemView);

                // Each row holds one button, found by the cbutton id.
                button = (Button) itemView.findViewById(R.id.cbutton);
            }
        }
    }
}
