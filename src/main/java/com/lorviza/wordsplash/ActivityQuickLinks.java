/*
 * Lists translation languages as checkboxes, each saved as a boolean preference named after the
 * language. The checkboxes are disabled and a buy-pro button is shown unless pk has '1' at index
 * 4. A "word" extra is kept so that onDestroy can reopen DialogMeaning for that word when this
 * screen closes.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

public class ActivityQuickLinks extends AppCompatActivity {
    public ListView languageList;
    public boolean proUnlocked=false;
    public String searchWord;
    public SharedPreferences prefs;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quicklinks);
        getSupportActionBar().setTitle("Select Language");
        prefs=getSharedPreferences("WSPrefs", Context.MODE_PRIVATE);
        Bundle bundle=getIntent().getExtras();
        if(bundle!=null)
        {
            // searchWord stays null when the extras lack "word".
            searchWord=bundle.getString("word");
        }
        // A missing pk falls back to "00000", whose index 4 is not '1', so access stays locked.
        if(prefs.getString("pk","00000").charAt(4)=='1') proUnlocked=true;

        languageList=(ListView) findViewById(R.id.lvlanguage);
        languageList.setAdapter(new ActivityQuickLinks.LanguageAdapter(this));
        Button btproPurchase=findViewById(R.id.btbuypro);


        if(!proUnlocked) {
            btproPurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ActivityQuickLinks.this, ActivityGooglePurcahseNew.class));

                }
            });
        }
        else
        {
            // Hidden once pro is unlocked, so no purchase listener is needed.
            btproPurchase.setVisibility(View.GONE);

        }




    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When opened with extras, closing this screen reopens DialogMeaning for the same word,
        // with "restart" set; a rotation only recreates the screen.
        if(getIntent().getExtras()!=null && !isChangingConfigurations())
        {
            Bundle newBundle=new Bundle();
            newBundle.putString("wordsearched",searchWord);
            newBundle.putString("src","textreflow");
            newBundle.putString("restart","true");
            Intent intent=new Intent(this,DialogMeaning.class);
            intent.putExtras(newBundle);
            // Starts DialogMeaning in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    public class LanguageAdapter extends BaseAdapter
    {
        public Context context;
        /**
         * Array order sets row position, and each name is also the preference key, so renaming an
         * entry drops the choice saved under the old name.
         */
        public String languages[]={"Hindi","Spanish","French","Arabic","Bengali","Russian","Portuguese","Indonesian","German","Japanese","Chinese","Sawahili","Telgu","Punjabi","Tamil","Turkish","Korean"};
        public LanguageAdapter(Context context)
        {
            this.context=context;
        }

        @Override
        public int getCount() {
            return languages.length;
        }

        @Override
        public Object getItem(int i) {
            return languages[i];
        }

        @Override
        public long getItemId(int i) {
            // A row's id is its position in the languages array.
            return i;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {
            final LanguageViewHolder languageViewHolder;
            final LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(view==null)
            {
                // New row: it binds text, enabled state and saved choice, and stores a holder so
                // later binds skip the view lookup.
                view=inflater.inflate(R.layout.checkbox_word,viewGroup,false);
                languageViewHolder=new LanguageViewHolder();
                languageViewHolder.checkBox=(CheckBox)view.findViewById(R.id.cbword);
                languageViewHolder.checkBox.setText(languages[i]);
                if(!proUnlocked) languageViewHolder.checkBox.setEnabled(false);
                // Only ever checks a fresh row; fresh rows start unchecked, so a false preference
                // needs no call.
                if(prefs.getBoolean(languages[i],false)) languageViewHolder.checkBox.setChecked(true);
                view.setTag(languageViewHolder);
            }
            else
            {
                // A recycled row showing another language is bound again
                if(((LanguageViewHolder)view.getTag()).checkBox.getText()!=languages[i])
                {
                    languageViewHolder=new LanguageViewHolder();
                    languageViewHolder.checkBox=(CheckBox)view.findViewById(R.id.cbword);
                    languageViewHolder.checkBox.setText(languages[i]);
                    if(!proUnlocked) languageViewHolder.checkBox.setEnabled(false);
                    // Recycled rows may carry another language's state, so the checked value is
                    // set either way here.
                    languageViewHolder.checkBox.setChecked(prefs.getBoolean(languages[i],false));
                    view.setTag(languageViewHolder);
                }
                else languageViewHolder=(LanguageViewHolder)view.getTag();
            }
            // The listener is replaced on every bind and saves under the checkbox's current text,
            // so the preference always follows the language now shown in the row.
            languageViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    prefs.edit().putBoolean(languageViewHolder.checkBox.getText().toString(),isChecked).commit();
                }
            });

            return view;
        }

        /**
         * Caches the row's checkbox and is stored as the view tag, which is also used to spot rows
         * bound to another language.
         */
        public class LanguageViewHolder
        {
            public CheckBox checkBox;
        }
    }

}
