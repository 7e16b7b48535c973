/*
 * Lets the user tick words from the saved word list and delete all the ticked ones at once.
 * onCreate reads every database row, keeps only the "words" column in words, and hands that list
 * to WordAdapter, which draws one checkbox per word. Ticking or unticking a checkbox adds or
 * removes that checkbox's text in selectedWords, which is the state the adapter and the delete
 * button share. The button deletes each selected word and then starts ActivityFlashCards in a
 * fresh task before finishing this screen.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import app.words.core.WordDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityBulkDelete extends AppCompatActivity {
    /**
     * Word texts in database order, read by WordAdapter by position.
     */
    public ArrayList<String> words = new ArrayList<String>();
    /**
     * Ticked words in the order they were ticked; the delete button removes exactly these.
     */
    public ArrayList<String> selectedWords = new ArrayList<String>();
    public ListView listView;
    public Button deleteButton;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The database is open only long enough to copy out every row; each row is a map keyed by
        // column, and only its "words" value is kept.
        WordDatabase db = new WordDatabase(this);
        ArrayList<HashMap<String, String>> userList = db.getAllWords();
        db.close();
        for(int i = 0; i < userList.size(); i++){
            words.add(userList.get(i).get("words"));
        }

        setContentView(R.layout.activity_bulkdelete);
        listView = (ListView)findViewById(R.id.lvwords);
        listView.setAdapter(new WordAdapter(this));
        deleteButton = (Button)findViewById(R.id.btdelete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each ticked word gets its own database instance, opened and closed around its
                // single delete.
                for(int i=0; i < selectedWords.size(); i++) {
                    WordDatabase db = new WordDatabase(ActivityBulkDelete.this);
                    db.deleteWord(selectedWords.get(i));
                    db.close();
                }
                Intent intent = new Intent(ActivityBulkDelete.this,ActivityFlashCards.class);
                // Clearing the task makes the flash-card screen the only activity left, so Back
                // cannot return to this list while it still shows deleted words.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Serves words to the ListView, using the position as both the item id and the index into
     * words, and writes ticks straight into the activity's selectedWords.
     */
    public class WordAdapter extends BaseAdapter {
        public Context context;
        public WordAdapter(Context context){
            this.context = context;
        }
        @Override
        public int getCount() { return words.size(); }
        @Override
        public Object getItem(int position) { return words.get(position); }
        @Override
        public long getItemId(int position) { return position; }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WordViewHolder holder;
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A newly inflated row gets a holder and this position's word at once; a recycled row
            // is handled in the else branch.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.checkbox_word, parent, false);
                holder = new WordViewHolder();
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbword);
                holder.checkBox.setText(words.get(position));
                convertView.setTag(holder);
            } else {
                // reuse the holder only if the recycled view still shows this word
                if(((WordViewHolder) convertView.getTag()).checkBox.getText().equals(words.get(position))) {
                    holder = (WordViewHolder) convertView.getTag();
                } else {
                    // The recycled row showed another word, for example word 0 scrolled down into
                    // position 12, so it gets a new holder and is relabelled with word 12.
                    holder = new WordViewHolder();
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.cbword);
                    holder.checkBox.setText(words.get(position));
                    convertView.setTag(holder);
                }
            }
            // The old listener is dropped before the tick is set from selectedWords, so a recycled
            // row shows its own word's tick; the new listener follows the text the checkbox shows.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(selectedWords.contains(words.get(position)));
            holder.checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Selection is kept by text, so two entries with the same word share one tick
                    // state, and remove drops only the first matching entry.
                    if(isChecked) selectedWords.add(holder.checkBox.getText().toString());
                    else selectedWords.remove(holder.checkBox.getText().toString());
                }
            });
            return convertView;
        }
        /**
         * Holds the row's checkbox and is stored as the row view's tag, so a recycled row needs no
         * repeated findViewById.
         */
        public class WordViewHolder{
            public CheckBox checkBox;
        }
    }
}
