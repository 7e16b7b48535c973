/*
 * Shows one fixed deck of words as swipeable flash cards. onCreate takes the "index" extra, reads
 * that deck's start and end offsets from the WordIndex string array, and copies that slice of the
 * Words812 array into words. CardAdapter builds one card per word and fills its meaning, synonyms
 * and examples from DictionaryLookup. A page listener keeps the seek bar on the current card. The
 * shared flash-card layout is reused, with its sort, manage, progress and own-sentence parts
 * hidden.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import support.words.data.SeekBarProgressListener;
import app.words.core.wordnet.DictionaryLookup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityDeckCards extends AppCompatActivity {
    public ViewPager viewPager;
    public SeekBar seekBar;
    /**
     * The deck's words in array order; pager positions index straight into this list.
     */
    public List<String> words;
    /**
     * Offsets into the full word array, stored as strings; entries i and i+1 bound deck i.
     */
    public List<String> wordIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this);
        wordIndex = Arrays.asList(getResources().getStringArray(R.array.WordIndex));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, which selects the first deck.
        int index = bundle.getInt("index");
        // the deck spans the word list between two consecutive index entries
        int from_index = Integer.parseInt(wordIndex.get(index));
        int to_index = Integer.parseInt(wordIndex.get(index+1 ));
        // The end of subList is exclusive, so entries "0" and "50" give words 0 to 49, a 50-card
        // deck; index must therefore stay below the last entry of WordIndex.
        words = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.Words812)).subList(from_index,to_index));
        getSharedPreferences("WSPrefs", MODE_PRIVATE);
        // The fullscreen flag and the hidden action bar leave the whole screen to the cards.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_flashcards);
        viewPager  = (ViewPager) findViewById(R.id.viewpager);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        // The maximum is the last page position, so the bar reaches its end on the last card.
        seekBar.setMax(words.size() - 1);
        // No adapter is set yet, so the current item is still 0 and the bar starts at the left.
        seekBar.setProgress(viewPager.getCurrentItem());
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this));
        Button btSort = (Button) findViewById(R.id.btsort);
        Button btManage = (Button) findViewById(R.id.btmanage);
        btSort.setVisibility(View.GONE);
        btManage.setVisibility(View.GONE);
        viewPager.setAdapter(new CardAdapter(this));
        viewPager.setClipToPadding(false);
        // With clipToPadding turned off, the 48 px side padding lets the neighbouring cards show
        // at both edges, with 3 px between pages.
        viewPager.setPadding(48, 0, 48, 0);
        viewPager.setPageMargin(3);
        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener () {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) { seekBar.setProgress(position); }
            @Override
            public void onPageScrollStateChanged(int state) { }
        };
        // The page-selected callback keeps the seek bar in step with swipes.
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);
    }
    public class CardAdapter extends PagerAdapter {
        public Context context;
        /**
         * Four card colours, chosen by position modulo 4, so card 5 uses colors[1] and card 8 uses
         * colors[0].
         */
        public String[] colors = {"#D73E3B","#233753","#BB943A","#109E9C"};

        public CardAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page's key object is its own root view, because instantiateItem returns that
            // view.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final ViewGroup view = (ViewGroup) inflater.inflate(R.layout.card_flashcard, container, false);
            final TextView wordView= (TextView) view.findViewById(R.id.tvword);
            final TextView MeaningLabel = (TextView) view.findViewById(R.id.dtvmeaning);
            final TextView SynonymLabel = (TextView) view.findViewById(R.id.dtvsyn);
            final TextView positionView = (TextView) view.findViewById(R.id.tvwposition);
            final TextView wordnetMeaningLabel = (TextView) view.findViewById(R.id.tvwordnetmeaning);
            final TextView wordnetSynLabel = (TextView) view.findViewById(R.id.tvwordnetsyn);
            final TextView ownSentencesLabel = (TextView) view.findViewById(R.id.tvownsentences);
            final TextView ownSentencesDetailLabel = (TextView) view.findViewById(R.id.dtvownsentences);
            // Deck cards have no user sentences, so both that heading and its text are always
            // hidden.
            ownSentencesLabel.setVisibility(View.GONE);
            ownSentencesDetailLabel.setVisibility(View.GONE);
            final TextView sentencesLabel = (TextView) view.findViewById(R.id.tvsentences);
            final TextView sentencesDetailLabel = (TextView) view.findViewById(R.id.dtvsentences);
            final TextView progressView = (TextView) view.findViewById(R.id.tvprogress);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pblearninglevel);
            // INVISIBLE keeps the bar's space in the layout, while GONE removes the progress text
            // entirely.
            progressBar.setVisibility(View.INVISIBLE);
            progressView.setVisibility(View.GONE);
            final ImageView deleteButton = (ImageView) view.findViewById(R.id.btdelete);
            final LinearLayout baseLayout = (LinearLayout) view.findViewById(R.id.llbase);
            final LinearLayout wordLayout = (LinearLayout) view.findViewById(R.id.llword);
            final ScrollView scrollView = (ScrollView) view.findViewById(R.id.sv);
            final LinearLayout topBar = (LinearLayout) view.findViewById(R.id.topbar);
            final LinearLayout detailsLayout = (LinearLayout) view.findViewById(R.id.lldetails);
            final int colorIndex = position%4;
            baseLayout.setBackgroundColor(Color.parseColor(colors[colorIndex]));
            // mutate() gives this card its own drawable state, so tinting it leaves the progress
            // bars of other cards that share the drawable unchanged.
            Drawable progressDrawable = progressBar.getProgressDrawable().mutate();
            // BlendModeColorFilter exists from API 29; earlier versions use the PorterDuff
            // overload with the same SRC_IN mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                progressDrawable.setColorFilter(new BlendModeColorFilter(Color.parseColor(colors[colorIndex]), BlendMode.SRC_IN));
            } else {
                progressDrawable.setColorFilter(Color.parseColor(colors[colorIndex]), PorterDuff.Mode.SRC_IN);
            }
            progressBar.setProgressDrawable(progressDrawable);
            wordView.setText(words.get(position));
            String word = words.get(position);
            String definition = "";
            // A failed lookup leaves the meaning empty so the card still shows.
            try {
                DictionaryLookup dictionary = new DictionaryLookup(context);
                definition = dictionary.getMeaning(word);
            } catch (Exception e){
                //do nothing
            }
            // The meaning is rendered as HTML, so any markup in the returned text formats it.
            MeaningLabel.setText(Html.fromHtml(definition));
            String cardWord = words.get(position);
            String syn;
            try {
                DictionaryLookup dictionary = new DictionaryLookup(context);
                syn = dictionary.getSynonyms(cardWord);
                // Only a non-empty result gets a trailing newline; an empty one stays empty and
                // hides the section below.
                if(!syn.equals("")){
                    syn = dictionary.getSynonyms(cardWord) + "\n";
                }
            } catch (Exception e){
                syn = "";
            }
            // Underscores become spaces, so "ice_cream" shows as "ice cream"; when there are no
            // synonyms, both their text and their heading are hidden.
            syn = syn.replaceAll("_"," ");
            if (!syn.equals("")) {
                SynonymLabel.setText(syn);
            } else {
                SynonymLabel.setVisibility(View.GONE);
                wordnetSynLabel.setVisibility(View.GONE);
            }
            // sentences starts as the word and is replaced by its examples; a failed lookup clears
            // it, which hides the examples section.
            String sentences = words.get(position);
            try {
                DictionaryLookup dictionary = new DictionaryLookup(ActivityDeckCards.this);
                sentences = dictionary.getExamples(sentences);
                if(!sentences.equals("")){
                    sentences = "<I>" + sentences + "</I>\n";
                }
            } catch (Exception e){
                sentences = "";
            }
            if (!sentences.equals("")) {
                sentencesDetailLabel.setText(Html.fromHtml(sentences));
            } else {
                sentencesDetailLabel.setVisibility(View.GONE);
                sentencesLabel.setVisibility(View.GONE);
            }
            // The card number shown is 1-based, so position 0 reads "1".
            positionView.setText((position+1)+"");
            // Tapping a card reveals its details and recolours the word, the number and the
            // section headings with the card colour; this listener only shows the details and
            // never hides them.
            baseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wordView.setTextColor(Color.WHITE);
                    detailsLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    positionView.setTextColor(Color.WHITE);
                    wordLayout.setBackgroundColor(Color.parseColor(colors[colorIndex]));
                    wordnetMeaningLabel.setTextColor(Color.parseColor(colors[colorIndex]));
                    wordnetSynLabel.setTextColor(Color.parseColor(colors[colorIndex]));
                    sentencesLabel.setTextColor(Color.parseColor(colors[colorIndex]));
                    ownSentencesLabel.setTextColor(Color.parseColor(colors[colorIndex]));
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Drops the page when the pager releases it; if the page is needed again,
            // instantiateItem rebuilds it and repeats the dictionary lookups.
            container.removeView((View) object);
        }
    }
}
