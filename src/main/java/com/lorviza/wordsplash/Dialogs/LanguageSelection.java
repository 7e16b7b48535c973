/*
 * Lets the user choose a second language from a radio group; on confirm it stores the choice and
 * makes sure a dictionary for it is present. The saved child index (default 2) preselects a
 * button. The confirm handler saves the lowercased label as a string and as an analytics property,
 * and the index as an int. For Hindi or Arabic it opens the matching dictionary and runs a test
 * translation; any exception there starts the matching download task instead. Other labels only
 * save the choice, and the screen then closes.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.shared.util.helpers.AppPrefsHelper;
import app.words.core.arabic.ArabicDictionary;
import app.words.core.arabic.ArabicDictionaryInstallTask;
import app.words.core.hindi.HindiDictionary;
import app.words.core.hindi.HindiDictionaryInstallTask;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.R;

public class LanguageSelection extends AppCompatActivity
{
    public FirebaseAnalytics mFirebaseAnalytics;
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_languageselection);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(LanguageSelection.this);

        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        final RadioGroup radioGroup= findViewById(R.id.rg);
        Button button=findViewById(R.id.btconfirm);
        // Default 2 selects the third child. The stored index must stay within the group's
        // children, or getChildAt yields null.
        final RadioButton rb = (RadioButton)radioGroup.getChildAt(prefs.getInt("seclangidx", 2));
        rb.setChecked(true);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Lowercased so the comparisons below match however the label is capitalised, e.g.
                // "Hindi" becomes "hindi".
                String Option=((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString().toLowerCase();
                // The child index, not the view id, is what gets stored, so it must match the
                // preselection lookup above.
                int lang_idx = radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()));
                mFirebaseAnalytics.setUserProperty("seclang", Option);
                AppPrefsHelper.putString(prefs, "seclang", Option);
                prefs.edit().putInt("seclangidx", lang_idx).commit();
                Log.e("seclang", Option);
                if (Option.equals("hindi")) {
                    // Opening the dictionary and translating a sample word acts as a probe: any
                    // exception from either step sends control to the download task.
                    HindiDictionary hindiDict = null;
                    try {
                        hindiDict = new HindiDictionary(LanguageSelection.this);
                        hindiDict.getMeaning("kite");
                        hindiDict.close();
                    }catch (Exception e){
                        if (hindiDict != null) hindiDict.close();
                        new HindiDictionaryInstallTask(LanguageSelection.this).execute();
                    }

                } else if(Option.equals("arabic")){
                    ArabicDictionary arbDict = null;
                    try {
                        arbDict = new ArabicDictionary(LanguageSelection.this);
                        String translated = arbDict.getMeaning("Kite");
                        Log.e("Kite", translated);
                        arbDict.close();
                    }catch (Exception e){
                        if (arbDict != null) arbDict.close();
                        new ArabicDictionaryInstallTask(LanguageSelection.this).execute();
                    }
                }
                // finish() does not wait for a download; execute() only starts the task.
                finish();
            }
        });
    }
}
