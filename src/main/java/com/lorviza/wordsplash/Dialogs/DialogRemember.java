/*
 * Lets the user pick a reminder frequency from a radio group, restoring the saved choice by child
 * index. The choice is recorded both as an int index and as the button's label. On open it checks
 * the saved button (default index 1), writes that index back and sets the analytics property to
 * its label, before the user confirms anything. Confirm repeats this for the current choice, also
 * saves the label as a string, and closes the screen.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.shared.util.helpers.AppPrefsHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.R;

public class DialogRemember extends AppCompatActivity
{
    public Button button;
    public SharedPreferences prefs;
    public FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reminder_options);
        button=(Button)findViewById(R.id.btconfirm);
        final RadioGroup radioGroup=(RadioGroup)findViewById(R.id.rg);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        prefs = getSharedPreferences("WSPrefs", MODE_PRIVATE);
        // getChildAt returns null for an index outside the group's children, so the stored index
        // must match the layout's order of radio buttons.
        RadioButton savedOption = (RadioButton)radioGroup.getChildAt(prefs.getInt("reminder_frequency_index", 1));
        savedOption.setChecked(true);
        //Store the selection and send analytics
        prefs.edit().putInt("reminder_frequency_index", radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()))).commit();
        String Option=((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
        mFirebaseAnalytics.setUserProperty("reminder_frequency", Option);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String Option=((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getText().toString();
                mFirebaseAnalytics.setUserProperty("reminder_frequency", Option);
                prefs.edit().putInt("reminder_frequency_index", radioGroup.indexOfChild(radioGroup.findViewById(radioGroup.getCheckedRadioButtonId()))).commit();
                // The label string is saved only here, on confirm; opening the screen never stores
                // it.
                AppPrefsHelper.putString(prefs, "reminder_frequency",Option);
                finish();
            }
        });
    }
}
