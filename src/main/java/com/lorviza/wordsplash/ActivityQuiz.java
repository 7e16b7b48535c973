/*
 * Runs a multiple-choice vocabulary quiz over the words saved in WordDatabase, with at most ten
 * questions per run. onCreate loads and shuffles the saved words, wires all seven buttons to
 * onClick and calls showQuestion, which shows an empty-list message, the result card, or the next
 * question. showQuestion advances the shared index i after building each question, so onClick and
 * the next handler read the current word at i-1. A correct pick reveals the next button, whose
 * handler raises that word's quiz_revise count before calling showQuestion again. Analytics
 * counters gather in stats and are logged in onDestroy, which may also reopen DialogMeaning.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.words.core.WordDatabase;
import app.words.core.wordnet.DictionaryLookup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ActivityQuiz extends AppCompatActivity implements View.OnClickListener{

    public TextView questionNumber;
    public TextView questionText;
    public TextView endMessage;
    public TextView correctText;

    public Button option1Button;
    public Button option2Button;
    public Button option3Button;
    public Button option4Button;
    public Button closeButton;
    public Button restartButton;
    public ImageButton nextButton;
    public LinearLayout colorLayout;
    public CardView resultCard;
    public SharedPreferences prefs;


    public String searchedWord;

    /**
     * Rows from WordDatabase keyed by column name; this class reads "words", "quiz_revise" and
     * "review_at". The list is shuffled once in onCreate, and that order is the question order for
     * the run.
     */
    public ArrayList<HashMap<String, String>> quizWords = new ArrayList<>();
    /**
     * The four answer texts for the current question, rebuilt by each showQuestion call; index n
     * becomes the text of option button n+1.
     */
    public ArrayList<String> choices = new ArrayList<>();

    /**
     * Pool of wrong answers, read from a string array resource, from which showQuestion draws
     * three entries per question.
     */
    public List<String> wordList;

    public FirebaseAnalytics analytics;

    /**
     * Index of the next word to ask. Once showQuestion has built a question, i points one past it,
     * so the word being answered is quizWords.get(i-1); it also counts the questions shown against
     * the ten-question limit.
     */
    public int i = 0;
    /**
     * Background colours cycled by question index; colors[0] is also used behind the empty-list
     * and result screens.
     */
    public String[] colors = {"#D5DCFF", "#89CD84", "#E4CEFF", "#FFFFFF"};
    /**
     * Analytics parameters for this instance: wordlist_size is set in onCreate, quiz_next counts
     * next presses, and the whole bundle is logged in onDestroy.
     */
    public Bundle stats = new Bundle();
    /**
     * True only while the current question has had no pick yet, or only correct picks that have
     * not been counted.
     */
    public boolean firstTry = false;
    /**
     * Number of questions answered right on the first pick; shown on the result card.
     */
    public int correctCount = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        // This preferences file holds the "cleaned" flag that gates the cleanup pass at the end of
        // onCreate.
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        getSupportActionBar().hide();

        // All saved words are read into memory, and the database is closed at once; later writes
        // open their own short-lived WordDatabase.
        WordDatabase wd = new WordDatabase(this);
        quizWords =  wd.getAllWords();
        wd.close();

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // searchedWord is set only when the quiz was started with extras; onDestroy passes it
            // on to DialogMeaning.
            searchedWord = bundle.getString("word");
        }
        Collections.shuffle(quizWords);

        analytics = FirebaseAnalytics.getInstance(this);

        questionNumber = (TextView) findViewById(R.id.tvqnumber);
        questionText = (TextView) findViewById(R.id.tvquestion);
        option1Button = (Button) findViewById(R.id.btoption1);
        option2Button = (Button) findViewById(R.id.btoption2);
        option3Button = (Button) findViewById(R.id.btoption3);
        option4Button = (Button) findViewById(R.id.btoption4);
        nextButton = (ImageButton) findViewById(R.id.btnext);
        closeButton = (Button) findViewById(R.id.btclose);
        restartButton = (Button) findViewById(R.id.btrestart);
        correctText = (TextView) findViewById(R.id.tvcorrect);

        colorLayout = (LinearLayout) findViewById(R.id.llcolor);


        resultCard = (CardView) findViewById(R.id.cdresult);


        option1Button.setOnClickListener(this);
        option2Button.setOnClickListener(this);
        option3Button.setOnClickListener(this);
        option4Button.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        restartButton.setOnClickListener(this);


        // wordList must be loaded before showQuestion, which draws wrong answers from it.
        wordList = Arrays.asList(getResources().getStringArray(R.array.Words812));
        // The cleanup below changes only the database; quizWords was already loaded and keeps its
        // rows for this run, including any the cleanup deletes.
        showQuestion();

        // Records how many words were loaded before any cleanup.
        stats.putInt("wordlist_size", quizWords.size());
        // One-time removal of saved words that have no dictionary definition
        if(!prefs.getBoolean("cleaned",false)){
            WordDatabase database = new WordDatabase(this);
            ArrayList<HashMap<String, String>> savedWords = database.getAllWords();
            database.close();
            // Each saved word is looked up in turn. A lookup that throws leaves definition empty,
            // so that word is deleted just like one whose meaning is empty.
            for(int i = 0; i < savedWords.size(); i++){
                String definition = "";
                try {
                    String searchWord = savedWords.get(i).get("words");
                    DictionaryLookup dbLook = new DictionaryLookup(this);
                    definition = dbLook.getMeaning(searchWord);

                } catch (Exception e) {
                }

                if(definition.equals("")){
                    WordDatabase db = new WordDatabase(this);
                    db.deleteWord(savedWords.get(i).get("words"));
                    db.close();
                }
            }
            // The flag is written only after the loop, so later launches skip the pass.
            prefs.edit().putBoolean("cleaned", true).apply();
        }
    }


    /**
     * Chooses one of three screens. With no saved words, it shows only the end message and close.
     * After the question limit, it shows the score with restart and close. Otherwise it builds the
     * question at index i and then advances i.
     */
    public final void showQuestion() {
        // The empty case shows no restart button, since a restarted quiz would load the same empty
        // list.
        if(quizWords.size() == 0){
            colorLayout.setBackgroundColor(Color.parseColor(colors[0]));
            questionText.setVisibility(View.GONE);
            questionNumber.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);

            option1Button.setVisibility(View.GONE);
            option2Button.setVisibility(View.GONE);
            option3Button.setVisibility(View.GONE);
            option4Button.setVisibility(View.GONE);

            endMessage = (TextView) findViewById(R.id.tvendmsg);
            endMessage.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);

        }else {
            // The run stops at the list end or at ten questions, whichever is first. With 4 words
            // it ends when i reaches 4; with 30 words it ends when i reaches 10.
            if (i >= quizWords.size() || i >= 10){
                colorLayout.setBackgroundColor(Color.parseColor(colors[0]));
                restartButton.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
                questionText.setVisibility(View.GONE);
                questionNumber.setVisibility(View.GONE);
                resultCard.setVisibility(View.VISIBLE);
                correctText.setText(correctCount + " Correct Answers");

                nextButton.setVisibility(View.GONE);
                option1Button.setVisibility(View.GONE);
                option2Button.setVisibility(View.GONE);
                option3Button.setVisibility(View.GONE);
                option4Button.setVisibility(View.GONE);


            }else{
                // With i=4 (question 5) the index wraps to 0, so the fifth question reuses the
                // first colour.
                colorLayout.setBackgroundColor(Color.parseColor(colors[i % 4]));

                String targetWord = quizWords.get(i).get("words");
                try {
                    DictionaryLookup dbLook = new DictionaryLookup(this);
                    // The prompt is preferably an example sentence with the answer blanked out.
                    // Both the word and the form returned by getWordForm are replaced. replaceAll
                    // treats them as regex patterns and matches case-sensitively, so only their
                    // lowercase occurrences become blanks.
                    String definition = dbLook.getExamples(targetWord);
                    String defaultDefinition = dbLook.getWordForm(targetWord);
                    definition = definition.replaceAll(targetWord.toLowerCase(), "_______");
                    definition = definition.replaceAll(defaultDefinition.toLowerCase(), "_______");
                    targetWord = definition;
                } catch (Exception e) {
                    targetWord = "";
                }

                // If there is no example, or the lookup threw, the prompt falls back to the word's
                // meaning. If that lookup also throws, the prompt is empty italics.
                if(targetWord.equals("")){
                    String searchWord = quizWords.get(i).get("words");
                    targetWord = "";
                    try {
                        DictionaryLookup dbLook = new DictionaryLookup(this);
                        targetWord = dbLook.getMeaning(searchWord);
                    } catch (Exception e) {
                    }
                    questionText.setText(Html.fromHtml("<I>" + targetWord + "</I>"));
                }else{
                    questionText.setText(Html.fromHtml("<I>" + targetWord + "</I>"));
                }

                int len = wordList.size();

                // Three wrong answers are drawn independently, so they can repeat each other or
                // match the right word. Shuffling places the right word at a random button.
                choices.clear();
                choices.add(wordList.get(new Random().nextInt(len)));
                choices.add(wordList.get(new Random().nextInt(len)));
                choices.add(wordList.get(new Random().nextInt(len)));
                choices.add(quizWords.get(i).get("words"));
                Collections.shuffle(choices);

                option1Button.setText(choices.get(0));
                option2Button.setText(choices.get(1));
                option3Button.setText(choices.get(2));
                option4Button.setText(choices.get(3));

                // The shown total is capped at the limit. With 15 words and i=2 before the
                // increment, the label reads "Question: 3/10".
                int currentIndex = i + 1;
                int range = quizWords.size();
                if(range > 10) range = 10;

                questionNumber.setText("Question: " + (currentIndex) + "/" + range);


                // Next stays hidden until a correct pick in onClick reveals it.
                nextButton.setVisibility(View.GONE);

                // Borders, text colours and visibility are reset here because the previous answer
                // left its buttons green, red or hidden.
                option1Button.setBackground(getResources().getDrawable(R.drawable.border));
                option2Button.setBackground(getResources().getDrawable(R.drawable.border));
                option3Button.setBackground(getResources().getDrawable(R.drawable.border));
                option4Button.setBackground(getResources().getDrawable(R.drawable.border));

                option1Button.setTextColor(Color.parseColor("#3F51B5"));
                option2Button.setTextColor(Color.parseColor("#3F51B5"));
                option3Button.setTextColor(Color.parseColor("#3F51B5"));
                option4Button.setTextColor(Color.parseColor("#3F51B5"));

                // i is raised only after the question is built, which is why onClick compares
                // against quizWords.get(i-1).
                i++;

                option1Button.setVisibility(View.VISIBLE);
                option2Button.setVisibility(View.VISIBLE);
                questionText.setVisibility(View.VISIBLE);
                option3Button.setVisibility(View.VISIBLE);
                option4Button.setVisibility(View.VISIBLE);

                // Arms first-pick scoring for this question.
                firstTry = true;
            }
        }
    }

    @Override
    public void onClick(View view) {

        // Each option case follows the same pattern. A button whose text equals the current word
        // turns green, hides the other three and reveals next. A wrong button only turns red and
        // clears firstTry, so the user can keep picking until they hit the right word.
        switch(view.getId()){
            case R.id.btoption1:
                if(option1Button.getText().equals(quizWords.get(i-1).get("words"))) {
                    option1Button.setBackground(getResources().getDrawable(R.drawable.greenborder));
                    option2Button.setVisibility(View.GONE);
                    option3Button.setVisibility(View.GONE);
                    option4Button.setVisibility(View.GONE);
                    option1Button.setTextColor(Color.parseColor("#029858"));
                    option2Button.setTextColor(Color.parseColor("#A44744"));
                    option3Button.setTextColor(Color.parseColor("#A44744"));
                    option4Button.setTextColor(Color.parseColor("#A44744"));
                    nextButton.setVisibility(View.VISIBLE);
                    // Only a correct pick with no wrong pick before it on this question counts
                    // toward the score. A wrong pick or a counted pick clears firstTry, and
                    // showQuestion sets it again.
                    if(firstTry){
                        correctCount++;
                        firstTry = false;
                    }
                }else{
                    firstTry = false;
                    option1Button.setBackground(getResources().getDrawable(R.drawable.redborder));
                    option1Button.setTextColor(Color.parseColor("#A44744"));
                }
                break;
            case R.id.btoption2:
                if(option2Button.getText().equals(quizWords.get(i-1).get("words"))) {
                    option1Button.setVisibility(View.GONE);
                    option2Button.setBackground(getResources().getDrawable(R.drawable.greenborder));
                    option3Button.setVisibility(View.GONE);
                    option4Button.setVisibility(View.GONE);
                    option1Button.setTextColor(Color.parseColor("#A44744"));
                    option2Button.setTextColor(Color.parseColor("#029858"));
                    option3Button.setTextColor(Color.parseColor("#A44744"));
                    option4Button.setTextColor(Color.parseColor("#A44744"));
                    nextButton.setVisibility(View.VISIBLE);
                    if(firstTry){
                        correctCount++;
                        firstTry = false;
                    }
                }else{
                    firstTry = false;
                    option2Button.setBackground(getResources().getDrawable(R.drawable.redborder));
                    option2Button.setTextColor(Color.parseColor("#A44744"));
                }
                break;
            case R.id.btoption3:
                if(option3Button.getText().equals(quizWords.get(i-1).get("words"))) {
                    option1Button.setVisibility(View.GONE);
                    option2Button.setVisibility(View.GONE);
                    option3Button.setBackground(getResources().getDrawable(R.drawable.greenborder));
                    option4Button.setVisibility(View.GONE);
                    option1Button.setTextColor(Color.parseColor("#A44744"));
                    option2Button.setTextColor(Color.parseColor("#A44744"));
                    option3Button.setTextColor(Color.parseColor("#029858"));
                    option4Button.setTextColor(Color.parseColor("#A44744"));
                    nextButton.setVisibility(View.VISIBLE);
                    if(firstTry){
                        correctCount++;
                        firstTry = false;
                    }
                }else{
                    firstTry = false;
                    option3Button.setBackground(getResources().getDrawable(R.drawable.redborder));
                    option3Button.setTextColor(Color.parseColor("#A44744"));
                }
                break;
            case R.id.btoption4:
                if(option4Button.getText().equals(quizWords.get(i-1).get("words"))) {
                    option1Button.setVisibility(View.GONE);
                    option2Button.setVisibility(View.GONE);
                    option3Button.setVisibility(View.GONE);
                    option4Button.setBackground(getResources().getDrawable(R.drawable.greenborder));
                    option1Button.setTextColor(Color.parseColor("#A44744"));
                    option2Button.setTextColor(Color.parseColor("#A44744"));
                    option3Button.setTextColor(Color.parseColor("#A44744"));
                    option4Button.setTextColor(Color.parseColor("#029858"));
                    nextButton.setVisibility(View.VISIBLE);
                    if(firstTry){
                        correctCount++;
                        firstTry = false;
                    }
                }else{
                    firstTry = false;
                    option4Button.setBackground(getResources().getDrawable(R.drawable.redborder));
                    option4Button.setTextColor(Color.parseColor("#A44744"));
                }
                break;
            case R.id.btnext:
                // The count is per quiz instance. From the sixth next press on, the user property
                // is set, and setting it again is repeated each time.
                stats.putInt("quiz_next",stats.getInt("quiz_next",0)+1);
                if(stats.getInt("quiz_next",0) > 5){
                    analytics.setUserProperty("quiz_played", "true");
                }
                // review_at must hold at least ten characters starting with a yyyy-MM-dd date. It
                // is compared against today's date in the device's default time zone.
                int reviseCount = Integer.parseInt(quizWords.get(i-1).get("quiz_revise"));
                String reviewTime = quizWords.get(i-1).get("review_at");
                if(!reviewTime.substring(0, 10).equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))){
                    // only if not reviewed on the same day
                    reviseCount++;
                    // The count is capped at 10: a word at 9 goes to 10, and a word already at 10
                    // stays at 10. Only the database row is updated; the in-memory row is not.
                    if(reviseCount > 10) reviseCount = 10;

                    WordDatabase wd = new WordDatabase(this);
                    wd.updateQuizRevise(quizWords.get(i-1).get("words"), reviseCount);
                    wd.close();
                }
                // Builds the next question, or the result card once the limit is reached.
                showQuestion();
                break;
            case R.id.btclose:
                // Finishing leads to onDestroy, which logs stats and may reopen DialogMeaning.
                finish();
                break;

            case R.id.btrestart:
                // Starts a fresh quiz instance, which reloads and reshuffles the words, and closes
                // this one. The extras go with it, so the new quiz, not this one, reopens the
                // meaning dialog when it closes.
                startActivity(new Intent(this, ActivityQuiz.class).putExtras(getIntent()));
                // Clearing must come after putExtras has copied the extras into the new Intent, or
                // the new quiz would start without them.
                getIntent().replaceExtras((Bundle) null);
                finish();
                break;


        }

    }

    @Override
    public void onDestroy() {
        // The event is logged on every destroy, including when a rotation recreates the activity,
        // so one quiz can log more than once.
        analytics.logEvent("quiz", stats);
        super.onDestroy();
        Bundle bundle = getIntent().getExtras();

        // When the quiz was opened with extras, closing it reopens DialogMeaning for the word that
        // was searched, not when a rotation only recreates it. NEW_TASK is added because the start
        // comes from a finishing activity.
        if(bundle != null && !isChangingConfigurations()) {

            // searchedWord can be null here if the extras had no "word" entry; it is passed on
            // unchanged.
            Bundle sb = new Bundle();
            sb.putString("wordsearched", searchedWord);
            sb.putString("src", "textreflow");
            sb.putString("restart", "true");
            Intent intent = new Intent(this, DialogMeaning.class);
            intent.putExtras(sb);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
    }

}
