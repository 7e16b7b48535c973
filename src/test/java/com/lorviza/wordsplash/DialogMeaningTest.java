/*
 * Robolectric tests for DialogMeaning. Each test launches the screen with an intent that carries
 * the searched word, a source tag and a restart flag. It then checks the cards the screen fills,
 * the search counters it writes to the WSPrefs preferences, and which screen, if any, it starts.
 * Tests that need a real meaning install the WordNet data first, while lookups of "Qwxz" exercise
 * the not-found and counting paths. followUp tears the activity down to catch the screen opened as
 * it closes. The counter assertions rely on each test starting with those preferences empty.
 */
package com.lorviza.wordsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorviza.wordsplash.Dialogs.CopySentenceToo;
import com.lorviza.wordsplash.Dialogs.WidgetToHomepage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.words.core.WordDatabase;
import app.words.core.hindi.HindiDictionaryInstallTask;
import app.words.core.wordnet.DictionaryInstallTask;

@RunWith(RobolectricTestRunner.class)
public class DialogMeaningTest {

    private Application app;
    /**
     * The same preferences file DialogMeaning writes its counters and settings to; the tests both
     * seed values here and read the results back.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
    }

    /**
     * Blocks on get() until the install's background work ends, then idles the main looper so
     * anything the task posts there has also run before a word is looked up.
     */
    private void installWordNet() throws Exception {
        new DictionaryInstallTask(app).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume, so the lookup, saving and
     * counting done at launch have already happened when this returns; restart is passed as the
     * string "true" or "false", not a boolean.
     */
    private ActivityController<DialogMeaning> lookup(String word, String src, String restart) {
        Intent intent = new Intent(app, DialogMeaning.class)
                .putExtra("wordsearched", word).putExtra("src", src).putExtra("restart", restart);
        return Robolectric.buildActivity(DialogMeaning.class, intent).setup();
    }

    private static String text(DialogMeaning dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The screen opened as the dialog closes, or null. */
    private static Intent followUp(ActivityController<DialogMeaning> controller) {
        // Drops whatever was started at launch or by a click, so anything found afterwards was
        // queued during the teardown.
        shadowOf(controller.get()).clearNextStartedActivities();
        // The follow-up screen is launched somewhere on the way out, so the whole pause, stop,
        // destroy sequence runs; the tests do not depend on which step starts it.
        controller.pause().stop().destroy();
        // getNextStartedActivity also removes the intent it returns, which is why some callers ask
        // again and expect null to prove nothing else was started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void knownWordShowsItsCardsIsSavedAndCounted() throws Exception {
        installWordNet();
        DialogMeaning dialog = lookup("Kite", "inapp", "false").get();
        assertEquals("Kite", text(dialog, R.id.dtvword));
        assertTrue(text(dialog, R.id.dtvmeaning).contains("plaything"));
        assertTrue(text(dialog, R.id.dtvsen).contains("kited"));
        // Kite's entry has no synonyms and no second language is chosen here, so both of these
        // cards stay hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.cardsyn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cardhindim).getVisibility());
        WordDatabase db = new WordDatabase(app);
        // A word that was found is saved to the word list in the same capitalised form it was
        // searched with.
        assertTrue(db.getWordIds().contains("Kite"));
        db.close();
        // Both counters start at 0 in each test, so 1 means exactly one increment for this lookup.
        assertEquals(1, prefs.getInt("Totalwordssearched", 0));
        assertEquals(1, prefs.getInt("wordssearched_inapp", 0));
        // Happy does have synonyms, so its synonym card is filled; this second lookup runs after
        // the counters have been checked.
        assertTrue(text(lookup("Happy", "inapp", "false").get(), R.id.dtvsyn).contains("glad"));
    }

    @Test
    public void sourcesRaiseTheirCountersAndARestartNotTheTotal() {
        // No dictionary is installed, yet an unknown word is still counted; each source tag maps
        // to its own key, for example foregroundcopyservice to wordssearched_Forgroundservice.
        lookup("Qwxz", "foregroundcopyservice", "false");
        lookup("Qwxz", "textreflow", "true");
        assertEquals(1, prefs.getInt("wordssearched_Forgroundservice", 0));
        assertEquals(1, prefs.getInt("wordssearched_textreflow", 0));
        // The second lookup carried restart "true", so it raised its source counter but not the
        // total, which stays at 1 rather than 2.
        assertEquals(1, prefs.getInt("Totalwordssearched", 0));
    }

    @Test
    public void secondLanguageMeaningShowsWhenInstalled() throws Exception {
        installWordNet();
        // The second-language data is installed the same way as WordNet: block on the task, then
        // idle the looper.
        new HindiDictionaryInstallTask(app).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The language choice has to be in place before the dialog is created, because that is
        // when the second-language card is filled.
        prefs.edit().putString("seclang", "hindi").commit();
        DialogMeaning dialog = lookup("Kite", "inapp", "false").get();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cardhindim).getVisibility());
        assertTrue(text(dialog, R.id.dtvhinmeaning).length() > 0);
    }

    @Test
    public void unknownWordOpensAWebDictionary() throws Exception {
        installWordNet();
        DialogMeaning dialog = lookup("Qwxz", "inapp", "false").get();
        // An unknown word starts the web page at launch, so its intent is the first one queued and
        // no teardown is needed to see it.
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityWebViewAny.class.getName(), page.getComponent().getClassName());
        // A single word goes to one dictionary site, lowercased; a phrase goes to a different site
        // with its space turned into a hyphen, so "Qwxz Zzq" becomes qwxz-zzq.
        assertEquals("https://www.oxfordlearnersdictionaries.com/definition/english/qwxz", page.getStringExtra("url"));
        DialogMeaning phrase = lookup("Qwxz Zzq", "inapp", "false").get();
        assertEquals("https://dictionary.cambridge.org/dictionary/english/qwxz-zzq",
                shadowOf(phrase).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void narrateSpeaksTheWordOnceTtsIsReady() throws Exception {
        installWordNet();
        DialogMeaning dialog = lookup("Kite", "inapp", "false").get();
        // Narrate is pressed before the speech engine has reported ready, so the progress bar
        // shows while it waits.
        dialog.findViewById(R.id.ibnarrate).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pBar).getVisibility());
        // The test fires onInit with SUCCESS by hand; only after that does the dialog speak the
        // word and hide the bar.
        shadowOf(dialog.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Kite", shadowOf(dialog.tts).getLastSpokenText());
        assertEquals(View.GONE, dialog.findViewById(R.id.pBar).getVisibility());
    }

    @Test
    public void darkModeWithoutProOpensThePurchaseScreen() {
        DialogMeaning dialog = lookup("Qwxz", "inapp", "false").get();
        // Clears the web-dictionary page that the unknown word already opened, so the next intent
        // is the one the button starts.
        shadowOf(dialog).clearNextStartedActivities();
        dialog.findViewById(R.id.ibdarkmode).performClick();
        assertEquals(ActivityGooglePurcahseNew.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void darkModeWithProRestartsInTheDarkLayout() throws Exception {
        installWordNet();
        // With a pk value stored, the dark-mode button switches theme instead of offering the
        // purchase.
        prefs.edit().putString("pk", "00001").commit();
        ActivityController<DialogMeaning> controller = lookup("Kite", "inapp", "false");
        controller.get().findViewById(R.id.ibdarkmode).performClick();
        // Switching theme finishes this dialog; the relaunch is queued and is picked up by
        // followUp.
        assertTrue(controller.get().isFinishing());
        Intent restart = followUp(controller);
        assertEquals("true", restart.getStringExtra("restart"));
        DialogMeaning dark = Robolectric.buildActivity(DialogMeaning.class, restart).setup().get();
        View root = ((ViewGroup) dark.findViewById(android.R.id.content)).getChildAt(0);
        // The relaunched dialog's root view carries this dark background colour.
        assertEquals(0xFF212121, ((ColorDrawable) root.getBackground()).getColor());
        // Still 1: the relaunch has restart "true", so the search is not counted a second time.
        assertEquals(1, prefs.getInt("Totalwordssearched", 0));
    }

    @Test
    public void darkModeRestartIsTheOnlyScreenOpened() {
        // Total 2 with the copyservice source is a case that can lead to a follow-up offer, so
        // this shows that the theme restart replaces it rather than adding to it.
        prefs.edit().putString("pk", "00001").putInt("Totalwordssearched", 2).commit();
        ActivityController<DialogMeaning> controller = lookup("Qwxz", "copyservice", "false");
        controller.get().findViewById(R.id.ibdarkmode).performClick();
        assertEquals(DialogMeaning.class.getName(), followUp(controller).getComponent().getClassName());
        // The first call removed the restart intent, and nothing else is queued behind it.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void reopenedFromRecentAppsOnlyOpensHome() {
        // The flag marks a launch from the recent-apps list; no src or restart extras are set.
        Intent intent = new Intent(app, DialogMeaning.class).putExtra("wordsearched", "Qwxz")
                .addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        ActivityController<DialogMeaning> controller = Robolectric.buildActivity(DialogMeaning.class, intent).setup();
        // Home is started straight away at launch.
        assertEquals(ActivityHome.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(followUp(controller));
        // Nothing opens on teardown, and the reopened screen does not count as a search.
        assertEquals(0, prefs.getInt("Totalwordssearched", 0));
    }

    @Test
    public void rotationOpensNoFollowUpScreen() throws Exception {
        installWordNet();
        prefs.edit().putInt("Totalwordssearched", 2).commit();
        // recreate() destroys and rebuilds the activity as on rotation; the follow-up that a
        // copyservice close can open must not appear.
        lookup("Kite", "copyservice", "false").recreate();
        // Uses the application-wide queue, which also receives starts made by either activity
        // instance.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Clicks the menu entry with the given label by creating a holder and binding it to that
     * label's position, without relying on which children the bar has laid out.
     */
    private void clickEntry(DialogMeaning dialog, String entry) {
        DialogMeaning.MenuAdapter adapter = (DialogMeaning.MenuAdapter) ((RecyclerView) dialog.findViewById(R.id.rvbar)).getAdapter();
        DialogMeaning.MenuAdapter.MenuViewHolder holder = adapter.onCreateViewHolder(dialog.findViewById(R.id.rvbar), 0);
        adapter.onBindViewHolder(holder, adapter.items.indexOf(entry));
        holder.button.performClick();
    }

    @Test
    public void menuBarShowsItsEntries() {
        // With the Hindi flag on, a Hindi entry appears between More and Flashcards.
        prefs.edit().putBoolean("Hindi", true).commit();
        DialogMeaning dialog = lookup("Qwxz", "inapp", "false").get();
        RecyclerView bar = dialog.findViewById(R.id.rvbar);
        // More than two children means the first three entries checked below were laid out.
        assertTrue(bar.getChildCount() > 2);
        assertEquals("More", ((TextView) bar.getChildAt(0).findViewById(R.id.cbutton)).getText().toString());
        assertEquals("Hindi", ((TextView) bar.getChildAt(1).findViewById(R.id.cbutton)).getText().toString());
        assertEquals("Flashcards", ((TextView) bar.getChildAt(2).findViewById(R.id.cbutton)).getText().toString());
    }

    @Test
    public void flashcardsOpensWithTheWordAndBringsTheDialogBack() throws Exception {
        installWordNet();
        DialogMeaning dialog = lookup("Kite", "inapp", "false").get();
        clickEntry(dialog, "Flashcards");
        Intent cards = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityFlashCards.class.getName(), cards.getComponent().getClassName());
        assertEquals("Kite", cards.getStringExtra("word"));
        // Opening flashcards also finishes the dialog.
        assertTrue(dialog.isFinishing());
        // Destroying the flashcards screen has to relaunch the dialog with the same word.
        ActivityFlashCards screen = Robolectric.buildActivity(ActivityFlashCards.class, cards).setup().destroy().get();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), back.getComponent().getClassName());
        assertEquals("Kite", back.getStringExtra("wordsearched"));
    }

    @Test
    public void takeQuizOpensWithTheWordAndBringsTheDialogBack() throws Exception {
        installWordNet();
        DialogMeaning dialog = lookup("Kite", "inapp", "false").get();
        clickEntry(dialog, "Take Quiz");
        Intent quiz = shadowOf(dialog).getNextStartedActivity();
        assertEquals(ActivityQuiz.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Kite", quiz.getStringExtra("word"));
        ActivityQuiz screen = Robolectric.buildActivity(ActivityQuiz.class, quiz).setup().destroy().get();
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(DialogMeaning.class.getName(), back.getComponent().getClassName());
        assertEquals("Kite", back.getStringExtra("wordsearched"));
        // The quiz hands the word back with restart "true", so returning from it is not counted as
        // a new search.
        assertEquals("true", back.getStringExtra("restart"));
    }

    @Test
    public void widgetSearchOffersTheHomeScreenWidgetAndNothingElse() {
        // Total 9 makes this the tenth search, which from the inapp source opens Home; from the
        // widget source the widget offer opens instead.
        prefs.edit().putInt("Totalwordssearched", 9).commit();
        ActivityController<DialogMeaning> widgetSearch = lookup("Qwxz", "widget", "false");
        assertEquals(WidgetToHomepage.class.getName(), followUp(widgetSearch).getComponent().getClassName());
        assertNull(shadowOf(widgetSearch.get()).getNextStartedActivity());
    }

    @Test
    public void outsideLookupOffersCopyingTheSentence() {
        // A total of 3 before a copyservice lookup leads to the copy-sentence offer on close.
        prefs.edit().putInt("Totalwordssearched", 3).commit();
        Intent next = followUp(lookup("Qwxz", "copyservice", "false"));
        assertEquals(CopySentenceToo.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void manySearchesWithoutProOpenThePurchaseScreen() throws Exception {
        installWordNet();
        // Total 20, the purchase offer last skipped at 10, and no pk value: closing the dialog
        // opens the purchase screen.
        prefs.edit().putInt("Totalwordssearched", 20).putInt("buyproskippedat", 10).commit();
        Intent next = followUp(lookup("Kite", "inapp", "false"));
        assertEquals(ActivityGooglePurcahseNew.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void everyTenthSearchOpensHome() {
        prefs.edit().putInt("Totalwordssearched", 9).commit();
        ActivityController<DialogMeaning> tenth = lookup("Qwxz", "inapp", "false");
        assertEquals(ActivityHome.class.getName(), followUp(tenth).getComponent().getClassName());
        // The first lookup takes the total from 9 to 10 and opens Home; the second makes it 11 and
        // opens nothing.
        assertNull(followUp(lookup("Qwxz", "inapp", "false")));
    }
}
