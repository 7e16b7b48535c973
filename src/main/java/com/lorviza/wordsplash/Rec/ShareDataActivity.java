package com.lorviza.wordsplash.Rec;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.DialogMeaning;

/**
 * Receives shared plain text: a single word opens its meaning, and a later sentence containing
 * that word is saved as its example.
 */
public class ShareDataActivity extends AppCompatActivity {
	/**
	 * "$#%" marks that no word is pending.
	 */
	public String prevWord="$#%";//previously shared word, used to tell a word from a sentence
	public SharedPreferences prefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();
		String firstLine="";
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				if(sharedText!=null){
					String[] lines=sharedText.split("\n");
					// Only the first line of the shared text is used; with no text it stays empty
					// and is ignored below.
					if(lines!=null) firstLine=lines[0]; //get first line
					else finish();
				}
			}
		}
		String text=firstLine.trim();
		prefs = getSharedPreferences("WSPrefs",Context.MODE_PRIVATE);
		//links and text without letters are ignored
		if(!text.contains("://")&&!text.replaceAll("[^a-zA-Z ]","").equals("")) {
			prevWord=prefs.getString("prevword", "$#%");

			// The pending word is consumed once its sentence is saved, so the next share starts
			// afresh.
			if(!prevWord.equals(text) && text.contains(prevWord)){
				//save sentence for the previous word in the quick dictionary db
				//capitalized first letter
				prevWord = (prevWord.substring(0, 1).toUpperCase()) + prevWord.substring(1).toLowerCase();
				WordDatabase db = new WordDatabase(ShareDataActivity.this);
				db.addSentence(prevWord,text);
				db.close();
				Toast.makeText(ShareDataActivity.this,"Sentence copied to Quick Dictionary.",Toast.LENGTH_SHORT).show();
				prefs.edit().putString("prevword","$#%").commit();
			} else if((text.length()-text.replaceAll(" ","").length()) > 1&&!text.equals(prevWord)) { //sentence copied without word copied first
				Toast.makeText(ShareDataActivity.this,"Quick Dictionary: Copy word first, then sentence",Toast.LENGTH_SHORT).show();
			} else {
				//call DialogMeaning activity for this word
				prefs.edit().putString("prevword",text).commit();
				//capitalized first letter
				prevWord=text.replaceAll("[^a-zA-Z ]","");
				// Letters are stripped first, so a word like "café" becomes "caf" before
				// capitalizing.
				final String wordSearched = (prevWord.substring(0, 1).toUpperCase()) + prevWord.substring(1).toLowerCase();
				//send the word to DialogMeaning
				Bundle bundle = new Bundle();
				bundle.putString("wordsearched", wordSearched);
				bundle.putString("src","shareword");
				Intent helperIntent = new Intent(ShareDataActivity.this, DialogMeaning.class);
				helperIntent.putExtras(bundle);
				helperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(!AppState.keepTask) helperIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(helperIntent);
			}
		}
		finish();
	}

}
