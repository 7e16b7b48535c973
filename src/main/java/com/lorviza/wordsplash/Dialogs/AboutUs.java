/*
 * Shows the about screen from its layout and, once the activity is created, overwrites one text
 * view with a fixed version string.
 */
package com.lorviza.wordsplash.Dialogs;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorviza.wordsplash.R;

public class AboutUs extends AppCompatActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_aboutus);

        TextView textView=(TextView)findViewById(R.id.textView3);
        textView.setText("Version 8.2");
    }
}
