/*
 * Shows the user's saved words as swipeable flash cards. Words are read once from WordDatabase
 * into allWords and copied into visibleWords, which the pager adapter, the page listener and the
 * seek bar all index by position. Selecting a card stores its index under "lcard" in WSPrefs and
 * may raise the word's quiz_revise level in the database, while the seek bar and the pager move
 * each other. Each card is filled from DictionaryLookup, and deleting a card removes the word from
 * the database and from visibleWords, then rebuilds the adapter and seek bar. When the activity is
 * opened with extras, closing it reopens DialogMeaning for the searched word.
 */
package com.lorviza.wordsplash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.wordsplash.helpers.PopupDismissListener;
import lib.wordsplash.helpers.SortMenuListener;
import app.words.core.WordDatabase;
import app.words.core.wordnet.DictionaryLookup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityFlashCards extends AppCompatActivity {

	public ArrayList<HashMap<String,String>> allWords = new ArrayList<>();

	/**
	 * Starts as a copy of allWords; deletions shrink only this list, so every pager and seek bar
	 * position refers to it.
	 */
	public ArrayList<HashMap<String,String>> visibleWords = new ArrayList<>();
	/**
	 * Collects sort and manage flags, sent as one analytics event in onDestroy.
	 */
	public Bundle eventParams = new Bundle();

	public SharedPreferences prefs;
	public SeekBar seekBar;
	/**
	 * Set from the "word" extra; when present, onCreate opens on the last card and onDestroy hands
	 * it back to DialogMeaning.
	 */
	public String searchedWord;
	public FirebaseAnalytics mFirebaseAnalytics;
	public ViewPager cardPager;
	public Button sortButton, manageButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs =  this.getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		WordDatabase  dataBaseHelperWordSearch= new WordDatabase(ActivityFlashCards.this);
		allWords = dataBaseHelperWordSearch.getAllWords();
		visibleWords.addAll(allWords);
		// The helper is closed right after the read; each later database write opens and closes
		// its own WordDatabase.
		dataBaseHelperWordSearch.close();

		Bundle extras = getIntent().getExtras();
		if(extras!=null)
		{
			searchedWord = extras.getString("word");
		}

		final View decorView = getWindow().getDecorView();
		int uiOptions =   View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);


		 getSupportActionBar().hide();
		setContentView(R.layout.activity_flashcards);
		cardPager = findViewById(R.id.viewpager);

		sortButton = findViewById(R.id.btsort);
		manageButton = findViewById(R.id.btmanage);

		seekBar = (SeekBar) findViewById(R.id.seekBar);

		// The count comes from allWords, so with fewer than 5 saved words there is no seek bar.
		if(allWords.size() < 5 )
			seekBar.setVisibility(View.GONE);

		sortButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFirebaseAnalytics.logEvent("flashcards_sort", null);
				eventParams.putInt("sort",1);
				showSortPopUp();
			}
		});

		manageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFirebaseAnalytics.logEvent("flashcards_manage", null);
				eventParams.putInt("manage",1);

				Intent i = new Intent(ActivityFlashCards.this, ActivityBulkDelete.class);
				startActivity(i);
			}
		});

		// Runs before the adapter is set, so the starting progress is the pager's current item, 0.
		setupSeekBar();

		// With no saved words, a placeholder card with its own close button replaces the pager and
		// the controls; the adapter below is still set, with a count of zero.
		if(visibleWords.size() == 0 )
		{
			((CardView)findViewById(R.id.defultcard)).setVisibility(View.VISIBLE);
			cardPager.setVisibility(View.GONE);
			seekBar.setVisibility(View.GONE);
			sortButton.setVisibility(View.GONE);
			manageButton.setVisibility(View.GONE);

			findViewById(R.id.btclose).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		cardPager.setAdapter(new CardPagerAdapter(ActivityFlashCards.this));
		cardPager.setClipToPadding(false);
		cardPager.setPadding(48, 0, 48, 0);
		cardPager.setPageMargin(3);

		cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {

				if(visibleWords.get(position)!=null) {
					// Saves the selected index so a later launch, or the delete handler, can
					// return to it.
					ActivityFlashCards.this.prefs.edit().putInt("lcard", position).commit();

					// quiz_revise must parse as an int, and review_at must hold at least ten
					// characters whose first ten form a yyyy-MM-dd date, or this listener throws.
					int quiz_revise_number = Integer.parseInt(visibleWords.get(position).get("quiz_revise"));
					String dateString = visibleWords.get(position).get("review_at");
					dateString = dateString.substring(0, 10);
					String presentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					// Raise the learning level when the card was last reviewed on another day, capped at 10
					if(!dateString.equals(presentDate)){

						// For example, level 9 becomes 10 and level 10 stays 10; only the database
						// is updated, so the map in visibleWords keeps the old level until the
						// list is reloaded.
						quiz_revise_number = quiz_revise_number + 1;
						if(quiz_revise_number > 10)
							quiz_revise_number = 10;
						WordDatabase  dataBaseHelperWordSearch= new WordDatabase(ActivityFlashCards.this);
						dataBaseHelperWordSearch.updateQuizRevise(visibleWords.get(position).get("words"), quiz_revise_number);
						dataBaseHelperWordSearch.close();

					}

				}

				// Keeps the seek bar in step with swipes; its listener then calls setCurrentItem
				// with the position the pager is already on.
				seekBar.setProgress(position);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		int lastCard;
		lastCard = prefs.getInt("lcard", 0);
		// A searched word opens the last card in list order; otherwise the saved index is
		// restored, falling back to 0 when the list has shrunk, so an "lcard" of 7 with 5 words
		// opens card 0.
		if(searchedWord != null && visibleWords.size() >0) {

			cardPager.setCurrentItem(visibleWords.size()-1);
		}else if (lastCard < visibleWords.size())
			cardPager.setCurrentItem(lastCard);
		else
			cardPager.setCurrentItem(0);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		mFirebaseAnalytics.logEvent("flashcards",eventParams);
		// When opened with extras, closing this screen reopens the meaning dialog for the searched
		// word, not when a rotation only recreates it; FLAG_ACTIVITY_NEW_TASK is added because this
		// activity is finishing.
		if(this.getIntent().getExtras()!=null && !isChangingConfigurations()){
			Bundle bundle = new Bundle();
			bundle.putString("wordsearched", searchedWord);
			bundle.putString("src", "textreflow");
			bundle.putString("restart", "true");
			Intent i = new Intent(ActivityFlashCards.this, DialogMeaning.class);
			i.putExtras(bundle);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume because the system clears this flag once the user reveals the
		// status bar.
		final View decorView = getWindow().getDecorView();
		int uiOptions =  View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);


	}

	private void showSortPopUp() {
		// The clicked sort option and the dismissal are handled by SortMenuListener and
		// PopupDismissListener, each given this activity.
		PopupMenu popup = new PopupMenu(ActivityFlashCards.this, sortButton);
		//Inflating the Popup using xml file
		popup.getMenuInflater()
				.inflate(R.menu.popup_sort_menu, popup.getMenu());
		SortMenuListener sortMenuListener = new SortMenuListener(ActivityFlashCards.this);
		popup.setOnMenuItemClickListener(sortMenuListener);
		PopupDismissListener onDismissListener = new PopupDismissListener(ActivityFlashCards.this);
		popup.setOnDismissListener(onDismissListener);
		popup.show();

	}


	 /**
	  * Builds each card view on demand from visibleWords at its position; because getCount reads
	  * that list, the delete handler sets a new adapter after removing an entry.
	  */
	 public class CardPagerAdapter extends PagerAdapter {
		/**
		 * Chosen by position % 4, so card index 5 uses the second colour.
		 */
		public String[] colors = {"#D73E3B", "#233753", "#BB943A", "#109E9C"};
		public Context context;
		public CardPagerAdapter(Context context){
			this.context = context;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			DictionaryLookup dictionaryLookup;
			ViewGroup baseLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.card_flashcard, container, false);
			TextView wordTextView = (TextView) baseLayout.findViewById(R.id.tvword);
			TextView meaningTextView = (TextView) baseLayout.findViewById(R.id.dtvmeaning);
			TextView synTextView = (TextView) baseLayout.findViewById(R.id.dtvsyn);
			TextView positionTextView = (TextView) baseLayout.findViewById(R.id.tvwposition);
			TextView tvwordnetMeaning = (TextView) baseLayout.findViewById(R.id.tvwordnetmeaning);
			TextView tvwordnetSyn = (TextView) baseLayout.findViewById(R.id.tvwordnetsyn);
			TextView tvownsentences = (TextView) baseLayout.findViewById(R.id.tvownsentences);
			TextView dtvownsentences = (TextView) baseLayout.findViewById(R.id.dtvownsentences);
			TextView tvsentences = (TextView) baseLayout.findViewById(R.id.tvsentences);
			TextView dtvsentences = (TextView) baseLayout.findViewById(R.id.dtvsentences);
			TextView progressTextView = (TextView) baseLayout.findViewById(R.id.tvprogress);
			ProgressBar progressBar = (ProgressBar) baseLayout.findViewById(R.id.pblearninglevel);
			ImageView delete = (ImageView) baseLayout.findViewById(R.id.btdelete);
			LinearLayout topContainer  = (LinearLayout) baseLayout.findViewById(R.id.llbase);
			LinearLayout topText  = (LinearLayout) baseLayout.findViewById(R.id.llword);
			ScrollView sv  = (ScrollView) baseLayout.findViewById(R.id.sv);
			LinearLayout topBar  = (LinearLayout) baseLayout.findViewById(R.id.topbar);
			LinearLayout detailsBar  = (LinearLayout) baseLayout.findViewById(R.id.lldetails);
			final int colorId = position % 4;
			topContainer.setBackgroundColor(Color.parseColor(colors[colorId]));
			// mutate gives this bar its own drawable state, so changes to one card's bar do not
			// spread to other bars sharing the drawable.
			progressBar.setProgressDrawable(progressBar.getProgressDrawable().mutate());

			wordTextView.setText(visibleWords.get(position).get("words"));
			String word = visibleWords.get(position).get("words");

			// Each lookup builds its own DictionaryLookup, and an exception leaves its section
			// empty; an empty meaning is still shown, but empty synonyms or examples hide both
			// their label and their text.
			String meaning = "";
			try {
				dictionaryLookup = new DictionaryLookup(context);
				meaning = dictionaryLookup.getMeaning(word);
			} catch (Exception e) {

			}
			meaningTextView.setText(Html.fromHtml(meaning));

			String syn = visibleWords.get(position).get("words");
			word = syn;
			try {
				dictionaryLookup = new DictionaryLookup(context);
				syn = dictionaryLookup.getSynonyms(word);
				// Calls getSynonyms a second time to build the text with a trailing newline.
				if (!syn.equals(""))
					syn = dictionaryLookup.getSynonyms(word) + "\n";
			} catch (Exception e) {
				syn = "";
			}
			// Underscores in the synonym text are shown as spaces.
			syn = syn.replaceAll("_", " ");
			if (!syn.equals(""))
				synTextView.setText(syn);
			else {
				synTextView.setVisibility(View.GONE);
				tvwordnetSyn.setVisibility(View.GONE);
			}

			syn = visibleWords.get(position).get("words");
			word = syn;
			try {
				dictionaryLookup = new DictionaryLookup(context);
				syn = dictionaryLookup.getExamples(word);
				if (!syn.equals(""))
					syn = "<I>" + syn + "</I>\n";
			} catch (Exception e) {
				syn = "";
			}
			if (!syn.equals(""))
				dtvsentences.setText(Html.fromHtml(syn));
			else {
				dtvsentences.setVisibility(View.GONE);
				tvsentences.setVisibility(View.GONE);
			}

			dtvownsentences.setText(visibleWords.get(position).get("example"));

			// quiz_revise runs from 0 to 10, so multiplying by 10 gives a percentage: level 7
			// shows 70%.
			final int learningProgress = Integer.parseInt(visibleWords.get(position).get("quiz_revise")) * 10;
			progressBar.setProgress(learningProgress);

			progressTextView.setText("Learning level: " + learningProgress + "%");

			// Shown 1-based, so position 0 reads "1".
			positionTextView.setText("" + (position + 1));

			// Tapping the coloured header reveals the details, scroll view and delete button,
			// tints the labels in the card's colour, and hides the progress text.
			topContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					wordTextView.setTextColor(Color.WHITE);
					detailsBar.setVisibility(View.VISIBLE);
					sv.setVisibility(View.VISIBLE);
					delete.setVisibility(View.VISIBLE);
					positionTextView.setTextColor(Color.WHITE);
					topText.setBackgroundColor(Color.parseColor(colors[colorId]));
					tvwordnetMeaning.setTextColor(Color.parseColor(colors[colorId]));
					tvwordnetSyn.setTextColor(Color.parseColor(colors[colorId]));
					tvownsentences.setTextColor(Color.parseColor(colors[colorId]));
					tvsentences.setTextColor(Color.parseColor(colors[colorId]));
					progressTextView.setVisibility(View.GONE);
				}
			});

			// Deletes the word by its text, then removes it from visibleWords and rebuilds the
			// adapter and seek bar; for example, with 4 cards and an "lcard" of 3, deleting card 3
			// leaves 3 cards, so 3 is out of range and the pager returns to card 0.
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WordDatabase  dataBaseHelperWordSearch= new WordDatabase(context);
					dataBaseHelperWordSearch.deleteWord(visibleWords.get(position).get("words"));
					dataBaseHelperWordSearch.close();
					visibleWords.remove(position);
					cardPager.setAdapter(new CardPagerAdapter(context));
					setupSeekBar();
					int lastCard;
					lastCard = prefs.getInt("lcard", 0);

					if (lastCard < visibleWords.size())
						cardPager.setCurrentItem(lastCard);
					else
						cardPager.setCurrentItem(0);
				}
			});

			// ViewPager expects instantiateItem to attach the view itself, and returning that same
			// view lets isViewFromObject match it by identity.
			container.addView(baseLayout);

			return baseLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return visibleWords.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}


	}

	//the seek bar listener
	public final void setupSeekBar() {

		// The maximum is the last index, so each seek position maps to one card: 12 cards give 0
		// to 11. The listener ignores fromUser, so the updates that the page listener makes also
		// move the pager.
		seekBar.setMax(visibleWords.size() - 1);
		seekBar.setProgress(cardPager.getCurrentItem());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				cardPager.setCurrentItem(progress, true);

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}
}
