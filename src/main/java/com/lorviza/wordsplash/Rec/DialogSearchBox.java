/*
 * Shows a search box that looks up a typed word and lets the user set the widget's size and
 * colours. Each text change past one character starts a SearchTask. The task fetches dictionary
 * suggestions off the main thread and shows them in the dropdown, after cancelling any earlier
 * task. Pressing enter, tapping the search button and picking a suggestion all end in the button's
 * handler, which cleans the text and opens DialogMeaning. The settings panel writes the size and
 * colours straight into the "WSPrefs" preferences, and destroying the activity starts
 * ServiceWidgetSearch.
 */
package com.lorviza.wordsplash.Rec;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.words.core.wordnet.DictionaryLookup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorviza.wordsplash.ActivityHome;
import com.lorviza.wordsplash.DialogMeaning;
import com.lorviza.wordsplash.R;

import java.util.ArrayList;

public class DialogSearchBox extends AppCompatActivity {

    public AutoCompleteTextView searchField;
    public ImageButton searchButton,settingsButton;
    public LinearLayout optionsLayout;
    /**
     * Mirrors the options panel's visibility and starts false; the settings button changes both
     * together, so they must stay in step.
     */
    public boolean optionsShown =false;
    public Button fgColorButton,bgColorButton,resetButton;
    /**
     * Latest suggestion lookup; the text watcher cancels it before starting another, and a
     * cancelled AsyncTask skips onPostExecute, so an older lookup still running does not fill the
     * dropdown.
     */
    public SearchTask searchTask;
    public SharedPreferences prefs;
    /**
     * Runs on the SearchTask's background thread; any exception from the dictionary is printed and
     * the method returns null, which onPostExecute then hands to the adapter.
     */
    public ArrayList lookupWords(String word){
        ArrayList arr=null;
        try {
            arr= new DictionaryLookup(this).suggest(word);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When reopened from the recent-apps list, the activity opens ActivityHome instead, clears
        // the activities above it and finishes itself.
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)!=0) {
            Intent intent = new Intent(this, ActivityHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        setContentView(R.layout.dialog_searchbox);
        searchField=findViewById(R.id.actsearchword);
        searchButton=findViewById(R.id.ibsearch);
        settingsButton=findViewById(R.id.ibsetting);
        optionsLayout=findViewById(R.id.lloptions);
        bgColorButton=findViewById(R.id.btbgcolor);
        fgColorButton=findViewById(R.id.btfgcolor);
        sizeSeekBar=findViewById(R.id.sbsize);
        resetButton=findViewById(R.id.btresetwidget);
        prefs=getSharedPreferences("WSPrefs",MODE_PRIVATE);
        searchField.setFocusableInTouchMode(true);
        searchField.requestFocus();
        // Opens the soft keyboard along with the focused field so typing can start at once.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the defaults: size 40, background "#FF0000", text "#FFFFFF", each
                // committed separately; moving the seek bar to 40 also fires its listener when it
                // was elsewhere, writing 40 again.
                prefs.edit().putInt("widget_size",40).commit();
                prefs.edit().putString("widget_bg_color","#FF0000").commit();
                prefs.edit().putString("widget_fg_color","#FFFFFF").commit();
                sizeSeekBar.setProgress(40);
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a widget_settings analytics event on every toggle, whether the panel opens
                // or closes.
                FirebaseAnalytics.getInstance(DialogSearchBox.this).logEvent("widget_settings", null);
                if(optionsShown){
                    optionsLayout.setVisibility(View.GONE);
                    optionsShown=false;
                }else {
                    optionsLayout.setVisibility(View.VISIBLE);
                    optionsShown=true;
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps only ASCII letters and spaces, so "don't!" becomes "dont" and "42" becomes
                // empty.
                String content=searchField.getText().toString().replaceAll("[^a-zA-Z ]","");
                // Empty text shows a toast and the box stays open.
                if(content.equals("")){
                    Toast.makeText(DialogSearchBox.this,"Type word to search",Toast.LENGTH_SHORT).show();
                }else {
                    // Capitalises the first character and lowercases the rest: "hELLo" becomes
                    // "Hello".
                    content=content.substring(0,1).toUpperCase()+content.substring(1).toLowerCase();
                    Bundle bundle=new Bundle();
                    bundle.putString("wordsearched",content);
                    // src records where the lookup came from; the text menu and the copy services
                    // send "textreflow", "copyservice" and "foregroundcopyservice".
                    bundle.putString("src","widget");
                    Intent intent = new Intent(DialogSearchBox.this,DialogMeaning.class);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The box closes once the meaning screen is launched, and its onDestroy then
                    // starts ServiceWidgetSearch.
                    finish();
                }
            }
        });

        searchField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of enter searches, so one press searches once; returning
                // true stops the field from handling enter itself.
                if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_ENTER) {
                    searchButton.callOnClick();
                    return true;
                }
                return false;
            }
        });

        searchField.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the suggestions, then searches with whatever text the field holds at that
                // moment.
                searchField.dismissDropDown();
                searchButton.callOnClick();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Lookups start at two characters: "a" clears the dropdown, while "Ab" queries the
                // dictionary with "ab".
                if(s.length()>1){
                    // All three branches end with a fresh task for the lowercased text; they
                    // differ only in whether an older task is cancelled first.
                    if(searchTask==null){
                        searchTask=new SearchTask();
                        searchTask.execute(s.toString().toLowerCase());
                    }else if(searchTask.isCancelled()){
                        searchTask=new SearchTask();
                        searchTask.execute(s.toString().toLowerCase());
                    }else {
                        try {
                            // cancel(true) may also interrupt the background thread; any exception
                            // it throws is ignored so the new task still starts.
                            searchTask.cancel(true);
                        }catch (Exception e){
                        }
                        searchTask=new SearchTask();
                        searchTask.execute(s.toString().toLowerCase());
                    }
                }else {
                    // A lookup still running for longer text would reopen the dropdown.
                    if(searchTask!=null) searchTask.cancel(true);
                    searchField.dismissDropDown();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both colour buttons build the same picker, which starts on red with a flower
                // wheel of density 12; only the OK handler's preference key differs.
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(DialogSearchBox.this);
                builder.setTitle("Choose color");
                builder.initialColor(Color.RED);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                OnColorChangedListener changeListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int argb) {

                    }
                };
                builder.setOnColorChangedListener(changeListener);
                ColorPickerClickListener selectListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] selectedColors) {
                        // Stores the chosen ARGB colour as "#" plus its hex digits, alpha first;
                        // opaque red 0xFFFF0000 becomes "#ffff0000".
                        prefs.edit().putString("widget_bg_color","#"+Integer.toHexString(color)).commit();
                    }
                };

                builder.setPositiveButton("ok", selectListener);

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                // Cancel closes the picker without saving anything.
                builder.setNegativeButton("cancel", cancelListener);

                builder.build().show();

            }
        });

        fgColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(DialogSearchBox.this);
                builder.setTitle("Choose color");
                builder.initialColor(Color.RED);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                OnColorChangedListener changeListener = new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int argb) {

                    }
                };
                builder.setOnColorChangedListener(changeListener);
                ColorPickerClickListener selectListener = new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] selectedColors) {
                        // Same format as the background colour, under widget_fg_color.
                        prefs.edit().putString("widget_fg_color","#"+Integer.toHexString(color)).commit();
                    }
                };

                builder.setPositiveButton("ok", selectListener);

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                };
                builder.setNegativeButton("cancel", cancelListener);// sets a negative button listener

                builder.build().show();


            }
        });

        // Set before the listener is attached, so loading the saved size (20 if none) does not
        // write it back.
        sizeSeekBar.setProgress(prefs.getInt("widget_size",20));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Commits every step of a drag, not just the final value.
                prefs.edit().putInt("widget_size",progress).commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    public SeekBar sizeSeekBar;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whether after a search, a back press or the history redirect.
        startService(new Intent(this,ServiceWidgetSearch.class));
    }

    /**
     * Fetches suggestions on a background thread, then fills the dropdown on the main thread.
     */
    public class SearchTask extends AsyncTask<String,String,ArrayList> {

        @Override
        public ArrayList doInBackground(String... s) {
            return lookupWords(s[0]);
        }

        @Override
        public void onPostExecute(ArrayList list) {
            super.onPostExecute(list);
            try {
                // Each result gets a new adapter, which replaces the previous suggestions; any
                // exception while setting or showing it is swallowed.
                searchField.setAdapter(new ArrayAdapter(DialogSearchBox.this,
                android.R.layout.simple_list_item_1,list));
                searchField.showDropDown();
            }catch (Exception e){
            }
        }
    }
}
