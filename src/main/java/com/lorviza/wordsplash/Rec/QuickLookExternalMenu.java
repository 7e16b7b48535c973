/*
 * Handles text picked from another app's text-selection menu and either opens DialogMeaning for a
 * word or files a sentence under the word looked up just before. It then finishes without showing
 * a screen of its own. The pending word is kept in the "prevword" preference, so a word and its
 * sentence can come from separate selections, and the copy services use the same key.
 */
package com.lorviza.wordsplash.Rec;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.DialogMeaning;

public class QuickLookExternalMenu extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs=getSharedPreferences("WSPrefs",MODE_PRIVATE);

        String selectedText;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // From Android M on, the selection arrives in EXTRA_PROCESS_TEXT; surrounding spaces
            // are trimmed.
            selectedText = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString().trim();
        } else {
            selectedText = null;
        }

        // Skips links and any text that holds no letters.
        if(!selectedText.contains("://") && !selectedText.replaceAll("[^a-zA-Z ]","").equals("")){
            lastWord=prefs.getString("prevword","$#%");

            // A different selection that contains the pending word counts as its example sentence:
            // after "serene", picking "The lake was serene." saves that sentence under "Serene"
            // and resets prevword.
            if(!lastWord.equals(selectedText) && selectedText.contains(lastWord)){
                lastWord=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                WordDatabase database=new WordDatabase(this);
                database.addSentence(lastWord, selectedText);
                database.close();
                Toast.makeText(QuickLookExternalMenu.this,"Sentence copied to Quick Dictionary.", Toast.LENGTH_SHORT).show();
                prefs.edit().putString("prevword","$#%").commit();
            }else{
                // Counts spaces; two or more, as in "the quick fox", mean a phrase without the
                // pending word, so the user is told to pick the word first.
                if(selectedText.length()-selectedText.replaceAll(" ","").length()>1 && !selectedText.equals(lastWord)) {
                    Toast.makeText(this,"Quick Dictionary: Copy word first, then sentence", Toast.LENGTH_SHORT).show();
                }else {
                    prefs.edit().putString("prevword",selectedText.replaceAll("[^a-zA-Z ]","")).commit();
                    // The stored "prevword" and the lookup both keep only the letters, so a later
                    // sentence is matched and saved under the word looked up.
                    lastWord=selectedText.replaceAll("[^a-zA-Z ]","");
                    String word=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                    Bundle bundle=new Bundle();
                    bundle.putString("wordsearched",word);
                    bundle.putString("src","textreflow");
                    Intent intent = new Intent(this,DialogMeaning.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unless AppState.keepTask is set, the meaning screen opens in a cleared task.
                    if(!AppState.keepTask) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }

            }
        }
        // Runs on every path, including for skipped text.
        finish();
    }

    public SharedPreferences prefs;
    public String lastWord = "$#%";
}
