/*
 * Watches the clipboard from a plain background service: a copied word opens DialogMeaning, and
 * later copied text containing that word is saved as its example sentence in WordDatabase. The
 * listener is registered in onCreate and removed in onDestroy, and START_STICKY asks the system to
 * recreate the service after it is killed. The pending word in "prevword" is replaced only by a
 * new word and reset only once its sentence is saved, so skipped clips and phrase warnings leave
 * it in place.
 */
package com.lorviza.wordsplash.Rec;

import android.app.Service;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.words.core.AppState;
import app.words.core.WordDatabase;

import com.lorviza.wordsplash.DialogMeaning;

public class ServiceCopyWord extends Service {

    public SharedPreferences prefs;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        prefs=getSharedPreferences("WSPrefs",MODE_PRIVATE);
        // A new listener is made only if none exists, so each instance registers one.
        if(clipListener ==null){
            clipListener =new WordClipListener();
        }
        ClipboardManager mgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        mgr.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ClipboardManager mgr = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Unregisters the instance added in onCreate before dropping it.
        mgr.removePrimaryClipChangedListener(clipListener);
        clipListener =null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public WordClipListener clipListener;
    public String lastClip = "&g^";
    public String lastWord = "$#%";
    public int changeCount=0;
    public class WordClipListener implements ClipboardManager.OnPrimaryClipChangedListener{

        @Override
        public void onPrimaryClipChanged() {
            changeCount++;
            try {
                // A clip whose first item has no text throws, and the catch at the end ignores it.
                if (((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).hasPrimaryClip()) {
                    String selectedText = ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE))
                            .getPrimaryClip()
                            .getItemAt(0)
                            .getText()
                            .toString().trim();
                    // Skips callbacks whose text equals the previous clip.
                    if(!lastClip.equals(selectedText)){
                        lastClip=selectedText;
                        // Skips links, anything with "@" and text without letters.
                        if(!selectedText.contains("://")  && !selectedText.contains("@") && !selectedText.replaceAll("[^a-zA-Z ]","").equals("")){

                            lastWord=prefs.getString("prevword","$#%");

                            // Text that differs from the pending word but contains it is its
                            // sentence: after "serene", copying "The lake was serene." is saved
                            // under "Serene".
                            if(!lastWord.equals(selectedText) && selectedText.contains(lastWord)){
                                lastWord=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                                WordDatabase database=new WordDatabase(ServiceCopyWord.this);
                                database.addSentence(lastWord, selectedText);
                                database.close();
                                Toast.makeText(ServiceCopyWord.this,"Sentence copied to Quick Dictionary.", Toast.LENGTH_SHORT).show();
                                // Resets the pending word so the next copy starts a new pair.
                                prefs.edit().putString("prevword","$#%").commit();
                            }else {


                                // Two or more spaces, as in "the quick fox", without the pending
                                // word inside mean a phrase was copied before its word; prevword
                                // is kept.
                                if(selectedText.length()-selectedText.replaceAll(" ","").length()>1 && !selectedText.equals(lastWord)) {
                                    Toast.makeText(ServiceCopyWord.this,"Quick Dictionary: Copy word first, then sentence", Toast.LENGTH_SHORT).show();
                                }else {
                                    // Stores the letters-only form, which is what later sentences
                                    // are matched against.
                                    prefs.edit().putString("prevword",selectedText.replaceAll("[^a-zA-Z ]","")).commit();
                                    lastWord=selectedText.replaceAll("[^a-zA-Z ]","");
                                    String word=lastWord.substring(0,1).toUpperCase()+lastWord.substring(1).toLowerCase();
                                    Bundle bundle=new Bundle();
                                    bundle.putString("wordsearched",word);
                                    bundle.putString("src","copyservice");
                                    Intent intent = new Intent(ServiceCopyWord.this,DialogMeaning.class);
                                    intent.putExtras(bundle);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Unless AppState.keepTask is set, the meaning screen opens in
                                    // a cleared task.
                                    if(!AppState.keepTask) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    }
                                    startActivity(intent);
                                    // Resets the duplicate filter so the same word copied again
                                    // opens again.
                                    lastClip="xyz";
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
